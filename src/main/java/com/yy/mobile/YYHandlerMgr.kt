package com.yy.mobile

import com.bratevik.api.mobile.IYYHandlerMgr
import com.bratevik.api.mobile.YYHandler

/**
 * The handlers a protocol channel delivers its events to: notify posts an event (message id and
 * object) to every added handler that takes that message id, each on its own looper.
 */
class YYHandlerMgr : IYYHandlerMgr {
    private val handlers = java.util.concurrent.CopyOnWriteArrayList<YYHandler>()

    fun add(handler: YYHandler) {
        handlers.addIfAbsent(handler)
    }

    fun remove(handler: YYHandler) {
        handlers.remove(handler)
    }

    override fun notify(message: Int, obj: Any?) {
        handlers.filter { it.canHandle(message) }.forEach { it.obtainMessage(message, obj).sendToTarget() }
    }
}
