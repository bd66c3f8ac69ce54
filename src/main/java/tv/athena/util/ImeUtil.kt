/*
 * Shows and hides the soft keyboard through the system InputMethodManager, either for an explicit
 * view or for the activity's currently focused view. The activity-based hide delegates to the
 * view-based hide, which needs the view's window token. The show variants fall back to the current
 * focus and do nothing when nothing has focus. The delayed variant schedules showSoftInput on the
 * main coroutine context.
 */
package tv.athena.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import coroutinetasks.TaskBuilder
import functions.ActionFunction
import kotlinx.coroutines.CoroutineScope
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * 键盘工具类
 */
@Deprecated(message = "Old stuff", replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils"))
object ImeUtil {
    /**
     * 隐藏键盘
     */
    @Deprecated(message = "Old stuff", replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.hideSoftInput()"))
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        // With no focused view there is no window token to pass, so nothing is hidden.
        activity.currentFocus?.apply {
            hideSoftInputFromView(activity, this)
        }
    }

    /**
     * 隐藏键盘
     */
    @Deprecated(message = "Old stuff", replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.hideSoftInput()"))
    @JvmStatic
    fun hideSoftInputFromView(context: Context?, view: View?) {
        // A null context or view returns quietly instead of failing on the service lookup or
        // token.
        if (context == null || view == null) {
            return
        }
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }


    /**
     * 显示键盘
     */
    @Deprecated(message = "Old stuff", replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.showSoftInput()"))
    @JvmStatic
    fun showSoftInput(activity: Activity, view: View?) {
        // A null view falls back to the focused view; if there is none either, the method returns
        // without showing anything.
        val temp: View = if (view == null) {
            activity.currentFocus ?: return
        } else {
            view
        }
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_FORCED is fixed here; showSoftInputWithFlags lets callers pass their own flag
        // instead.
        inputManager.showSoftInput(temp, InputMethodManager.SHOW_FORCED)
    }

    @Deprecated(message = "Old stuff", replaceWith = ReplaceWith("tv.athena.util.common.KeyboardUtils.showSoftInput()"))
    @JvmStatic
    fun showSoftInputWithFlags(activity: Activity, view: View?, flags: Int) {
        val temp: View = if (view == null) {
            activity.currentFocus ?: return
        } else {
            view
        }
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.showSoftInput(temp, flags)
    }

    /**
     * 延迟弹出键盘
     *
     * @param activity 上下文
     * @param view     view
     * @param delayMillis 延迟毫秒数
     */
    @Deprecated(message = "请在使用的地方使用协程delay调用tv.athena.util.common.KeyboardUtils.showSoftInput()")
    @JvmStatic
    fun showSoftInputDelayed(activity: Activity, view: View, delayMillis: Long) {
        // The task runs on CoroutinesTask.MAIN_CONTEXT, so the keyboard call is made on the main
        // thread once delayMillis has passed.
        TaskBuilder.create(ActionFunction<CoroutineScope, Unit> {
            showSoftInput(activity, view)
        }).withWorkContext(CoroutinesTask.MAIN_CONTEXT).executeDelayed(delayMillis)
    }

}
