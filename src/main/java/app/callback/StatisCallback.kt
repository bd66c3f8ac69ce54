package app.callback

/** The callback a statistics module's config hands to its pipeline. */
interface StatisCallback
