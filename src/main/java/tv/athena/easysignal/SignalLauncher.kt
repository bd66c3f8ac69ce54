/*
 * Routes outgoing protocol requests through a shared proto manager and routes incoming responses
 * back to per-request callbacks or to registered broadcast callbacks. Each request is stamped with
 * a ctx string and wrapped in a ReqPair, then posted to a request TaskQueue. The queue's handler
 * stores the pair under that ctx, sends it over the sess, svc or login channel according to its
 * type, and starts a timeout tick. Four watchers post each non-null response onto an event
 * TaskQueue, whose handler picks a dispatcher by command id; each dispatcher tries a ReqPair match
 * first and falls back to the broadcasts for that message id. A timeout either re-posts the pair
 * for another attempt or reports failure, and start hands both queues the same HandlerThread.
 */
package tv.athena.easysignal

import android.os.HandlerThread
import android.os.Looper
import androidx.annotation.Keep
import com.bratevik.api.IProtoMgr
import com.bratevik.api.base.ProtoRequest
import com.bratevik.api.base.ProtoResponse
import com.bratevik.api.base.ResponseCallback
import com.bratevik.api.base.ResponseListener
import logging.LogRegistry as Logger2
import app.event.ProtocolEvents as LoginEvents
import app.event.ProtocolEvents.BaseEvent as LoginEvent
import app.event.ProtoMessages.BaseMessage
import app.proto.EventProtocol as ReportEvents
import app.proto.EventProtocol.TwoStringPacket
import app.host.ServiceLocator
import protocol.Packets.BasePacket
import protocol.SessEvent
import protocol.SessEvent.BaseEvent
import app.text.SvcEvent
import app.text.SvcEvent.BasePacket as SvcPacket
import app.text.SvcEvent.TextPacket
import app.text.ProtocolRequests.ContextRequest
import tv.athena.easysignal.utils.EveryNCounter
import tv.athena.easysignal.utils.SyncMap
import tv.athena.easysignal.utils.TaskQueue
import tv.athena.easysignal.utils.TimeoutCalculator
import tv.athena.easysignal.utils.UniqueKeyBuilder

internal class SignalLauncher {

    companion object {
        const val TAG = "ch==SignalLauncher"
    }

    /**
     * Used only in dispatchSessionEvent, where its tick() result decides whether a 20006 broadcast
     * gets logged.
     */
    private val pairCache = EveryNCounter(60)

    /**
     * Builds the class-name ctx keys for sendRequestWithClassName and the register ids for
     * broadcasts.
     */
    private val idFormatter = UniqueKeyBuilder()

    /**
     * Pending requests keyed by ctx. ReqTaskHandler stores a pair only when it has a callback. A
     * pair is removed by its first matching response, by a timeout, or by an unsupported request
     * type; svc dispatch puts 1N pairs back.
     */
    private val reqPairs = SyncMap<String, ReqPair>()
    /**
     * Outer key is the message id. Inner key is joinArgs(event name, callback hashCode), so
     * registering the same callback twice for one id replaces the entry instead of adding a second
     * one.
     */
    private val broadcastPairs = SyncMap<Int, SyncMap<String, BroadcastPair>>()

    /**
     * May be null; every use below goes through ?. so sends and registrations then silently do
     * nothing.
     */
    private val protoMgr = ServiceLocator.getService<IProtoMgr>(IProtoMgr::class.java)

    private val sessWatcher = SessionWatcher()
    private val svcWatcher = SvcWatcher()
    private val reportWatcher = ReportWatcher()
    private val loginWatcher = LoginWatcher()

    /**
     * Kotlin runs this block in declaration order: after the fields above, and before the task
     * handlers, queues and timeoutHandler below are created.
     */
    init {
        if (protoMgr == null) {
            Logger2.e(TAG, "***** IAthProtoMgr is not ready *****")
        }
        activeOnSignalEvent()
    }

    private val reqTaskHandler = ReqTaskHandler()
    private val eventTaskHandler = EventTaskHandler()

    private val eventQueue = TaskQueue(
        "SignalLauncher-event",
        eventTaskHandler
    )
    private val reqQueue = TaskQueue(
        "SignalLauncher-req",
        reqTaskHandler
    )
    /**
     * Ticks run on the main looper, so onTimeout reads and writes reqPairs from the main thread as
     * well as from the queue handlers.
     */
    private val timeoutHandler =
        TimeoutHandler(Looper.getMainLooper())

    /**
     * The same outer thread, possibly null, is handed to both queues unchanged.
     */
    fun start(thread: HandlerThread?) {
        reqQueue.setOuterHandlerThread(thread)
        eventQueue.setOuterHandlerThread(thread)
    }

    /**
     * Drops queued requests and resets the timeout ticks. eventQueue, reqPairs and broadcastPairs
     * are left as they are, so registered broadcasts still receive events.
     */
    fun stop() {
        reqQueue.clear()
        timeoutHandler.reset()
    }

    /**
     * Detaches the same four watchers activeOnSignalEvent attached, then destroys both queues.
     */
    fun destroy() {
        Logger2.d(TAG, "destroy")
        protoMgr?.sess?.removeCallback(sessWatcher)
        protoMgr?.svc?.removeListener(svcWatcher)
        protoMgr?.report?.removeResponseListener(reportWatcher)
        protoMgr?.login?.removeResponseListener(loginWatcher)
        reqQueue.destroy()
        eventQueue.destroy()
    }

    /**
     * 发送不带回调的请求，结果只通过已注册的[BroadcastCallback]返回
     */
    fun sendRequestRequireBroadcast(ctx: String, job: JobRequest) {
        Logger2.d(TAG, "sendRequestRequireBroadcast: ctx=$ctx")
        // With a null callback ReqTaskHandler neither stores the pair nor starts a timeout, so the
        // response can only reach registered broadcasts.
        sendRequest(ctx, job, null)
    }

    /**
     * 发送请求，以[responseMessageId]对应的消息名作为ctx匹配回调
     */
    fun sendRequestWithResponse(job: JobRequest, responseMessageId: Int,
                                callback: JobCallback<ProtoResponse>? = null)
            : String {

        // The ctx is the event name of responseMessageId. Two outstanding requests expecting the
        // same response therefore share one reqPairs key, and the later one replaces the earlier.
        val ctx = toMessageKey(responseMessageId)
        sendRequest(ctx, job, callback)
        return ctx
    }

    /**
     * 发送1对N的请求，以[responseMessageId]对应的消息名作为ctx匹配回调
     */
    fun sendRequestForResponse(job: JobRequest, responseMessageId: Int,
                               callback: JobCallback<ProtoResponse>? = null)
            : String {

        val ctx = toMessageKey(responseMessageId)
        // Only dispatchSvcEvent honours is1N. The other dispatchers remove the pair on its first
        // match like any other request.
        sendRequest(ctx, job, callback, true)
        return ctx
    }

    /**
     * 发送请求，以请求的类名生成ctx匹配回调
     */
    fun sendRequestWithClassName(job: JobRequest,
                                 callback: JobCallback<ProtoResponse>? = null)
            : String {

        val reqClassName = job.request.javaClass.simpleName
        // The returned key lets the caller pass it to cancelRequest. dispatchSvcEvent looks pairs
        // up only by message key, so a class-name ctx is never matched there.
        val ctx = idFormatter.uniqueKey(reqClassName)
        sendRequest(ctx, job, callback)
        return ctx
    }

    /**
     * 发送请求:
     * @param ctx: 用于匹配回调的上下文
     * @param job: 请求实体，内含请求对象
     * @param callback: 请求时的回调
     * @param is1N: 是否1对N的回调 true：匹配到此ctx后，保留ctx-cb配对并取消超时计时，以便继续接收
     */
    private fun sendRequest(ctx: String, job: JobRequest,
                            callback: JobCallback<ProtoResponse>? = null, is1N: Boolean = false) {
        Logger2.d(TAG, "sendRequest: ctx=$ctx")
        // The ctx must be in the request before it is queued. Dispatchers look it up again from
        // event.label, event.first or event.extra.
        attachReqContext(
            job.request,
            ctx,
            job.tag
        )
        // Restarts the retry count for this send. Timeout retries re-post the same pair without
        // resetting, so shouldRetry counts across all attempts of this call.
        job.reqStrategy.reset()
        if (!job.isCancelled) {
            reqQueue.post(
                ReqPair(
                    job.tag,
                    ctx,
                    job,
                    callback,
                    is1N
                )
            )
        } else {
            // A cancelled job skips the queue and is handled at once on the calling thread. The
            // handler still sends it, and it times out only if isEnabled.
            reqTaskHandler.handle(
                ReqPair(
                    job.tag,
                    ctx,
                    job,
                    callback,
                    is1N
                )
            )
        }
    }

    /**
     * 反注册广播
     */
    fun unRegisterBroadcast(
        responseMessageId: Int,
        broadcast: BroadcastCallback<ProtoResponse>
    ): Boolean
    {

        val msgName = MessageNames.eventNameOf(responseMessageId)
        // The key is built exactly as in registerBroadcast, so unregistering needs the same
        // message id and a callback with the same hashCode. The inner map stays behind even when
        // emptied; dispatchers skip empty maps through takeIf.
        val registerId: String = idFormatter.joinArgs(msgName, broadcast.hashCode())
        Logger2.d(TAG, "unRegisterBroadcast: registerId=$registerId")
        return broadcastPairs[responseMessageId]?.remove(registerId) != null
    }

    /**
     * 注册广播
     */
    fun registerBroadcast(messageId: Int, broadcast: BroadcastCallback<ProtoResponse> )
    {
        val msgName = MessageNames.eventNameOf(messageId)
        val registerId: String = idFormatter.joinArgs(msgName, broadcast.hashCode())

        Logger2.d(TAG, "registerBroadcast: msgId=$messageId, registerId=$registerId")
        // Get-or-create: a newly created inner map only becomes visible to dispatchers once it is
        // written back below.
        val pairs = broadcastPairs[messageId] ?: SyncMap()
        pairs[registerId] = BroadcastPair(
            registerId,
            broadcast
        )
        broadcastPairs[messageId] = pairs
    }

    /**
     * 取消该ctx请求的超时计时
     */
    fun cancelRequest(tag: String) {
        // Only the timeout tick stops. The ReqPair stays in reqPairs, so a later matching response
        // still reaches its callback.
        timeoutHandler.removeTick(tag)
    }

    private fun toMessageKey(messageId: Int): String {
        return MessageNames.eventNameOf(messageId)
    }

    private fun attachReqContext(req: ProtoRequest, ctx: String, tag: String?) {
        // These are the same three types ReqTaskHandler can send. Any other request is only logged
        // here and is later dropped by that handler.
        when (req) {
            is BasePacket -> req.ctx = ctx
            is ContextRequest -> req.context = ctx
            is BaseMessage -> req.setContext(ctx)
            else -> {
                Logger2.e(
                    TAG,
                    "attachReqContext: ignore, req is not support: ${req.javaClass.simpleName}"
                )
            }
        }
    }

    /**
     * 监听proto manager 各个Protocol状态、及事件
     */
    fun activeOnSignalEvent() {
        if (protoMgr == null) {
            Logger2.e(TAG, "activeOnSignalEvent: ignore, IAthProtoMgr is not ready")
        }

        Logger2.d(
            TAG,
            "activeOnSignalEvent, watch: mSessionWatcher=$sessWatcher, " +
                    "mSvcWatcher$svcWatcher,, mReportWatcher=$reportWatcher, mLoginWatcher=$loginWatcher"
        )
        
        // The session channel takes a single callback through setCallback, while the other three
        // channels add listeners; destroy removes each the matching way.
        protoMgr?.sess?.setCallback(sessWatcher)
        protoMgr?.svc?.addListener(svcWatcher)
        protoMgr?.report?.addResponseListener(reportWatcher)
        protoMgr?.login?.addResponseListener(loginWatcher)
    }

    /**
     * 请求与其回调的配对
     */
    @Keep
    data class ReqPair(
        val bzExtend: String?,
        val ctx: String,
        val job: JobRequest,
        val cb: JobCallback<ProtoResponse>?,
        val is1N: Boolean = false
    ) {

        /**
         * Leaves out bzExtend, the callback and is1N to keep log lines short.
         */
        override fun toString(): String {
            return "ReqPair(ctx='$ctx', job=$job)"
        }
    }

    /**
     * Holds a broadcast callback together with the register id it was stored under.
     */
    @Keep
    data class BroadcastPair(val broadcastId: String, val bc: BroadcastCallback<ProtoResponse>) {
        override fun toString(): String {
            return "BroadcastPair(bcId='$broadcastId')"
        }
    }

    /**
     * All four watchers do the same thing: they drop null responses and post the rest to
     * eventQueue, so dispatch runs on that queue's thread rather than the caller's.
     */
    private inner class SessionWatcher : ResponseCallback {
        override fun onResponse(response: ProtoResponse?) {
            if (response != null) {
                eventQueue.post(response)
            }
        }
    }

    private inner class SvcWatcher : ResponseListener {
        override fun onResponse(response: ProtoResponse?) {
            if (response != null) {
                eventQueue.post(response)
            }
        }
    }

    private inner class ReportWatcher : ResponseListener {
        override fun onResponse(response: ProtoResponse?) {
            if (response != null) {
                eventQueue.post(response)
            }
        }
    }

    private inner class LoginWatcher : ResponseListener {
        override fun onResponse(response: ProtoResponse?) {
            if (response != null) {
                eventQueue.post(response)
            }
        }
    }

    inner class TimeoutHandler(looper: Looper) : TimeoutCalculator<String>(looper) {
        override fun onTimeout(ctx: String?) {
            if (ctx == null) {
                Logger2.w(TAG, "ReqTimeout: missing reqContext!!!")
                return
            }
            // Removing the pair means that a response arriving after this point finds no callback.
            // If the pair is already gone because it was answered or cancelled, the timeout does
            // nothing.
            reqPairs.remove(ctx)?.let { reqPair ->

                if (reqPair.job.reqStrategy.shouldRetry()) {
                    Logger2.w(TAG, "ReqTimeout: req will retry, ctx=${reqPair.ctx}")
                    // Re-posting runs ReqTaskHandler again, which re-sends the same request with
                    // the same ctx and starts a new tick.
                    reqQueue.post(reqPair)
                } else {
                    //超过重试次数，直接通知给失败
                    Logger2.e(TAG, "ReqTimeout: retry reach limit, $reqPair")
                    // Only pairs with a callback are ever stored, so in practice this failure
                    // always reaches a callback.
                    reqPair.cb?.onFailure(-1, "timeout")
                }
            }
        }
    }

    private inner class ReqTaskHandler : TaskQueue.TaskHandler<ReqPair>() {
        override fun handle(reqPair: ReqPair) {
            Logger2.d(TAG, "ReqTaskHandler exec: $reqPair")
            //发送请求
            if (reqPair.cb != null) {
                // Stored before sending, so a response that arrives quickly can already find its
                // pair.
                reqPairs[reqPair.ctx] = reqPair
            }
            val code = when (reqPair.job.request) {
                is BasePacket -> {
                    protoMgr?.sess?.sendRequest(reqPair.job.request)
                }
                is ContextRequest -> {
                    protoMgr?.svc?.sendRequest(reqPair.job.request)
                }
                is BaseMessage -> {
                    protoMgr?.login?.send(reqPair.job.request)
                }
                else -> {
                    Logger2.e(
                        TAG,
                        "mReqTaskHandler.exec: ignore, not support req: ${reqPair.job.request}"
                    )
                    // Undoes the store above. An unsupported request gets no timeout and no
                    // failure callback.
                    reqPairs.remove(reqPair.ctx)
                    return
                }
            }
            // Example: with protoMgr null, code is null and null != 0 holds, so this is logged.
            // The pair still stays stored and still times out, so a failed send ends on the retry
            // or failure path.
            if (code != 0) {
                Logger2.e(TAG, "ReqTaskHandler exec: failed, code=$code, ctx=${reqPair.ctx}")
            }
            //超时计时
            if (reqPair.job.isEnabled && reqPair.cb != null) {
                timeoutHandler.tick(reqPair.ctx, reqPair.job.reqStrategy.getTimeout())
            }
        }
    }


    private inner class EventTaskHandler : TaskQueue.TaskHandler<ProtoResponse>() {
        override fun handle(event: ProtoResponse) {
            // 按协议类型分发：1 会话，4 服务，0 登录，7 不处理，3 上报
            when (event.getCommandId()) {
                1 -> dispatchSessionEvent(event)
                4 -> dispatchSvcEvent(event)
                0 -> dispatchLoginEvent(event)
                // Command 7 and any unlisted id are dropped without logging.
                7 -> {

                }
                3 -> dispatchReportEvent(event)
                else -> {
                }
            }
        }
    }

    /**
     * Tries three stages in turn: the ctx in event.label, then the message-name key, then the
     * broadcasts for the message id. The first stage that matches stops the chain, so a request
     * match is not also broadcast.
     */
    private fun dispatchSessionEvent(event: ProtoResponse?) {
        when (event) {
            is BaseEvent -> {
                // Session events carry their own event type, which is converted here to the
                // message id used by the keys and broadcast tables.
                val msgId = SessEvent.toLegacyEventId(event.eventType)
                //优先使用上下文处理
                reqPairs.remove(event.label)?.apply {
                    Logger2.d(
                        TAG,
                        "dispatcherSessionEvent: sess event, ctx=${event.label}, messageId=$msgId, ${MessageNames.eventNameOf(msgId)}"
                    )
                    cb?.onSuccess(event)
                } ?: reqPairs.remove(toMessageKey(msgId))?.apply {
                    Logger2.d(
                        TAG,
                        "dispatcherSessionEvent: svc event, ctx=${event.label}, messageId=$msgId, ${MessageNames.eventNameOf(msgId)}"
                    )
                    // This second lookup catches requests keyed by response name through
                    // sendRequestWithResponse or sendRequestForResponse.
                    cb?.onSuccess(event)
                } ?: broadcastPairs[msgId]?.getMap()?.apply {
                    // 20006 的广播很频繁，日志只按间隔打印
                    if (msgId == 20006) {
                        if (pairCache.tick()) {
                            Logger2.d(
                                TAG,
                                "dispatcherSessionEvent: sess broadcast, ctx=${event.label}, messageId=$msgId, ${MessageNames.eventNameOf(
                                    msgId
                                )}"
                            )
                        }
                    } else {
                        Logger2.d(
                            TAG,
                            "dispatcherSessionEvent: sess broadcast, ctx=${event.label}, messageId=$msgId, ${MessageNames.eventNameOf(
                                msgId
                            )}"
                        )
                    }
                }?.takeIf { it.isNotEmpty() }?.apply {
                    // apply hands back the map even when it is empty; the takeIf above turns an
                    // empty map into null, so the event falls through to the warning.
                    values.forEach {
                        it.bc.onEvent(event)
                    }
                } ?: let {
                    // Example: a 20006 event with no request and no broadcast ends here with
                    // nothing logged, which keeps that frequent id out of the log.
                    if (msgId != 20006) {
                        Logger2.w(
                            TAG,
                            "dispatcherSessionEvent: unexpected sess event, ctx=${event.label}, messageId=$msgId, ${MessageNames.eventNameOf(
                                msgId
                            )}"
                        )
                    }
                }
            }
            else -> {
                Logger2.e(TAG, "dispatcherSessionEvent: case error, event=$event")
            }
        }
    }

    /**
     * Unlike the other dispatchers, this one looks up reqPairs only by message-name key and never
     * by the ctx carried in the event.
     */
    private fun dispatchSvcEvent(event: ProtoResponse?) {

        when (event) {
            is SvcPacket -> {
                val msgId = SvcEvent.mapEventId(event.eventId)
                //优先使用上下文处理
                reqPairs.remove(toMessageKey(msgId))?.apply {
                    Logger2.d(TAG, "dispatchSvcEvent: svc event, messageId=$msgId, ${MessageNames.eventNameOf(msgId)}")
                    //1N情况的时候，reqPair不移除，方便广播下次可以接着处理
                    if (is1N) {
                        reqPairs[ctx] = this
                        // The pair goes back before its callback runs and loses its timeout. No
                        // svc response removes it afterwards, so it keeps receiving until another
                        // dispatcher's match or stop and destroy paths take it out.
                        timeoutHandler.removeTick(ctx)
                    }
                    cb?.onSuccess(event)
                } ?: broadcastPairs[msgId]?.getMap()?.apply {
                    Logger2.d(TAG, "dispatchSvcEvent: svc broadcast, messageId=$msgId, ${MessageNames.eventNameOf(msgId)}")
                }?.takeIf { it.isNotEmpty() }?.apply {
                    values.forEach {
                        it.bc.onEvent(event)
                    }
                } ?: when(msgId) {
                    5 -> event as TextPacket
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Report events carry their ctx in event.first. When nothing matches, every message id is
     * logged as unexpected; there is no throttled id here.
     */
    private fun dispatchReportEvent( event: ProtoResponse?) {
        when (event) {
            is TwoStringPacket -> {
                val msgId = ReportEvents.mapEventCode(event.eventType)
                //优先使用上下文处理
                reqPairs.remove(event.first)?.apply {
                    Logger2.d(TAG, "dispatchReportEvent: report event, ctx=${event.first}, messageId=$msgId, ${MessageNames.eventNameOf(msgId)}")
                    cb?.onSuccess(event)
                } ?: broadcastPairs[msgId]?.getMap()?.apply {
                    Logger2.d(TAG, "dispatchReportEvent: report broadcast, messageId=$msgId, ${MessageNames.eventNameOf(msgId)}, ctx=${event.first}")
                }?.takeIf { it.isNotEmpty() }?.apply {
                    values.forEach {
                        it.bc.onEvent(event)
                    }
                } ?: run {
                    Logger2.w(
                        TAG,
                        "dispatchReportEvent: unexpected event, eventType=${event.eventType}, msgId=$msgId, desc=${MessageNames.eventNameOf(
                            msgId
                        )}"
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * Login events carry their ctx in event.extra, and every one is logged on entry before
     * matching.
     */
    private fun dispatchLoginEvent(event: ProtoResponse?) {
        when (event) {
            is LoginEvent -> {
                val msgId = LoginEvents.toProtocolId(event.code)
                Logger2.d(TAG, "dispatchLoginEvent: ctx=${event.extra}, event=$event")
                //优先使用上下文处理
                reqPairs.remove(event.extra)?.apply {
                    Logger2.d(
                        TAG,
                        "dispatchLoginEvent: login event, ctx=${event.extra}, messageId=$msgId, ${MessageNames.eventNameOf(
                            msgId
                        )}"
                    )
                    cb?.onSuccess(event)
                } ?: broadcastPairs[msgId]?.getMap()?.apply {
                    Logger2.d(
                        TAG,
                        "dispatchLoginEvent: login broadcast, messageId=$msgId, ${MessageNames.eventNameOf(
                            msgId
                        )}, ctx=${event.extra}"
                    )
                }?.takeIf { it.isNotEmpty() }?.apply {
                    values.forEach {
                        it.bc.onEvent(event)
                    }
                } ?: run {
                    Logger2.w(
                        TAG,
                        "dispatchLoginEvent: unexpected event, eventType=${event.code}, msgId=$msgId, desc=${MessageNames.eventNameOf(
                            msgId
                        )}"
                    )
                }
            }
            else -> {
            }
        }
    }


    /**
     * Returns the manager looked up at construction, which may be null.
     */
    fun getProtoMgr(): IProtoMgr? {
        return protoMgr
    }

}
