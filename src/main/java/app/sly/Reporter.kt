package app.sly

/** Supplies the statistics messages of one module to its session. */
interface Reporter
