package dispatch

import com.bratevik.api.mobile.YYHandler
import com.yy.mivero.bratevik.base.UdbEvent
import com.yy.mivero.bratevik.base.UdbEventListener
import com.yy.mivero.bratevik.outlet.ProtoMessages
import com.yy.mobile.YYHandlerMgr

/**
 * Hands the login channel's events to the added handlers: an event goes, under its message id
 * (ProtoMessages.toErrorCode of its type, e.g. 200002 for a login result), to each handler with a
 * method for that id, on the handler's looper.
 */
class AuthHandlerRegistry private constructor() : UdbEventListener {
    private val handlers = YYHandlerMgr()

    fun add(handler: YYHandler) {
        handlers.add(handler)
    }

    fun remove(handler: YYHandler) {
        handlers.remove(handler)
    }

    override fun onEvent(event: UdbEvent) {
        handlers.notify(ProtoMessages.toErrorCode(event.cmd), event)
    }

    companion object {
        private val instance = AuthHandlerRegistry()

        @JvmStatic
        fun getInstance(): AuthHandlerRegistry = instance
    }
}
