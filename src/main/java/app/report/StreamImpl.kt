package app.report

import android.content.Context
import app.sly.Stream
import app.stats.StatsConfig

/** The statistics record stream of one module name (ConcurrentStreamProvider). */
class StreamImpl(val context: Context, val statsConfig: StatsConfig?) : Stream
