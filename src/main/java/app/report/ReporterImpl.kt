package app.report

import android.content.Context
import app.channel.ModuleConfig
import app.sly.CounterStore
import app.sly.Reporter
import app.stats.StatsConfig

/** Supplies one module's statistics messages, numbered by [counterStore]. */
class ReporterImpl(
    val context: Context,
    val config: ModuleConfig,
    val statsConfig: StatsConfig?,
    val counterStore: CounterStore?,
) : Reporter
