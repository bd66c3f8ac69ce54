package handler

import android.os.Handler
import android.os.HandlerThread

/**
 * 开播模块的后台工作线程：延迟任务在这里执行。
 */
object HandlerThreadUtil {
    private val handler: Handler by lazy {
        val thread = HandlerThread("live-anchor-work")
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    @JvmStatic
    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
