/*
 * Numeric log severities where higher means more severe; large compares strictly, and from throws
 * when no level has the value.
 */
package com.yy.fastnet

enum class LogLevel(val value: Int) {
    FATAL(3),
    ERROR(2),
    WARN(1),
    INFO(0),
    DEBUG(-1),
    VERBOSE(-2);

    fun large(level: LogLevel) = this.value > level.value

    companion object {
        fun from(target: Int) = values().first {
            it.value == target
        }
    }
}
