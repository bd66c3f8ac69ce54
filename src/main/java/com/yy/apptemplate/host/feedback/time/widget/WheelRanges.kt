package com.yy.apptemplate.host.feedback.time.widget

/**
 * Describes the contents of one wheel column, either numeric or textual.
 */
sealed interface WheelRanges<T> {
    /**
     * Describes a numeric column from min to max, current selected, each value shown with suffix.
     */
    class WheelRange(
        val min: Int,
        val max: Int,
        val current: Int,
        val suffix: String
    ) : WheelRanges<Int>

    class ItemRange(val items: List<String>, val default: String) : WheelRanges<String>
}
