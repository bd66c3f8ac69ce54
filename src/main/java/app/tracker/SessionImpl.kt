package app.tracker

import app.channel.ModuleConfig
import app.sly.Session
import app.sly.TaskMonitor

/** The statistics session of one module, watched by [taskMonitor]. */
class SessionImpl(val config: ModuleConfig, val taskMonitor: TaskMonitor?) : Session
