package f8

import android.os.Handler
import threads.HandlerThreads

/**
 * A handler on the host's worker thread, for callbacks that must not run on the main thread.
 */
object AppHandlers {
    private val workHandler: Handler by lazy { Handler(HandlerThreads.workThread().looper) }

    @JvmStatic
    fun getHandler(): Handler = workHandler
}
