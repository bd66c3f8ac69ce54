package com.yy.sdk.crashreport

/**
 * The app's recent foreground/background changes, as the activities mark them ("FG" on resume,
 * "BG" on pause), kept for crash and ANR reports.
 */
object ActivityHistory {
    private const val MAX_ENTRIES = 20

    private val entries = ArrayDeque<String>()

    @Volatile
    private var foreground = false

    fun markState(state: String) {
        synchronized(entries) {
            entries.addLast("${System.currentTimeMillis()} $state")
            if (entries.size > MAX_ENTRIES) entries.removeFirst()
        }
        foreground = state == "FG"
    }

    fun isForeground(): Boolean = foreground

    /** One line a change, oldest first: "<time millis> <state>". */
    fun getHistory(): String = synchronized(entries) { entries.joinToString("\n") }
}
