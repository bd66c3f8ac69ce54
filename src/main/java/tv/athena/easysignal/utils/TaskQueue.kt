/*
 * Runs posted work in order on one HandlerThread: a live thread supplied from outside, or one it
 * creates and starts lazily on first use. Items given to post travel as Messages to the
 * TaskHandler's handle method on that thread, and any Throwable is caught and logged. The Handler
 * is built once and cached, so setOuterHandlerThread must be called before the first post,
 * postRunnable or clear. destroy drops pending work and quits the thread only if this queue
 * created it.
 */
package tv.athena.easysignal.utils

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import logging.LogRegistry as Logger2
// 执行一个队列的任务，出现异常会被try-catch处理掉
class TaskQueue<T>(private val threadName: String, private val taskHandler: TaskHandler<T>? = null) {
    companion object {
        private const val WHAT_TASK = 1
        private const val TAG = "TaskQueue"
    }

    init {
        Logger2.info(getLogTag(), "createThread: $threadName")
    }

    private var ownThread: HandlerThread? = null
    private var outerThread: HandlerThread? = null
    private var handler: Handler? = null

    /**
     * Binds a Handler to the thread from ensureThread and caches it. Later calls reuse it even if
     * the outer thread changes afterwards.
     */
    private fun getHandler(): Handler? {
        if (handler != null) {
            return handler
        } else {
            val ht = ensureThread()
            if (ht != null) {
                return object : Handler(ht.looper) {
                    override fun handleMessage(msg: Message) {
                        when (msg.what) {
                            WHAT_TASK -> {
                                // 这里try-catch住
                                try {
                                    // msg.obj is cast unchecked to T. Anything thrown here is
                                    // caught below, so one failing task does not stop later ones.
                                    taskHandler?.handle(msg.obj as T)
                                } catch (t: Throwable) {
                                    Logger2.d(getLogTag(), "exec error: ${android.util.Log.getStackTraceString(t)}")
                                }
                            }
                            else -> {
                            }
                        }
                    }
                }.also {
                    handler = it
                }
            } else {
                Logger2.d(getLogTag(), "getHandler error why handlerThread is null")
            }
            return null
        }
    }

    private fun ensureThread(): HandlerThread? {
        // Prefers the outer thread. Otherwise it creates and starts its own thread once, then
        // reuses it on later calls.
        return outerThread ?: let {
            (ownThread ?: HandlerThread(threadName).also {
                it.start()
                ownThread = it
            })
        }
    }

    fun clear() {
        Logger2.info(getLogTag(), "clear")
        getHandler()?.removeCallbacksAndMessages(null)
    }

    fun destroy() {
        Logger2.info(getLogTag(), "destroy")
        clear()
        ensureThread()?.let {
            // An outer thread belongs to its caller, so only the queue's own thread is quit.
            if (it.isAlive && it != outerThread) {
                it.interrupt()
                it.quit()
            }
        }
    }

    fun getLogTag(): String {
        return "$TAG[$threadName]"
    }

    // 如果post时候还没开启线程，会自动开启
    fun post(target: T, delayMillis: Long = 0) {
        if (taskHandler != null) {
            getHandler()?.let {
                val msg = Message.obtain(it)
                msg.obj = target
                msg.what = WHAT_TASK
                it.sendMessageDelayed(msg, delayMillis)
            }
        } else {
            Logger2.d(getLogTag(), "post: ignore, taskHandler is null")
        }
    }

    fun postRunnable(r: Runnable, delayMillis: Long = 0): Boolean {
        val handlerThread = ensureThread()
        // Unlike post, this checks that the thread is alive, so after destroy it returns false
        // instead of queuing.
        return if (handlerThread?.isAlive == true) {
            getHandler()?.postDelayed(r, delayMillis) ?: false
        } else {
            Logger2.d(getLogTag(), "post: ignore, thread is died")
            false
        }
    }

    abstract class TaskHandler<T> : Runnable {
        abstract fun handle(t: T)
        /**
         * Tasks reach handle only through post, so run is final and does nothing.
         */
        final override fun run() {
            // ignore
        }
    }

    fun setOuterHandlerThread(handlerThread: HandlerThread?) {
        Logger2.info(getLogTag(), "setOuterHandlerThread: $handlerThread, isAlive:${handlerThread?.isAlive}")
        // A null or dead thread is ignored, and the earlier choice is kept.
        if (handlerThread != null && handlerThread.isAlive) {
            // 保留外部传进来的thread
            outerThread = handlerThread
        }
    }
}
