/*
 * View extensions that look up a child view by resource id via KaceViewUtils, typed as TextView or
 * LinearLayout.
 */
package obdelio

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import com.yy.yyvoicetool.R

/**
 * Searches under the receiver view; the result is nullable, so callers must handle null.
 */
fun View.findTextView(): TextView?{
    return KaceViewUtils.findViewById(this, R.id.la, TextView::class.java)
}

fun View.findLinearLayoutLb(): LinearLayout? {
    return KaceViewUtils.findViewById(this, R.id.lb, LinearLayout::class.java)
}

fun View.findLinearLayoutLc(): LinearLayout? {
    return KaceViewUtils.findViewById(this, R.id.lc, LinearLayout::class.java)
}
