package api

typealias UpdateHelper = core.UpdateCore
