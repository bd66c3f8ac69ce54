package app.toast

import android.content.Context
import android.widget.Toast

/**
 * 应用内的 Toast（ToastImpl.makeToast 给出），显示时长默认为短。
 */
class CustomToast(context: Context) : Toast(context.applicationContext) {
    init {
        duration = LENGTH_SHORT
    }
}
