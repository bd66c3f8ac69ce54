/*
 * Extension helpers for building Android views in code: layout-parameter setters, visibility
 * toggles, soft-keyboard control, bottom-dialog window setup, Flow collection and a yellow
 * gradient button style. Two helpers act only when the AppLoggerHolder config reports enabled and
 * are otherwise silent no-ops. Keyboard helpers fetch the InputMethodManager from the Application
 * supplied by AppContextHolder, not from the view's own context.
 */
package com.yy.apptemplate.host.feedback

import android.app.Application
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import logging.AppLoggerHolder
import appcontext.AppContextHolder
import kmp.athena.extensions.utils.GradientStyle
import kmp.athena.extensions.utils.createRoundRectDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 可访问性扩展函数
 */
fun View.setAccessibilityName(name: String) {
  // When the flag is off, the content description is left unchanged.
  if (AppLoggerHolder.getConfig().getIsEnabled()) {
    contentDescription = name
  }
}

/**
 * 点击时触发输入框的搜索动作
 */
fun View.setEditorActionOnClick(editText: EditText) {
  // When the flag is off, no click listener is set, so any existing listener stays.
  if (AppLoggerHolder.getConfig().getIsEnabled()) {
    setOnClickListener { editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
  }
}

/**
 * 设置最大长度输入过滤器
 */
fun TextView.setMaxLength(length: Int) {
  // Appends to the existing filters instead of replacing them, so calling this twice leaves both
  // length limits active and the smaller one wins.
  filters += InputFilter.LengthFilter(length)
}

/**
 * 设置内边距
 */
fun View.setPaddingValues(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
  setPadding(left, top, right, bottom)
}

/**
 * 设置 Long 类型颜色
 */
fun View.setBackgroundColorLong(color: Long) {
  // Only the low 32 bits are kept, so an ARGB literal such as 0xFF000000L becomes -16777216, which
  // is opaque black.
  setBackgroundColor(color.toInt())
}

fun TextView.setTextColorLong(color: Long) {
  setTextColor(color.toInt())
}

/**
 * ConstraintLayout 参数设置
 */
fun View.setConstraintLayoutParams(
  width: Int,
  height: Int,
  block: ConstraintLayout.LayoutParams.() -> Unit
) {
  // Replaces any previous layout params, so earlier margins or constraints are lost.
  layoutParams = ConstraintLayout.LayoutParams(width, height).apply { block() }
}

/**
 * 布局参数快捷设置
 */
fun View.setLayoutSize(width: Int, height: Int) {
  layoutParams = ViewGroup.LayoutParams(width, height)
}

/**
 * 先执行配置，再添加到 viewGroup，返回自身
 */
fun <T : View> T.applyAndAddTo(viewGroup: ViewGroup, action: T.() -> Unit): T {
  // Configuration runs before addView, so the parent sees the final state when the child is
  // attached. The same instance is returned for chaining.
  action()
  viewGroup.addView(this)
  return this
}

fun View.addTo(viewGroup: ViewGroup) {
  viewGroup.addView(this)
}

fun View.addToWithSize(viewGroup: ViewGroup, width: Int, height: Int) {
  viewGroup.addView(this, width, height)
}

fun View.fillConstraintParent(width: Int, height: Int) {
  // Pins all four edges to the parent. A size of 0 (match constraint) fills the parent, and a
  // fixed or wrap size is centered.
  layoutParams = ConstraintLayout.LayoutParams(width, height).apply {
    startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
  }
}

fun View.setFrameLayoutParams(
  width: Int,
  height: Int,
  block: FrameLayout.LayoutParams.() -> Unit
) {
  layoutParams = FrameLayout.LayoutParams(width, height).apply { block() }
}

fun View.setLinearWeightParams(width: Int, height: Int, weight: Float) {
  layoutParams = LinearLayout.LayoutParams(width, height, weight)
}

fun View.setLinearLayoutParams(
  width: Int,
  height: Int,
  block: LinearLayout.LayoutParams.() -> Unit
) {
  layoutParams = LinearLayout.LayoutParams(width, height).apply { block() }
}

fun ViewGroup.MarginLayoutParams.setMarginValues(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0) {
  setMargins(left, top, right, bottom)
}

fun <T : View> T.show() {
  visibility = View.VISIBLE
}

fun <T : View> T.hide() {
  visibility = View.GONE
}

// ==================== 键盘操作 ====================

fun View.showKeyboard() {
  // The view must be focusable for requestFocus to succeed before the keyboard is requested.
  isFocusable = true
  requestFocus()
  getInputMethodManager().showSoftInput(this, InputMethodManager.SHOW_FORCED)
}

fun View.hideKeyboard() {
  // Uses this view's window token, so the view must be attached to a window.
  getInputMethodManager().hideSoftInputFromWindow(windowToken, 0)
}

fun Fragment.toggleKeyboard() {
  // Does nothing if the fragment has no context.
  context?.let { ContextCompat.getSystemService(it, InputMethodManager::class.java) }
    ?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
}

/**
 * 配置 DialogFragment 为底部弹窗模式
 * @param block 可选的窗口参数调整
 */
fun DialogFragment.configureDialogWindow(block: (WindowManager.LayoutParams.() -> Unit)? = null) {
  // Silently does nothing until the dialog and its window exist.
  dialog?.window?.let { window ->
    window.decorView.setPadding(0, 0, 0, 0)

    // The attributes object is edited and then reassigned on the window, which is what applies the
    // changes.
    val params = window.attributes.apply {
      width = ViewGroup.LayoutParams.MATCH_PARENT
      height = ViewGroup.LayoutParams.WRAP_CONTENT
      gravity = Gravity.BOTTOM
      dimAmount = 0.4f
    }

    // Runs after the defaults, so the caller can override width, gravity or dim.
    block?.invoke(params)

    window.attributes = params
    // A ColorDrawable created without a color is transparent, replacing the default window
    // background.
    window.setBackgroundDrawable(ColorDrawable())
  }
}

fun getAppHost(): AppContextHolder = AppContextHolder

// ==================== Private helpers ====================

private fun getApplication(): Application = getAppHost().getApplication()

/**
 * Uses the Application context, so it works for any view regardless of its hosting activity.
 */
private fun getInputMethodManager(): InputMethodManager {
  return getAppHost().getApplication().getSystemService(
    Context.INPUT_METHOD_SERVICE
  ) as InputMethodManager
}

// ==================== Flow ====================

/**
 * 在生命周期作用域内收集 Flow 数据。
 * 使用 launch 启动协程，调用方可持有返回的 Job 以取消收集。
 */
fun <T> Flow<T>.collectInLifecycle(
  lifecycleScope: CoroutineScope,
  action: suspend (T) -> Unit
): Job = lifecycleScope.launch { collect { action(it) } }

/**
 * 与 collectInLifecycle 行为相同
 */
fun <T> Flow<T>.collectInLifecycleAlt(
  lifecycleScope: CoroutineScope,
  action: suspend (T) -> Unit
): Job = lifecycleScope.launch { collect { action(it) } }

// ==================== Drawable ====================

/** 圆角渐变背景 drawable（黄色渐变） */
fun createGradientBackground(radius: Float): Drawable =
  createRoundRectDrawable(
    radius,
    GradientStyle(0, intArrayOf(0xFFFFDD00.toInt(), 0xFFFFF026.toInt()), 180)
  )

// ==================== TextView 样式 ====================

/** 应用通用按钮样式：渐变圆角背景 + 深色文字 + 居中 */
fun TextView.styleAsButton(radius: Float, textSizeSp: Float) {
  // The background is the yellow gradient from createGradientBackground, with the given corner
  // radius.
  background = createGradientBackground(radius)
  setTextColor(0xFF131737.toInt())
  // The size is given in scaled pixels, so it follows the user's font-size setting.
  setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
  gravity = Gravity.CENTER
}
