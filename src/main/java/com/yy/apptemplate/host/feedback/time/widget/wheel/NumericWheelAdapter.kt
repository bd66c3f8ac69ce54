package com.yy.apptemplate.host.feedback.time.widget.wheel

import android.content.Context

/**
 * Items are the numbers minValue..maxValue; index 0 is minValue.
 */
open class NumericWheelAdapter(context: Context, private val minValue: Int, private val maxValue: Int) :
    ArrayWheelAdapter(context) {

    override fun getItemText(index: Int): CharSequence? {
        return if (index in 0 until getItemCount()) (minValue + index).toString() else null
    }

    override fun getItemCount(): Int = maxValue - minValue + 1
}
