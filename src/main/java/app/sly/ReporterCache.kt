package app.sly

/** The reports kept for one module's session. */
interface ReporterCache
