/*
 * Defines a TextView whose measured height is always 50dp.
 */
package com.yy.apptemplate.host.feedback.time.widget.wheel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import kmp.athena.extensions.utils.dpToPx

@SuppressLint("AppCompatCustomView")
class PickTimeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width is the spec's size whatever its mode. The height ignores heightMeasureSpec and
        // the text, so content never changes the view's size.
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = 50f.dpToPx()
        setMeasuredDimension(width, height)
    }
}
