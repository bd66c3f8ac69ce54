package app.tracker

import app.sly.ReporterCache
import app.sly.Session

/** The reports kept for [session]. */
class ReporterCacheImpl(val session: Session?) : ReporterCache
