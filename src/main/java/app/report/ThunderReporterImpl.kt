package app.report

import android.content.Context
import app.channel.ModuleConfig
import app.sly.CounterStore
import app.sly.Reporter
import app.stats.DataCache

/** Supplies the thunder pipeline's messages from [dataCache], numbered by [counterStore]. */
class ThunderReporterImpl(
    val context: Context,
    val config: ModuleConfig,
    val dataCache: DataCache?,
    val counterStore: CounterStore?,
) : Reporter
