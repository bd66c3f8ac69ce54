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

    /** The level the log files keep: everything in debug builds, info and above otherwise. */
    fun currentLevel(): Int = if (env.DebugSwitch.isDebug()) LEVEL_ONE else LEVEL_THREE
}
