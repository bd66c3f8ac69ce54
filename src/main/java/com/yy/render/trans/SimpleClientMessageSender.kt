package com.yy.render.trans

import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import app.render2.RenderLogger
import com.yy.render.ITransDataListener
import com.yy.render.RenderEngine

/**
 * The main process's end of a data channel to the render process: init opens the channel with the
 * render process's SimpleServerMessageHandler class, the send methods reach it, and what it sends back
 * arrives in the callbacks (on a binder thread).
 */
abstract class SimpleClientMessageSender(val channelId: String) {

    private var serverClassName: String? = null

    private val listener = object : ITransDataListener.Stub() {
        override fun onData(channelId: String?, data: String?) {
            onDataFromServer(channelId.orEmpty(), data.orEmpty())
        }

        override fun onDataForStr(channelId: String?, data: String?): String? =
            onDataFromServerForStr(channelId.orEmpty(), data.orEmpty())

        override fun onBundle(channelId: String?, bundle: Bundle?) {
            onBundleFromServer(channelId.orEmpty(), bundle ?: Bundle())
        }

        override fun onBundleForStr(channelId: String?, bundle: Bundle?): String? =
            onBundleFromServerForStr(channelId.orEmpty(), bundle ?: Bundle())

        override fun onBitmap(channelId: String?, bitmap: Bitmap?) {
            bitmap?.let { onBitmapFromServer(channelId.orEmpty(), it) }
        }

        override fun onBitmapForStr(channelId: String?, bitmap: Bitmap?): String? =
            bitmap?.let { onBitmapFromServerForStr(channelId.orEmpty(), it) }

        override fun onLog(tag: String?, level: Int, msg: String?, throwable: String?) {
            this@SimpleClientMessageSender.onLog(tag, level, msg, throwable)
        }
    }

    /** Opens the channel with an instance of serverClass in the render process. */
    fun init(serverClass: Class<*>): Boolean {
        serverClassName = serverClass.name
        RenderEngine.getInstance().addSender(this)
        return call(false) { it.registerDataListener(channelId, serverClass.name, listener) }
    }

    fun sendDataToServer(data: String): Boolean = call(false) { it.sendData(channelId, data); true }


    fun sendDataToServerForStr(data: String): String = call("") { it.sendDataForStr(channelId, data) ?: "" }

    fun close() {
        RenderEngine.getInstance().removeSender(this)
        call(false) { it.unRegisterDataListener(serverClassName, listener) }
    }

    private fun <T> call(default: T, block: (com.yy.render.IRemoteRender) -> T): T {
        val remote = RenderEngine.getInstance().remote ?: return default
        return try {
            block(remote)
        } catch (e: RemoteException) {
            RenderLogger.error("SimpleClientMessageSender", "channel $channelId call failed: $e")
            default
        }
    }

    abstract fun onDataFromServer(messageChannel: String, data: String)

    abstract fun onDataFromServerForStr(messageChannel: String, data: String): String?

    abstract fun onBundleFromServer(messageChannel: String, bundle: Bundle)

    abstract fun onBundleFromServerForStr(messageChannel: String, bundle: Bundle): String?

    abstract fun onBitmapFromServer(messageChannel: String, bitmap: Bitmap)

    abstract fun onBitmapFromServerForStr(messageChannel: String, bitmap: Bitmap): String?

    abstract fun onServiceCrash(messageChannel: String)

    abstract fun onLog(tag: String?, level: Int, msg: String?, throwable: String?)
}
