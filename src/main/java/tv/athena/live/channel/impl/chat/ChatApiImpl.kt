/*
 * Relays two session broadcasts to every registered listener and sends one-to-one chat packets
 * through the host's signal launcher. attach obtains the launcher and registers both callbacks,
 * and release unregisters them, drops the launcher and clears the listeners. The callbacks and the
 * add/remove methods share the listener list. Sending does nothing before attach or after release,
 * because the launcher reference is null then.
 */
package tv.athena.live.channel.impl.chat

import com.garvato.core.channel.ChannelInfo
import com.bratevik.api.base.ProtoResponse
import event.PluginEventListenerExt
import logging.LogRegistry as Logger2
import channelevent.ChannelExtEventArgs
import app.channel.event2.ChannelTokenEventArgs
import protocol.Packets
import protocol.SessEvent
import request.ChannelRequests
import tv.athena.easysignal.BroadcastCallback
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.api.IChatApi
import tv.athena.live.channel.impl.ChannelFuncApi
import tv.athena.live.channel.impl.IHostAbility
import java.util.concurrent.CopyOnWriteArrayList

internal class ChatApiImpl : ChannelFuncApi(), IChatApi {
    companion object {
        const val TAG = "ch=ChatApiImpl"
    }

    private var signalLauncher: SignalLauncher? = null

    /**
     * Copy-on-write, so the forEach in the callbacks walks a snapshot, and a handler added or
     * removed during dispatch cannot make that loop throw.
     */
    private val eventHandlers = CopyOnWriteArrayList<PluginEventListenerExt>()

    /**
     * 聊天文本消息广播
     */
    private val chatTextCallback = object : BroadcastCallback<ProtoResponse> {
      override fun onEvent(et: ProtoResponse?) {
        Logger2.info(TAG, "mChatTextEventCallback: ${eventHandlers.size}, et = $et")
        // A response of any other type casts to null, so the let block is skipped and no handler
        // is called.
        val evt = et as? SessEvent.NickMapEvent
        evt?.let { e ->
            val eventArgs = ChannelTokenEventArgs(
                e.rootSid, e.subSid, e.label, e.uid, e.nick, e.text, e.accountId
            )
            // Each optional field overrides eventArgs only when non-empty, so a null or "" value
            // leaves the constructed value as it was.
            val nick = e.displayNick
            if (!nick.isNullOrEmpty()) {
                eventArgs.title = nick
            }

            val nick2 = e.altNick
            if (!nick2.isNullOrEmpty()) {
                eventArgs.description = nick2
            }

            val extMap = e.extMap
            if (!extMap.isNullOrEmpty()) {
                eventArgs.extras = extMap
            }
            Logger2.info(TAG, "mChatTextEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { handler ->
                handler.onChannelToken(eventArgs)
            }
        }
      }
    }

    /**
     * 聊天鉴权广播
     */
    private val chatAuthCallback = object : BroadcastCallback<ProtoResponse> {
      override fun onEvent(et: ProtoResponse?) {
        Logger2.info(TAG, "mChatAuthEventCallback: ${eventHandlers.size}, et = $et")
        // Only ExtBytesEvent is forwarded. Its count and raw extBytes are passed along unchanged.
        val evt = et as? SessEvent.ExtBytesEvent
        evt?.let { e ->
            val eventArgs = ChannelExtEventArgs(
                e.rootSid, e.subSid, e.label, e.uid, e.count, e.extBytes
            )
            Logger2.info(TAG, "mChatAuthEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { handler ->
                handler.onChannelExt(eventArgs)
            }
        }
      }
    }

    override fun attach(signal: IHostAbility) {
        Logger2.info(TAG, "onApiCreate")
        signalLauncher = signal.getSignalLauncher()
        // 20046: chat text broadcast, 20047: chat auth broadcast
        signalLauncher?.registerBroadcast(20046, chatTextCallback)
        signalLauncher?.registerBroadcast(20047, chatAuthCallback)
    }

    override fun addEventHandler(handler: PluginEventListenerExt) {
        Logger2.info(TAG, "addEventHandler: $handler, size=${eventHandlers.size}")
        // Without this check the same handler could be added twice and would get every event
        // twice.
        if (!eventHandlers.contains(handler)) {
            eventHandlers.add(handler)
        }
    }

    override fun release() {
        Logger2.info(TAG, "onApiDestroy")
        // The ids and callback objects must match those given to registerBroadcast in attach, or
        // the callbacks stay registered.
        signalLauncher?.unRegisterBroadcast(20046, chatTextCallback)
        signalLauncher?.unRegisterBroadcast(20047, chatAuthCallback)
        // Nulling the launcher turns later sendOneChat calls into no-ops through the safe calls.
        signalLauncher = null
        eventHandlers.clear()
    }

    override fun clearEventHandler() {
        Logger2.info(TAG, "clearEventHandler")
        eventHandlers.clear()
    }

    override fun onChannelJoined(curChannelInfo: ChannelInfo?) {
        Logger2.info(TAG, "onJoin")
    }

    override fun onChannelLeft(leaveSid: Long?) {
        Logger2.info(TAG, "onLeave")
    }

    override fun removeEventHandler(handler: PluginEventListenerExt) {
        Logger2.info(TAG, "removeEventHandler: $handler")
        eventHandlers.remove(handler)
    }

    override fun sendOneChat(request: ChannelRequests.SendOneChatRequest) {
        Logger2.info(TAG, "sendOneChat: req=$request")
        val packet = Packets.ChatExtPacket(request.toUid, request.chat)
        val extInfo = request.mExtInfo
        // Request extras are copied into the packet's own extInfo only when present.
        if (!extInfo.isNullOrEmpty()) {
            packet.extInfo.putAll(extInfo)
        }
        packet.topSid = request.topSid
        val jobRequest = JobRequest(packet, request.reqStrategy)
        val cxt = request.cxt
        // When the request carries a context, it goes out through sendRequestRequireBroadcast.
        // Otherwise sendRequestWithClassName is used.
        if (cxt != null) {
            signalLauncher?.sendRequestRequireBroadcast(
                cxt,
                jobRequest,
            )
        } else {
            // runCatching swallows any exception from the send, so the caller gets no error.
            runCatching {
                signalLauncher?.sendRequestWithClassName(jobRequest)
            }
        }
    }
}
