package dispatch

import android.os.Handler
import android.os.HandlerThread

/**
 * The live SDK's background worker: one thread runs posted tasks in order, delayed tasks after
 * their delay, and a task not yet run can be removed.
 */
object TaskDispatcher {
    private val handler: Handler by lazy {
        val thread = HandlerThread("ylk-task-dispatcher")
        thread.start()
        Handler(thread.looper)
    }

    @JvmStatic
    fun post(task: Runnable?) {
        if (task != null) handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable?, delayMillis: Long) {
        if (task != null) handler.postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun remove(task: Runnable?) {
        if (task != null) handler.removeCallbacks(task)
    }
}
