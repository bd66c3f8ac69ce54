/*
 * Keeps one pending timeout per target on a Handler for the given Looper. tick starts or restarts
 * a target's timer, removeTick cancels it, and reset cancels all. When a timer expires, onTimeout
 * runs on that looper.
 */
package tv.athena.easysignal.utils

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.ConcurrentHashMap
import logging.LogRegistry as Logger2
abstract class TimeoutCalculator<T>(tickLooper: Looper) {
    abstract fun onTimeout(target: T?)

    private val pending = ConcurrentHashMap<T, Message>()

    private val tickHandler = object : Handler(tickLooper) {
        override fun handleMessage(msg: Message) {
            // The two-argument remove drops the entry only if it still maps to this message, so an
            // entry from a newer tick survives.
            pending.remove(msg.obj as T, msg)
            onTimeout(msg.obj as T?)
        }
    }

    fun removeTick(target: T) {
        Logger2.info("TimeoutCalculator", "removeTick: " + target)
        pending[target]?.let {
            pending.remove(target)
            tickHandler.removeMessages(it.what, it.obj)
        }
    }

    fun reset() {
        Logger2.info("TimeoutCalculator", "reset")
        tickHandler.removeCallbacksAndMessages(null)
        pending.clear()
    }

    fun tick(target: T, delayMillis: Long) {
        Logger2.info("TimeoutCalculator", "tick: " + target)
        pending.remove(target)?.let { tickHandler.removeMessages(it.what, it.obj) }
        val msg = tickHandler.obtainMessage()
        pending[target] = msg
        msg.obj = target
        tickHandler.sendMessageDelayed(msg, delayMillis)
    }
}
