package app.stats

import android.content.Context
import app.sly.CounterStore

/** The thunder pipeline's data cache, kept in the module's cache file [cacheFileName]. */
class DataCache(val context: Context, val cacheFileName: String?, val counterStore: CounterStore?)
