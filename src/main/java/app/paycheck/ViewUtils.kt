/*
 * Checks whether a context is an activity that is neither finishing nor destroyed.
 */
package app.paycheck

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.os.Build
import logging.LogRegistry as LogUtil
object ViewUtils {
    private const val TAG = "ViewUtils"
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun isActivityAlive(mContext: Context?): Boolean {
        // Any context that is not itself an Activity counts as not alive, including a wrapper
        // around one.
        if (mContext == null || mContext !is Activity) {
            LogUtil.warn(TAG, "mContext is null or not activity")
            return false
        }
        if (mContext.isFinishing()) {
            LogUtil.warn(TAG, "activity is finishing")
            return false
        }
        // isDestroyed needs API 17, which is why the method carries the target API annotation.
        return !mContext.isDestroyed()
    }
}
