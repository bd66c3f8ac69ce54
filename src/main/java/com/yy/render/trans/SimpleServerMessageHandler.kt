package com.yy.render.trans

import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteException
import app.render2.RenderLogger
import com.yy.render.ITransDataListener

/**
 * The render process's end of a data channel, created by class name when the main process opens
 * the channel: it answers the main process's data and bundles and sends its own back.
 */
abstract class SimpleServerMessageHandler(@JvmField protected val tag: String) {

    @Volatile
    var channelId: String? = null
        private set

    @Volatile
    private var listener: ITransDataListener? = null

    internal fun attach(channelId: String, listener: ITransDataListener?) {
        this.channelId = channelId
        this.listener = listener
    }

    internal fun detach() {
        listener = null
    }

    internal fun isListenedBy(other: ITransDataListener?): Boolean =
        listener != null && listener?.asBinder() == other?.asBinder()

    abstract fun onDataFromClient(data: String)

    abstract fun onDataFromClientForBoolean(data: String): Boolean

    abstract fun onDataFromClientForStr(data: String): String

    abstract fun onBundleFromClient(bundle: Bundle)

    abstract fun onBundleFromClientForBoolean(bundle: Bundle): Boolean

    abstract fun onBundleFromClientForStr(bundle: Bundle): String

    /** Sends data to the main process's end; false while nobody listens or the call fails. */
    fun sendData2MainProcess(data: String): Boolean = call { it.onData(channelId, data) }

    fun sendBundle2MainProcess(bundle: Bundle): Boolean = call { it.onBundle(channelId, bundle) }

    fun sendBitmap2MainProcess(bitmap: Bitmap): Boolean = call { it.onBitmap(channelId, bitmap) }

    private fun call(block: (ITransDataListener) -> Unit): Boolean {
        val current = listener ?: return false
        return try {
            block(current)
            true
        } catch (e: RemoteException) {
            RenderLogger.error(tag, "send to main process failed: $e")
            false
        }
    }
}
