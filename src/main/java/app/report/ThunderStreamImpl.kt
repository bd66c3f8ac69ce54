package app.report

import android.content.Context
import app.sly.Stream
import app.stats.DataCache

/** The thunder pipeline's record stream of one module name (ThunderDataCacheProvider). */
class ThunderStreamImpl(val context: Context, val dataCache: DataCache?) : Stream
