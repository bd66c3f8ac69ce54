/*
 * Gives Activity and Fragment receivers typed lookups for one TextView and two LinearLayouts. Each
 * lookup casts the receiver to AndroidExtensionsBase and calls findViewByIdCached with a fixed
 * view id and class. A receiver that does not implement AndroidExtensionsBase makes the cast throw
 * ClassCastException.
 */
package ui.views

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.kanyun.kace.AndroidExtensionsBase
import com.yy.yyvoicetool.R

/**
 * The Activity and Fragment variants share one private helper per view, so both resolve the same
 * id and class.
 */
fun Activity.activityTextView() = (this as AndroidExtensionsBase).cachedTextView()
fun Fragment.fragmentTextView() = (this as AndroidExtensionsBase).cachedTextView()

fun Activity.activityLinearLayoutB() = (this as AndroidExtensionsBase).cachedLinearLayoutB()
fun Fragment.fragmentLinearLayoutB() = (this as AndroidExtensionsBase).cachedLinearLayoutB()

fun Activity.activityLinearLayoutC() = (this as AndroidExtensionsBase).cachedLinearLayoutC()
fun Fragment.fragmentLinearLayoutC() = (this as AndroidExtensionsBase).cachedLinearLayoutC()

// View lookups go through the kace view cache of the owner.
private inline fun AndroidExtensionsBase.cachedTextView(): TextView =
        findViewByIdCached(this, R.id.la, TextView::class.java)

/**
 * The two LinearLayout helpers differ only in the view id they pass.
 */
private inline fun AndroidExtensionsBase.cachedLinearLayoutB(): LinearLayout =
        findViewByIdCached(this, R.id.lb, LinearLayout::class.java)

private inline fun AndroidExtensionsBase.cachedLinearLayoutC(): LinearLayout =
        findViewByIdCached(this, R.id.lc, LinearLayout::class.java)
