package com.yy.apptemplate.host.feedback.time.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.apptemplate.host.feedback.time.widget.WheelRanges.ItemRange
import com.yy.apptemplate.host.feedback.time.widget.wheel.AbstractWheelAdapter

class NumberRangeWheelAdapter : AbstractWheelAdapter() {
    var range: WheelRanges.WheelRange? = null
        set(value) {
            // Skips the refresh when a step yields an equal range.
            if (field != value) {
                field = value
                notifyDataChanged()
            }
        }

    /**
     * A textual column shows the strings of an ItemRange instead. ItemRange is not a data class,
     * so this compares identity: a new range with equal items still triggers a refresh.
     */
    var itemRange: ItemRange? = null
        set(value) {
            if (field != value) {
                field = value
                notifyDataChanged()
            }
        }

    override fun getItemView(index: Int, convertView: View?, parent: ViewGroup): View? {
        // With no range there is nothing to show, so convertView is returned as is.
        val range = range ?: return itemRange?.let { items ->
            // index must lie within items, or the list access throws.
            ((convertView as? TextView) ?: createTitleTextView(parent.context)).also { it.text = items.items[index] }
        } ?: convertView
        val textView = (convertView as? TextView) ?: createTitleTextView(parent.context)
        return textView.also {
            it.text = "${index + range.min}${range.suffix}"
        }
    }

    override fun getItemCount(): Int {
        val range = range ?: return itemRange?.items?.size ?: 0
        // Inclusive count, e.g. min 1, max 12 gives 12 items.
        return range.max - range.min + 1
    }

    fun getValueAt(i: Int): Int {
        val range = range ?: return 0
        // Index 0 is min, e.g. min 1, index 2 gives 3.
        return range.min + i
    }

    fun getItem(index: Int): String? {
        // Null when no item range is set. An out-of-range index throws.
        return itemRange?.items?.get(index)
    }
}
