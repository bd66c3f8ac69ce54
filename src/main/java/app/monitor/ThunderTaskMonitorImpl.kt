package app.monitor

import app.channel.ModuleConfig
import app.sly.CounterStore
import app.sly.TaskMonitor

/** Watches (packs) the thunder pipeline's tasks of one module. */
class ThunderTaskMonitorImpl(val config: ModuleConfig, val counterStore: CounterStore?) : TaskMonitor
