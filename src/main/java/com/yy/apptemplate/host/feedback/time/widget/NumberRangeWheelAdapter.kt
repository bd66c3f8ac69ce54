package com.yy.apptemplate.host.feedback.time.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

    override fun getItemView(index: Int, convertView: View?, parent: ViewGroup): View? {
        // With no range there is nothing to show, so convertView is returned as is.
        val range = range ?: return convertView
        val textView = (convertView as? TextView) ?: parent.context.createTitleTextView()
        return textView.also {
            it.text = "${index + range.min}${range.suffix}"
        }
    }

    override fun getItemCount(): Int {
        val range = range ?: return 0
        // Inclusive count, e.g. min 1, max 12 gives 12 items.
        return range.max - range.min + 1
    }

    fun getValueAt(i: Int): Int {
        val range = range ?: return 0
        // Index 0 is min, e.g. min 1, index 2 gives 3.
        return range.min + i
    }
}
