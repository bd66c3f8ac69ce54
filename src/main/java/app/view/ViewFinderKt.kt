/*
 * Typed lookups for six views of one layout, each offered for both an Activity and a Fragment.
 * Every public getter casts its receiver to AndroidExtensionsBase and delegates to one private
 * finder, which calls findViewByIdCached with a fixed resource id and view class. Both receiver
 * kinds therefore share the same lookup path.
 */
package app.view

import android.app.Activity
import android.widget.ScrollView
import android.widget.Space
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.kanyun.kace.AndroidExtensionsBase
import com.yy.yyvoicetool.R

fun Activity.getSpace(): Space {
  // The receiver must implement AndroidExtensionsBase, since the as cast throws ClassCastException
  // otherwise.
  return (this as AndroidExtensionsBase).findSpace()
}

/**
 * The Fragment variant uses the same cast and fails the same way for a Fragment that lacks
 * AndroidExtensionsBase.
 */
fun Fragment.getSpace(): Space {
  return (this as AndroidExtensionsBase).findSpace()
}

/**
 * Passing the view class lets the cached lookup hand back the view already typed as Space.
 */
private fun AndroidExtensionsBase.findSpace(): Space = findViewByIdCached(this, R.id.l9, Space::class.java)

fun Activity.getSpaceTwo(): Space {
  return (this as AndroidExtensionsBase).findSpaceTwo()
}

fun Fragment.getSpaceTwo(): Space {
  return (this as AndroidExtensionsBase).findSpaceTwo()
}

private fun AndroidExtensionsBase.findSpaceTwo(): Space = findViewByIdCached(this, R.id.l_, Space::class.java)

fun Activity.getTextOne(): TextView {
  return (this as AndroidExtensionsBase).findTextOne()
}

fun Fragment.getTextOne(): TextView {
  return (this as AndroidExtensionsBase).findTextOne()
}

/**
 * The TextView finders differ only in resource id, so each getter must call its own finder for the
 * Activity and Fragment versions to match.
 */
private fun AndroidExtensionsBase.findTextOne(): TextView = findViewByIdCached(this, R.id.ld, TextView::class.java)

fun Activity.getTextTwo(): TextView {
  return (this as AndroidExtensionsBase).findTextTwo()
}

fun Fragment.getTextTwo(): TextView {
  return (this as AndroidExtensionsBase).findTextTwo()
}

private fun AndroidExtensionsBase.findTextTwo(): TextView = findViewByIdCached(this, R.id.le, TextView::class.java)

fun Activity.getTextThree(): TextView {
  return (this as AndroidExtensionsBase).findTextThree()
}

fun Fragment.getTextThree(): TextView {
  return (this as AndroidExtensionsBase).findTextThree()
}

private fun AndroidExtensionsBase.findTextThree(): TextView = findViewByIdCached(this, R.id.lf, TextView::class.java)

fun Activity.getScrollView(): ScrollView {
  return (this as AndroidExtensionsBase).findScrollView()
}

fun Fragment.getScrollView(): ScrollView {
  return (this as AndroidExtensionsBase).findScrollView()
}

private fun AndroidExtensionsBase.findScrollView(): ScrollView = findViewByIdCached(this, R.id.lg, ScrollView::class.java)

fun Activity.getTextFour(): TextView {
  return (this as AndroidExtensionsBase).findTextFour()
}

fun Fragment.getTextFour(): TextView {
  return (this as AndroidExtensionsBase).findTextFour()
}

private fun AndroidExtensionsBase.findTextFour(): TextView = findViewByIdCached(this, R.id.lh, TextView::class.java)
