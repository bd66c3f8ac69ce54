package threads

import android.os.Handler
import android.os.HandlerThread
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * The host's one background worker thread, started at first use, and a coroutine dispatcher on it.
 */
object HandlerThreads {
    private val worker: HandlerThread by lazy { HandlerThread("host-worker").apply { start() } }
    private val dispatcher: CoroutineDispatcher by lazy { Handler(worker.looper).asCoroutineDispatcher() }

    @JvmStatic
    fun workThread(): HandlerThread = worker

    @JvmStatic
    fun workDispatcher(): CoroutineDispatcher = dispatcher
}
