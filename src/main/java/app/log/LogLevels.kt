package app.log

object LogLevels {
    /**
     * Setters are private and never called here, so these stay 1 through 5.
     */
    var LEVEL_ONE: Int = 1
        private set
    var LEVEL_TWO: Int = 2
        private set
    var LEVEL_THREE: Int = 3
        private set
    var LEVEL_FOUR: Int = 4
        private set
    var LEVEL_FIVE: Int = 5
        private set

    /** The same five levels under the names the log writers read them by. */
    val verbose get() = LEVEL_ONE
    val debug get() = LEVEL_TWO
    val info get() = LEVEL_THREE
    val warn get() = LEVEL_FOUR
    val error get() = LEVEL_FIVE
    val levelOne get() = LEVEL_ONE
    val levelTwo get() = LEVEL_TWO
    val levelThree get() = LEVEL_THREE

    /** The levels the push SDK's log keeps in test and release builds. */
    val testLevel get() = LEVEL_ONE
    val releaseLevel get() = LEVEL_THREE

    /** The level the log files keep: everything in debug builds, info and above otherwise. */
    fun currentLevel(): Int = if (env.DebugSwitch.isDebug()) testLevel else releaseLevel
}
