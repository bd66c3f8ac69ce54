package app.report

import android.content.Context
import app.channel.ModuleConfig
import app.sly.CounterStore
import app.sly.Reporter
import app.stats.StatsConfig

/** The statistics message supplier of a module (ReporterProvider builds one with the first config). */
class ReporterImpl(
    val context: Context,
    val config: ModuleConfig,
    val statsConfig: StatsConfig?,
    val counterStore: CounterStore?,
) : Reporter
