package com.yy.apptemplate.host.ad.iqiyi

import logging.LogRegistry

/**
 * Logs a message built as prefix + value under a tag (info level), through the app's log facade.
 */
object IqiyiLogger {
    @JvmStatic
    fun appendAndLog(message: StringBuilder, value: Any?, tag: String?) = LogRegistry.appendAndLog(message, value, tag)

    @JvmStatic
    fun log(message: StringBuilder, value: Any?, tag: String?) = LogRegistry.appendAndLog(message, value, tag)
}
