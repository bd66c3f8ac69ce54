package com.yy.render.trans

import android.content.Context
import android.os.Bundle
import app.render2.RenderLogger
import com.yy.render.ITransDataListener
import java.util.concurrent.ConcurrentHashMap

/**
 * The render process's data channels: each channel id has the SimpleServerMessageHandler created for it (by
 * its class name, with a (Context, String) or a (String) constructor taking the channel id), and
 * the main process's data for the channel goes to it.
 */
class TransDataManager private constructor() {

    private val channels = ConcurrentHashMap<String, SimpleServerMessageHandler>()

    fun registerDataListener(
        channelId: String?, className: String?, context: Context, listener: ITransDataListener?
    ): Boolean {
        if (channelId.isNullOrEmpty() || className.isNullOrEmpty()) return false
        val existing = channels[channelId]
        val channel = if (existing != null && existing.javaClass.name == className) existing else {
            create(className, context, channelId) ?: return false
        }
        channel.attach(channelId, listener)
        channels[channelId] = channel
        return true
    }

    fun unRegisterDataListener(className: String?, listener: ITransDataListener?): Boolean {
        var removed = false
        for ((id, channel) in channels) {
            if (channel.javaClass.name == className && channel.isListenedBy(listener)) {
                channel.detach()
                channels.remove(id)
                removed = true
            }
        }
        return removed
    }

    fun sendData(channelId: String?, data: String?) {
        val channel = find(channelId) ?: return
        channel.onDataFromClient(data ?: return)
    }

    fun sendBundle(channelId: String?, data: Bundle?) {
        val channel = find(channelId) ?: return
        channel.onBundleFromClient(data ?: return)
    }

    fun sendDataForBoolean(channelId: String?, data: String?): Boolean =
        data?.let { find(channelId)?.onDataFromClientForBoolean(it) } ?: false

    fun sendBundleForBoolean(channelId: String?, data: Bundle?): Boolean =
        data?.let { find(channelId)?.onBundleFromClientForBoolean(it) } ?: false

    fun sendDataForStr(channelId: String?, data: String?): String =
        data?.let { find(channelId)?.onDataFromClientForStr(it) } ?: ""

    fun sendBundleForStr(channelId: String?, data: Bundle?): String =
        data?.let { find(channelId)?.onBundleFromClientForStr(it) } ?: ""

    private fun find(channelId: String?): SimpleServerMessageHandler? {
        val channel = channelId?.let { channels[it] }
        if (channel == null) RenderLogger.error(TAG, "no channel context for $channelId")
        return channel
    }

    private fun create(className: String, context: Context, channelId: String): SimpleServerMessageHandler? = try {
        val type = Class.forName(className)
        val instance = try {
            type.getConstructor(Context::class.java, String::class.java).newInstance(context, channelId)
        } catch (e: NoSuchMethodException) {
            type.getConstructor(String::class.java).newInstance(channelId)
        }
        instance as SimpleServerMessageHandler
    } catch (e: Exception) {
        RenderLogger.error(TAG, "create channel context $className failed: $e")
        null
    }

    companion object {
        private const val TAG = "TransDataManager"
        private val INSTANCE = TransDataManager()

        @JvmStatic
        fun getInstance(): TransDataManager = INSTANCE
    }
}
