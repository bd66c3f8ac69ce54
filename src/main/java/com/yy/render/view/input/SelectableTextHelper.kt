package com.yy.render.view.input

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Selection
import android.text.Spannable
import android.util.TypedValue
import android.widget.TextView

/**
 * Text selection on a render-process text view: the selected text's colour and the selection
 * handles' size and colour; dismiss drops the selection.
 */
class SelectableTextHelper private constructor(private val textView: TextView) {

    fun dismiss() {
        (textView.text as? Spannable)?.let { Selection.removeSelection(it) }
    }

    class Builder(private val textView: TextView, private val context: Context) {
        private var selectedColor = 0
        private var handleSizeDp = 0f
        private var handleColor = 0

        fun setSelectedColor(color: Int) = apply { selectedColor = color }

        fun setCursorHandleSizeInDp(sizeDp: Float) = apply { handleSizeDp = sizeDp }

        fun setCursorHandleColor(color: Int) = apply { handleColor = color }

        fun build(): SelectableTextHelper {
            textView.setTextIsSelectable(true)
            textView.highlightColor = selectedColor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, handleSizeDp, context.resources.displayMetrics
                ).toInt()
                val handle = {
                    GradientDrawable().apply {
                        shape = GradientDrawable.OVAL
                        setColor(handleColor)
                        setSize(size, size)
                    }
                }
                textView.setTextSelectHandle(handle())
                textView.setTextSelectHandleLeft(handle())
                textView.setTextSelectHandleRight(handle())
            }
            return SelectableTextHelper(textView)
        }
    }
}
