/*
 * Describes a set of columns as a title, a range for the first column and an ordered list of
 * generators for the columns after it. NumberColumn works on integer WheelRange values and
 * ListColumn on string ItemRange values. Each generator gets the selected values and the previous
 * range, which may be null, and returns the range for its own column.
 */
package com.yy.apptemplate.host.feedback.time.widget

import com.yy.apptemplate.host.feedback.time.widget.WheelRanges.ItemRange
import com.yy.apptemplate.host.feedback.time.widget.WheelRanges.WheelRange

sealed interface ColumnSpec {
    val title: String

    class NumberColumn(
        override val title: String, val firstColumn: WheelRange, val subColumnGenerators: List<SubColumnGenerator>
    ) : ColumnSpec {
        /**
         * Lets callers pass the generators inline; they keep the order given.
         */
        constructor(title: String, firstColumn: WheelRange, vararg generators: SubColumnGenerator) : this(
            title,
            firstColumn,
            generators.toList()
        )

        interface SubColumnGenerator {
            fun generate(selectedValues: List<Int>, previous: WheelRange?): WheelRange
        }
    }

    class ListColumn(
        override val title: String, val firstColumn: ItemRange, val subColumnGenerators: List<SubColumnGenerator>
    ) : ColumnSpec {
        constructor(title: String, firstColumn: ItemRange, vararg generators: SubColumnGenerator) : this(
            title,
            firstColumn,
            generators.toList()
        )

        interface SubColumnGenerator {
            fun generate(selectedValues: List<String>, previous: ItemRange?): ItemRange
        }
    }
}
