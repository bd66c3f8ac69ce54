package app.report

import android.content.Context
import app.sly.Stream
import app.stats.DataCache

/** The thunder pipeline's record stream, over its data cache. */
class ThunderStreamImpl(val context: Context, val dataCache: DataCache?) : Stream
