package com.yy.render

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.render2.RenderLogger
import com.yy.render.trans.SimpleClientMessageSender
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The main process's connection to the render service (RenderServices, in its own process):
 * binds it, hands out its interface, and tells the registered listeners when it comes up and goes
 * down; open data channels hear of a lost service as a crash.
 */
class RenderEngine private constructor() {

    @Volatile
    var remote: IRemoteRender? = null
        private set

    @Volatile
    private var bound = false

    private val serviceListeners = CopyOnWriteArrayList<RenderServiceListener>()
    private val senders = CopyOnWriteArrayList<SimpleClientMessageSender>()

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            RenderLogger.info(TAG, "render service connected")
            remote = IRemoteRender.Stub.asInterface(service)
            serviceListeners.forEach { it.onConnect() }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            RenderLogger.error(TAG, "render service disconnected")
            remote = null
            serviceListeners.forEach { it.onDisconnect() }
            senders.forEach { it.onServiceCrash(it.channelId) }
        }
    }

    /** Binds the render service; false when it cannot be bound. */
    @Synchronized
    fun init(context: Context): Boolean {
        if (bound) return true
        bound = context.applicationContext.bindService(
            Intent(context, RenderServices::class.java), connection, Context.BIND_AUTO_CREATE
        )
        return bound
    }

    fun isConnected(): Boolean = remote != null

    /** The listener hears onConnect at once when the service is already connected. */
    fun registerServiceListener(listener: RenderServiceListener) {
        serviceListeners.addIfAbsent(listener)
        if (remote != null) listener.onConnect()
    }

    fun unregisterServiceListener(listener: RenderServiceListener) {
        serviceListeners.remove(listener)
    }

    internal fun addSender(sender: SimpleClientMessageSender) {
        senders.addIfAbsent(sender)
    }

    internal fun removeSender(sender: SimpleClientMessageSender) {
        senders.remove(sender)
    }

    companion object {
        private const val TAG = "RenderEngine"
        private val INSTANCE = RenderEngine()

        fun getInstance(): RenderEngine = INSTANCE
    }
}
