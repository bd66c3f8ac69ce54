/*
 * Routes feedback protocol events to registered listeners by service id. The first subscribe
 * triggers a one-time lazy setup. That setup starts a dedicated handler thread and builds a
 * handler on its looper. It then registers the shared handler manager with the protocol service
 * and adds the handler to that manager. Each newly added listener triggers an app-id subscription
 * request for its service id, and incoming message-1 events reach every listener whose id matches
 * the event's role.
 */
package com.cyvonor.feedback.yyp

import android.os.HandlerThread
import android.util.Log
import app.log.DualLogFacade
import app.text.ProtocolRequests
import app.text.SvcEvent
import app.host.ServiceLocator
import com.bratevik.api.IProtoMgr
import com.bratevik.api.mobile.YYHandler
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

object FeedBackProtocolProcessor {

    private const val TAG = "feedback_FeedBackProtocolProcessor"
    private var handler: YYHandler? = null
    private val serviceThread by lazy { HandlerThread(TAG) }
    /**
     * Guards initialize() so the thread starts at most once; compareAndSet leaves it true even
     * when registration later returns early.
     */
    private val started = AtomicBoolean(false)
    private val listeners: MutableList<ServiceListener> = CopyOnWriteArrayList<ServiceListener>()

    fun subscribe(listener: ServiceListener) {
        // Reading the lazy property runs the setup block on first access only.
        initialize
        Log.e("subscribe", "subscribe")
        // Check and add run under one lock, so two concurrent calls with the same listener cannot
        // both add it and both send a request.
        if (synchronized(listeners) { !listeners.contains(listener) && listeners.add(listener) }) {
            DualLogFacade.infoLazy(TAG){"[subscribe] serviceId=${listener.getServiceId()}"}
            subscribeService(listener.getServiceId())
        } else {
            DualLogFacade.warnLazy(TAG){"[subscribe] is wrong, has subscribe"}
        }
    }

    // Starts the service thread and registers the event handler on first use
    private val initialize: Unit by lazy {
        initialize()
        initEventHandler()
    }

    private fun initEventHandler() {
        val h = handler ?: return
        DualLogFacade.infoLazy(TAG){"[initEventHandler] initEventHandler"}
        val proto = BasicYYHandlerMgr.getInstance().getHandlerMgr()
        proto.add(h)
    }

    private fun initialize() {
        if (!started.compareAndSet(false, true)) {
            DualLogFacade.infoLazy(TAG){"[initialize] has init , return"}
            return
        }

        serviceThread.start()

        handler = object : YYHandler(serviceThread.looper) {

            @MessageHandler(message = 1)
            fun onSvcData(svc: SvcEvent.GroupInfo2?) {
                if (svc == null) {
                    DualLogFacade.error(TAG, "OnSvcData is null!")
                    return
                }
                for (listener in listeners) {
                    // A listener reporting service id 7 receives only events whose role is 7;
                    // several listeners sharing an id each get the event.
                    if (listener.getServiceId() == svc.role) {
                        listener.onData(svc.role, svc.notice)
                    }
                }
            }

            @MessageHandler(message = 2)
            fun onSubscribeRes(svc: SvcEvent.IdListPacket?) {
                if (svc == null) {
                    DualLogFacade.error(TAG, "onSubscribeRes is null!")
                }
            }

            @MessageHandler(message = 3)
            fun onChannelState(evt: SvcEvent.ApInfo) {
            }
        }

        DualLogFacade.infoLazy(TAG){"[initialize] initialize"}
        // If the protocol manager or its svc is absent, the method returns without registering,
        // and the started flag prevents any retry.
        val svc = ServiceLocator.serviceManagerHolder.getService<IProtoMgr>(IProtoMgr::class.java)?.svc ?: return
        val proto = BasicYYHandlerMgr.getInstance().getHandlerMgr()
        svc.registerHandler(proto)
    }

    private fun subscribeService(vararg args: Int) {
        try {
            DualLogFacade.infoLazy(TAG){"[subscribeService] args=$args"}
            val appIdList = ProtocolRequests.AppIdListRequest(args)
            ServiceLocator.serviceManagerHolder.getService<IProtoMgr>(IProtoMgr::class.java)?.svc?.sendRequest(appIdList)
        } catch (e: Exception) {
            DualLogFacade.errorFormat(TAG, "SvcUtils", "Subscribe error", e)
        }
    }

    private fun cancelSubscribe(vararg args: Int) {
        try {
            DualLogFacade.infoLazy(TAG){"[cancelSubscribe] args=$args"}
            // Sends a sync request with the given ids through the same service path as
            // subscribeService.
            val appIdList = ProtocolRequests.AppIdSyncRequest(args)
            ServiceLocator.serviceManagerHolder.getService<IProtoMgr>(IProtoMgr::class.java)?.svc?.sendRequest(appIdList)
        } catch (e: Exception) {
            DualLogFacade.errorFormat(TAG, "SvcUtils", "CancelSubscribe error", e)
        }
    }
}
