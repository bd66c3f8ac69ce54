package com.yy.apptemplate.host.feedback.time.widget.wheel

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/**
 * A text adapter: each item is a centred TextView showing [getItemText]. Subclasses give the
 * items by overriding [getItemText] and [getItemCount].
 */
open class ArrayWheelAdapter(protected val context: Context) : AbstractWheelAdapter() {
    private var textSizeSp = 24

    fun setTextSize(size: Int) {
        textSizeSp = size
    }

    open fun getItemText(index: Int): CharSequence? = null

    override fun getItemCount(): Int = 0

    open fun configureTextView(view: TextView) {
        view.gravity = Gravity.CENTER
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp.toFloat())
        view.setLines(1)
    }

    override fun getItemView(index: Int, convertView: View?, parent: ViewGroup): View? {
        if (index < 0 || index >= getItemCount()) return null
        val view = convertView as? TextView ?: TextView(context)
        configureTextView(view)
        view.text = getItemText(index) ?: ""
        return view
    }
}
