package com.yy.apptemplate.host.feedback.time.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.apptemplate.host.feedback.time.widget.WheelRanges.ItemRange
import com.yy.apptemplate.host.feedback.time.widget.wheel.AbstractWheelAdapter

/**
 * Shows the strings of an ItemRange. With no range set it has zero items.
 */
class NumberRangeWheelAdapter : AbstractWheelAdapter() {
    private var range: ItemRange? = null
    override fun getItemView(index: Int, view: View?, parent: ViewGroup): View? {
        var view = view
        val range = range
        if (range != null) {
            // Reuses the recycled view only when it is a TextView; anything else is replaced.
            var textView = view as? TextView
            view = textView
            if (textView == null) {
                textView = createTitleTextView(parent.context)
                view = textView
            }
            // index must lie within items, or the list access throws.
            textView.text = range.items[index]
        }
        return view
    }

    fun getRange(): ItemRange? {
        return range
    }

    fun setRange(range: ItemRange?) {
        // ItemRange is not a data class, so this compares identity. A new range with equal items
        // still triggers a refresh.
        if (this.range != range) {
            this.range = range
            notifyDataChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (range != null) range!!.items.size else 0
    }

    fun getItem(index: Int): String? {
        // Null when no range is set. An out-of-range index throws.
        return range?.items?.get(index)
    }
}
