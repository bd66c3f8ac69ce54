/*
 * Kotlin extensions for building Android views in code: attaching views to parents, setting layout
 * params, padding and margins, showing or hiding views and the soft keyboard, and converting dp to
 * px. The keyboard and dp helpers reach the application through AppContextHolder. Display metrics
 * are read once, on first use, and are cached for the rest of the process.
 */
package com.yy.yyvoicetool.host.utils

import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import appcontext.AppContextHolder

// Inline function for adding views
inline fun <reified T : View> T.addViewAndConfigure(viewGroup: ViewGroup, action: T.() -> Unit): T {
    // The action runs before the view is added, so the configuration is already in place when the
    // parent receives the view.
    action()
    viewGroup.addView(this)
    return this
}

fun View.addToParent(viewGroup: ViewGroup) {
    viewGroup.addView(this)
}

fun View.addToParentAt(viewGroup: ViewGroup, width: Int, height: Int) {
    viewGroup.addView(this, width, height)
}

/**
 * This is a getter, so the manager is looked up from the application context on every access
 * instead of being stored.
 */
private val inputMethodManager: InputMethodManager
    get() = getApplication().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

inline fun <reified T: View> T.hide() {
    this.visibility = View.GONE
}

fun View.hideKeyboard() {
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Taking a Long lets callers pass ARGB literals such as 0xFF000000, which do not fit in a signed
 * Int. toInt keeps the low 32 bits, so that value becomes -16777216.
 */
fun View.setBackgroundColorLong(colorValue: Long) {
    setBackgroundColor(colorValue.toInt())
}

// 通用的 ConstraintLayout LayoutParams 设置方法
fun View.setConstraintLayoutParams(width: Int, height: Int, block: ConstraintLayout.LayoutParams.() -> Unit) {
    val params = ConstraintLayout.LayoutParams(width, height)
    params.apply(block)
    layoutParams = params
}

// 通用的 FrameLayout LayoutParams 设置方法
fun View.setFrameLayoutParams(width: Int, height: Int, block: FrameLayout.LayoutParams.() -> Unit) {
    val params = FrameLayout.LayoutParams(width, height)
    params.apply(block)
    layoutParams = params
}

// MarginLayoutParams 的扩展函数来简化 margin 设置
fun ViewGroup.MarginLayoutParams.setMargins(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    // The member setMargins takes precedence over this extension, so this call delegates instead
    // of recursing. Any side left out becomes 0 rather than keeping its old value.
    setMargins(left, top, right, bottom)
}

// 如果需要为 View 设置 padding
fun View.setPaddings(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0
) {
    setPadding(left, top, right, bottom)
}

// 如果你需要处理特定类型的 ViewGroup (如 LinearLayout, RelativeLayout)
fun View.setLinearLayoutWeight(width: Int, height: Int, weight: Float) {
    layoutParams = LinearLayout.LayoutParams(width, height, weight)
}

// 如果你需要处理特定类型的 ViewGroup (如 LinearLayout, RelativeLayout)
fun View.setLinearLayoutParams(width: Int, height: Int, block: LinearLayout.LayoutParams.() -> Unit) {
    val params = LinearLayout.LayoutParams(width, height)
    params.apply(block)
    layoutParams = params
}

fun TextView.setTextColorLong(colorValue: Long) {
    setTextColor(colorValue.toInt())
}

fun View.setLayoutSize(width: Int, height: Int) {
    // Plain ViewGroup.LayoutParams replace the old params, so any margins or parent-specific
    // fields set earlier are lost.
    layoutParams = ViewGroup.LayoutParams(width, height)
}

fun View.showKeyboard() {
    isFocusable = true
    requestFocus()
    // Focus is requested first so the input method has a focused view to attach to.
    inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

inline fun <reified T: View> T.show() {
    this.visibility = View.VISIBLE
}

private val displayMetricsLazy: Lazy<DisplayMetrics> = lazy {
    getDisplayMetrics()
}

private fun getDisplayMetrics(): DisplayMetrics {
    return getApplication().resources.displayMetrics
}

private fun getApplication(): Application = AppContextHolder.appContext

fun getDisplayMetrics3(): DisplayMetrics {
    return displayMetricsLazy.value
}

// dp 转 px
fun dpToPx(dp: Float): Int {
    // The result is truncated toward zero: at density 2.0, 1.5dp gives 3px and 1.3dp gives 2px.
    return (dp * getDisplayMetrics3().density).toInt()
}

fun Int.dpToPxInt(): Int {
    return (this * getDisplayMetrics3().density).toInt()
}

fun Int.dpToPxFloat(): Float {
    return this * getDisplayMetrics3().density
}
