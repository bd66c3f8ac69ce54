/*
 * Declares a ProtoSender that sends requests and returns an Int, adds and removes response
 * listeners, hashes a password to bytes and registers a host handler manager.
 */
package app.event

import com.bratevik.api.base.ProtoRequest
import com.bratevik.api.base.ProtoSender
import com.bratevik.api.base.ResponseListener
import com.bratevik.api.mobile.IYYHandlerMgr

interface ProtoSessionApi : ProtoSender {
    override fun send(req: ProtoRequest?): Int

    override fun addResponseListener(listener: ResponseListener?)

    override fun removeResponseListener(listener: ResponseListener?)

    /**
     * 加密密码
     */
    fun hashPassword(passwd: String?): ByteArray?

    /** The host's handler set also hears this channel's events. */
    fun registerHandler(handlerMgr: com.bratevik.api.mobile.IYYHandlerMgr?)
}
