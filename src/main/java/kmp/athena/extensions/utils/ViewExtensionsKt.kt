/*
 * Top-level Android view helpers: dp, sp and px conversions, builders that set layout params for a
 * given parent type, ways to add and remove views, text measurement, visibility and color setters,
 * cursor drawables, an animation end callback and hooks that only act in debug mode. The functions
 * share two values held by the file: the application from AppContextHolder and its DisplayMetrics,
 * which are looked up on the first conversion and reused after that.
 */
package kmp.athena.extensions.utils

import android.animation.Animator
import android.annotation.SuppressLint
import android.app.Application
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Build
import android.text.InputFilter
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import appcontext.AppContextHolder
import kmp.athena.extensions.LazyServices
import kotlin.math.ceil

/**
 * Resolved on first use, then the same DisplayMetrics object serves every later conversion.
 */
private val displayMetricsLazy = lazy { getApplication().resources.displayMetrics }

/**
 * Read when this file's top-level state is first initialized, so AppContextHolder must already
 * hold the application before any helper here is called.
 */
private val application: Application = AppContextHolder.application

fun getApplication() = application

fun getDisplayMetrics(): DisplayMetrics = displayMetricsLazy.value

fun Float.dpToPx(): Int {
    val resources = getDisplayMetrics()
    // toInt truncates toward zero: 1.5f dp at density 2.75 gives 4.125, which becomes 4.
    return (this * resources.density).toInt()
}

fun Int.dpToPx(): Int {
    val resources = getDisplayMetrics()
    return (this * resources.density).toInt()
}

fun Int.dpToPxInt(): Int = dpToPx()

@JvmName("dpToPxIntOf")
fun dpToPxInt(dp: Int): Int = dp.dpToPx()

fun dpToPxFloat(dp: Int): Float = dp.dpToPxF()

fun Int.dpToPxF(): Float {
    val resources = getDisplayMetrics()
    // Keeps the fraction: 3 dp at density 2.75 returns 8.25f.
    return (this * resources.density)
}

fun Int.pxToDp(): Float {
    val resources = getDisplayMetrics()
    // Worked example: 100 px at density 2 returns 100 / 2 + 0.5 = 50.5f.
    return this / resources.density + 0.5f
}

fun Float.spToPx(): Float {
    val resources = getDisplayMetrics()
    // Worked example: 10 sp at scaledDensity 3 returns 30.5f.
    return this * resources.scaledDensity + 0.5f
}

fun View.configureFrameLayoutParams(
    width: Int,
    height: Int,
    block: (FrameLayout.LayoutParams.() -> Unit),
) {
    // The block runs on the new params before they are assigned, and the new params replace any
    // earlier layoutParams.
    layoutParams = FrameLayout.LayoutParams(
        width,
        height,
    ).apply(block)
}

////////// layout params

fun View.setLinearLayoutParams(width: Int, height: Int, weight: Float) {
    layoutParams = LinearLayout.LayoutParams(width, height, weight)
}

fun View.configureLinearLayoutParams(
    width: Int,
    height: Int,
    weight: Float = 0f,
    block: LinearLayout.LayoutParams.() -> Unit
) {
    layoutParams = LinearLayout.LayoutParams(
        width,
        height,
        weight,
    ).apply(block)
}

fun ViewGroup.MarginLayoutParams.setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    // A member beats an extension, so this call goes to the platform four-Int setMargins and does
    // not recurse; the defaults let callers pass only the sides they name.
    setMargins(left, top, right, bottom)
}

fun View.configureMarginLayoutParams(
    width: Int,
    height: Int,
    block: ViewGroup.MarginLayoutParams.() -> Unit
) {
    layoutParams = ViewGroup.MarginLayoutParams(
        width,
        height,
    ).apply(block)
}

fun View.configureConstraintLayoutParams(
    width: Int,
    height: Int,
    block: (ConstraintLayout.LayoutParams.() -> Unit),
) {
    layoutParams = ConstraintLayout.LayoutParams(
        width,
        height,
    ).apply(block)
}

fun View.matchParentConstraints(): View {
    // A size of 0 means match-constraint, and 0 is ConstraintLayout's parent id, so the view is
    // stretched to all four edges of its parent.
    layoutParams = ConstraintLayout.LayoutParams(0, 0).apply {
        leftToLeft = 0
        topToTop = 0
        rightToRight = 0
        bottomToBottom = 0
    }
    return this
}

///////// pads

fun TextView.addMaxLengthFilter(maxLength: Int) {
    // Appends to the existing filters rather than replacing them; if this is called twice, the
    // smaller limit wins.
    val filters = this.filters.plus(InputFilter.LengthFilter(maxLength))
    this.filters = filters
}

fun View.setPaddings(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
    setPadding(left, top, right, bottom)
}

//////// color

fun TextView.setTextColorArgb(color: Long) {
    // Taking a Long lets callers write 0xFFRRGGBB literals that overflow Int; toInt keeps the low
    // 32 bits, which are the ARGB value.
    setTextColor(color.toInt())
}

fun View.setBackgroundArgb(color: Long) {
    setBackgroundColor(color.toInt())
}

fun EditText.setCursorDrawable(@DrawableRes cursorDrawableRes: Int) {
    // The public setTextCursorDrawable API exists only from Android Q.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        setTextCursorDrawable(cursorDrawableRes)
    } else {
        setCursorDrawableRes(cursorDrawableRes)
    }
}

@SuppressLint("SoonBlockedPrivateApi")
private fun EditText.setCursorDrawableRes(@DrawableRes cursorDrawableRes: Int) {
    try {
        // Sets the private TextView field by reflection; any exception is swallowed, so the cursor
        // keeps its default drawable.
        val drawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
        drawableRes.isAccessible = true
        drawableRes.set(this, cursorDrawableRes)
    } catch (ignore: Exception) {
    }
}

fun View.setFixedSize(width: Int, height: Int) {
    // Always creates FrameLayout params, whatever type the parent is.
    layoutParams = FrameLayout.LayoutParams(width, height)
}

fun <T : View> T.setVisible() {
    this.visibility = View.VISIBLE
}

fun <T : View> T.isVisible(): Boolean {
    return this.visibility == View.VISIBLE
}

fun <T : View> T.setGone() {
    this.visibility = View.GONE
}

@ComposableSimulateWithLayoutParams
fun ViewGroup.addSpacer(width: Int, height: Int): View {
    return Space(context).addViewWithSize(this, width, height)
}

fun ViewGroup.inflateLayout(layoutRes: Int): View {
    // With attachToRoot false, the parent is used only to build layout params; the caller still
    // has to add the returned view.
    return LayoutInflater.from(this.context).inflate(layoutRes, this, false)
}

fun View.addViewTo(viewGroup: ViewGroup): View {
    viewGroup.addView(this)
    return this
}

fun View.addViewWithSize(viewGroup: ViewGroup, width: Int, height: Int): View {
    viewGroup.addView(this, width, height)
    return this
}

inline fun <T : View> T.addViewAndConfigure(viewGroup: ViewGroup, action: T.() -> Unit): T {
    // The action runs before addView, so the view joins the group already configured.
    viewGroup.addView(this.apply(action))
    return this
}

fun TextView.measureTextWidth(text: String): Int {
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)
    return bounds.width()
}

fun TextView.measureTextWidthSum(text: String): Int {
    // An empty string returns 0 at once, so getTextWidths is never called with a zero-length
    // array.
    if (text.isEmpty()) return 0
    val widths = FloatArray(text.length)
    paint.getTextWidths(text, widths)
    var textWidth = 0.0
    for (w in widths) {
        // Each glyph width is rounded up before summing: widths 3.2 and 4.1 give 4 + 5 = 9.
        textWidth += ceil(w.toDouble())
    }
    return textWidth.toInt()
}

fun View.getScreenY(): Int {
    val array = IntArray(2)
    getLocationOnScreen(array)
    // Index 0 holds x and index 1 holds y.
    return array[1]
}

inline fun ViewPropertyAnimator.setAnimationEndAction(crossinline block: () -> Unit): ViewPropertyAnimator {
    setListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            LazyServices.logger.i("ViewAnimation", "end: $animation")
            // A view hands back the same ViewPropertyAnimator each time, so the listener is
            // cleared to keep this block from firing for later animations.
            setListener(null)
            block.invoke()
        }

        override fun onAnimationCancel(animation: Animator) {
            LazyServices.logger.i("ViewAnimation", "cancel: $animation")
            setListener(null)
            // Cancel also runs the block, so callers get the same callback whether the animation
            // finishes or is cancelled.
            block.invoke()
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })
    return this
}

/**
 * Returns null when the view has no parent or its parent is not a ViewGroup.
 */
fun View.removeFromParent() = (parent as? ViewGroup)?.removeView(this)

fun View.bindEditorActionOnClick(editText: EditText) {
    // Outside debug mode no click listener is installed, so any existing one stays in place.
    if (!LazyServices.service.isDebugMode()) {
        return
    }
    setOnClickListener {
        editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
    }
}

@Suppress("NOTHING_TO_INLINE")
inline fun View.setDebugContentDescription(name: String) {
    if (!LazyServices.service.isDebugMode()) {
        return
    }
    contentDescription = name
}

/**
 * Reads the current configuration on each call, unlike the cached display metrics.
 */
fun isPortrait() = application.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
