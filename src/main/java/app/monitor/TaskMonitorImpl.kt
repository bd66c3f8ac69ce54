package app.monitor

import app.channel.ModuleConfig
import app.sly.CounterStore
import app.sly.TaskMonitor

/** Watches one module's statistics tasks. */
class TaskMonitorImpl(val config: ModuleConfig, val counterStore: CounterStore?) : TaskMonitor
