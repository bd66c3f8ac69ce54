package app.report

import android.content.Context
import app.channel.ModuleConfig
import app.sly.CounterStore
import app.sly.Reporter
import app.stats.DataCache

/** The thunder pipeline's message supplier, reading the thunder data cache (ThunderTaskProvider). */
class ThunderReporterImpl(
    val context: Context,
    val config: ModuleConfig,
    val dataCache: DataCache?,
    val counterStore: CounterStore?,
) : Reporter
