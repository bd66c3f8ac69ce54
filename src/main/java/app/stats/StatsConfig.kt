package app.stats

import android.content.Context
import app.sly.CounterStore

/** The statistics settings of a module, read from its cache file [cacheFileName]. */
class StatsConfig(val context: Context, val cacheFileName: String?, val counterStore: CounterStore?)
