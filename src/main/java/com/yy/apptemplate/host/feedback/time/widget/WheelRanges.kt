package com.yy.apptemplate.host.feedback.time.widget

/**
 * Describes the contents of one wheel column, either numeric or textual.
 */
sealed interface WheelRanges<T> {
    /**
     * Describes a numeric column from start to end in steps of step, each value shown with suffix.
     */
    class WheelRange(
        val start: Int,
        val end: Int,
        val step: Int,
        val suffix: String
    ) : WheelRanges<Int>

    class ItemRange(val items: List<String>, val default: String) : WheelRanges<String>
}
