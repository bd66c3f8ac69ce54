/*
 * Relays render-side events to remote listeners registered over binder, all through one shared
 * broadcast routine. The public send, get, report and input-method calls first check their
 * arguments. When a key is empty they return false, a default value or nothing. Otherwise they
 * hand a per-listener lambda to broadcast. Broadcasts run one at a time under a lock on the
 * listener list. The typed getters choose the remote method by the runtime type of their default
 * value.
 */
package com.yy.render

import android.graphics.Bitmap
import android.os.Bundle
import android.os.RemoteCallbackList
import android.os.RemoteException
import logging.LogRegistry as RenderLog
import org.json.JSONObject

class RenderCallbackHandler {
    companion object {
        /**
         * Mutable shared instance; getInstance returns whatever object is assigned here at the
         * time of the call.
         */
        @JvmField
        var instance: RenderCallbackHandler = RenderCallbackHandler()

        fun getInstance(): RenderCallbackHandler = instance

    }

    /**
     * Holds the binder listeners; RemoteCallbackList drops an entry once its hosting process dies.
     */
    private val listeners = RemoteCallbackList<IRemoteListener>()

    fun registerListener(listener: IRemoteListener) {
        listeners.register(listener)
    }

    /**
     * 依次对每个已注册的监听器执行 block，全部成功时返回 true
     */
    private fun broadcast(methodName: String, block: (IRemoteListener) -> Unit): Boolean {
        // RemoteCallbackList allows only one open broadcast at a time, so this lock serializes
        // callers; with zero listeners the loop does nothing and the result is true.
        return synchronized(listeners) {
            val size = try {
                listeners.beginBroadcast()
            } catch (e: Exception) {
                RenderLog.debug("$methodName (executeAction) ex: ${e.message}")
                e.printStackTrace()
                // If beginBroadcast fails, no broadcast is open, so this returns before the
                // finally that calls finishBroadcast.
                return@synchronized false
            }
            try {
                RenderLog.info("listener size = $size")
                // Visits indexes 0 to size-1; an exception from any listener stops the loop, skips
                // the remaining listeners and yields false.
                for (i in 1..size) {
                    val listener = listeners.getBroadcastItem(i - 1);
                    block(listener)
                }
            } catch (e: Exception) {
                RenderLog.debug("$methodName (executeAction) ex: ${e.message}")
                e.printStackTrace()
                return@synchronized false
            } finally {
                // Always closes a broadcast that began successfully, even when a listener threw.
                listeners.finishBroadcast()
            }
            return@synchronized true
        }
    }

    private fun broadcastBitmap(channelId: String, bitmap: Bitmap?): Boolean {
        // An empty channel id is rejected without broadcasting, but a null bitmap is still
        // forwarded as is.
        if (channelId == "") {
            return false
        }
        return broadcast("sendBitmap") {
            it.transBitmap(channelId, bitmap)
        }
    }

    private fun broadcastNamedBitmap(channelId: String, bitmap: Bitmap?, name: String?): Boolean {
        if (channelId == "") {
            return false
        }
        return broadcast("sendBitmap") {
            it.transBitmapforName(channelId, bitmap, name)
        }
    }

    /**
     * 广播发送 bundle 事件
     */
    private fun dispatchBundle(channelId: String, detail: Bundle): Boolean {
        if (channelId == "") {
            return false
        }
        return broadcast("executeBundle") {
            it.transBundle(channelId, detail)
        }
    }

    /**
     * 广播发送 data 事件
     */
    private fun dispatchData(action: String, data: String): Boolean {
        // Both the action and the data must be non-empty, or nothing is broadcast.
        if (action == "" || data.isEmpty()) {
            return false
        }

        return broadcast("executeData") {
            it.transData(action, data)
        }
    }

    /**
     * 按 default 的类型选择对应的 transDataFor 方法，无结果时返回 default
     */
    private fun dispatchTypedData(action: String, data: String, default: Any?): Any? {
        if (action == "" || data.isEmpty()) {
            return default
        }
        // Each listener overwrites ret, so the last one to answer wins; with no listeners, or a
        // failure partway, the default or the earlier answers remain.
        var ret = default
        broadcast("executeDataFor") {
            // For example, getInt passes 0 and so selects transDataForInt, while getString passes
            // an empty string and falls through to transDataForString.
            ret = when (default) {
                is Boolean -> it.transDataForBoolean(action, data)
                is Int -> it.transDataForInt(action, data)
                is Float -> it.transDataForFloat(action, data)
                is Long -> it.transDataForLong(action, data)
                else -> it.transDataForString(action, data)
            }
        }
        return ret
    }

    private fun sendBitmapBundle(channelId: String, bitmap: Bitmap): Boolean {
        if (channelId == "") {
            return false
        }

        try {
            val detail = Bundle()
            // The bitmap travels as an IRemoteBitmap binder under the key remote_bitmap, so
            // receivers fetch it through a call on that binder.
            detail.putBinder("remote_bitmap", object : IRemoteBitmap.Stub() {
                @Throws(RemoteException::class)
                override fun getBitmap(): Bitmap {
                    return bitmap
                }
            })
            return broadcast("transBitmap") {
                it.transBundle(channelId, detail)
            }
        } catch (e: Exception) {
            RenderLog.debug("(transBitmap) ex: ${e.message}")
            e.printStackTrace()
        }
        return false
    }

    private fun dispatchAction(action: String, data: String, extra: String? = null) {
        if (action == "" || data.isEmpty()) {
            return
        }

        // The broadcast result is discarded, so callers cannot tell whether delivery failed.
        broadcast("executeAction") {
            it.action(action, data, extra)
        }
    }

    /**
     * 发送事件接口
     */
    fun sendBundle(channelId: String, data: Bundle): Boolean {
        return dispatchBundle(channelId, data)
    }

    /**
     * 发送事件接口
     */
    fun sendData(channelId: String, data: String): Boolean {
        return dispatchData(channelId, data)
    }

    /**
     * 发送 Bitmap
     */
    fun sendBitmap(channelId: String, bitmap: Bitmap?): Boolean {
        return broadcastBitmap(channelId, bitmap)
    }

    /**
     * 发送 Bitmap
     */
    fun sendNamedBitmap(channelId: String, bitmap: Bitmap?, name:String?): Boolean {
        return broadcastNamedBitmap(channelId, bitmap, name)
    }

    fun getBoolean(channelId: String, data: String): Boolean {
        // The channel id is passed as the action, so an empty id or empty data returns false
        // without broadcasting.
        return dispatchTypedData(channelId, data, false) as Boolean
    }

    fun getInt(channelId: String, data: String): Int {
        return dispatchTypedData(channelId, data, 0) as Int
    }

    fun getFloat(channelId: String, data: String): Float {
        return dispatchTypedData(channelId, data, 0f) as Float
    }

    fun getLong(channelId: String, data: String): Long {
        return dispatchTypedData(channelId, data, 0L) as Long
    }

    fun getString(channelId: String, data: String): String {
        return dispatchTypedData(channelId, data, "") as String
    }

    fun reportServiceError(detail: String, extra: String? = "") {
        // Here extra defaults to an empty string and is passed on unchanged, while reportCrash and
        // hideInputMethod send null.
        dispatchAction("service_error", detail, extra)
    }

    fun reportCrash(trace: String) {
        dispatchAction("reportCrash", trace)
    }


    fun showInputMethod(channelId: String, inputY: Int? = null) {
        // A null or non-positive inputY sends no extra; an inputY of 300 sends {"inputY":300} as
        // the extra.
        val obj = if (inputY == null || inputY <= 0) null else {
            val json = JSONObject()
            json.put("inputY", inputY)
            json.toString()
        }
        dispatchAction("showImm", channelId, obj)
    }

    fun hideInputMethod(channelId: String) {
        // The channel id is sent as the data, so an empty id sends nothing.
        dispatchAction("hideImm", channelId)
    }
}
