package app.logging

import app.log.LogLevels

/**
 * The log writer's settings: the level below which verbose, debug and info lines are dropped, and
 * the priority of the writer thread. KLogService.config().apply() sets the level.
 */
object LogConfig2 {
    @Volatile
    var level: Int = LogLevels.verbose

    fun globalLevel(): Int = level

    fun threadPriority(): Int = Thread.NORM_PRIORITY
}
