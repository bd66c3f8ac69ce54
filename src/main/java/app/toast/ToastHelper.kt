package app.toast

import android.widget.Toast
import appcontext.AppContextHolder

/**
 * 用应用 Context 显示 Toast；调用方负责在主线程调用。
 */
object ToastHelper {
    @JvmStatic
    fun show(message: String) {
        Toast.makeText(AppContextHolder.getApplication(), message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showPositioned(message: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int) {
        val toast = Toast.makeText(AppContextHolder.getApplication(), message, duration)
        toast.setGravity(gravity, xOffset, yOffset)
        toast.show()
    }
}
