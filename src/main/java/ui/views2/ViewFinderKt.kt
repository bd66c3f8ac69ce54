/*
 * Extension functions on View that look up fixed resource ids under the receiver through
 * KaceViewUtils.findViewById. Each passes the expected widget class and returns the result typed
 * as Space, TextView or ScrollView.
 */
package ui.views2

import android.view.View
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import com.kanyun.kace.KaceViewUtils
import com.yy.yyvoicetool.R

/**
 * The id and the class passed together decide the declared return type; space and spaceOther are
 * typed as Space.
 */
fun View.findSpace(): Space = KaceViewUtils.findViewById(this, R.id.space, Space::class.java)

fun View.findSpaceOther(): Space = KaceViewUtils.findViewById(this, R.id.spaceOther, Space::class.java)

fun View.findFirstTextView(): TextView = KaceViewUtils.findViewById(this, R.id.firstTextView, TextView::class.java)

fun View.findSecondTextView(): TextView = KaceViewUtils.findViewById(this, R.id.secondTextView, TextView::class.java)

fun View.findThirdTextView(): TextView = KaceViewUtils.findViewById(this, R.id.thirdTextView, TextView::class.java)

fun View.findScrollView(): ScrollView = KaceViewUtils.findViewById(this, R.id.scrollView, ScrollView::class.java)

fun View.findFourthTextView(): TextView = KaceViewUtils.findViewById(this, R.id.fourthTextView, TextView::class.java)
