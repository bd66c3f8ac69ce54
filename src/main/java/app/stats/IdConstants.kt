package app.stats

/** The stage of an update run that a statistics report is about (StatsReporter.stageKey). */
object IdConstants {
    /** The check request to the update server. */
    const val stageReqMeta = 0
    /** The download request. */
    const val firstId = 1
    /** The download itself, finished or failed. */
    const val secondId = 2
    /** Merging a diff patch into the new apk. */
    const val thirdId = 3
    /** The new version installed. */
    const val fourthId = 4
}
