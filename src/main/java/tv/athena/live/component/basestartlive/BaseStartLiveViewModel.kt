/*
 * Connects a live-start screen component to the signalling session. On attach it registers one
 * response watcher on the session, or queues a retry until the proto manager finishes
 * initialising. Outbound calls check attachment, initialisation and join state before sending
 * packets. Requests that expect a reply store their callback in a one-shot map under a fixed key
 * and tag the packet with that key as its ctx; the watcher posts matching responses to the main
 * thread, where the key selects and removes the callback. Joining goes through the channel
 * service, whose result is mapped to a numeric code, cached and delivered on the main thread, and
 * detach undoes all of it.
 */
package tv.athena.live.component.basestartlive

import android.os.Handler
import android.os.Looper
import android.util.SparseArray

import com.bratevik.api.IProtoMgr
import com.bratevik.api.base.ProtoRequest
import com.bratevik.api.base.ProtoResponse
import com.bratevik.api.base.ResponseCallback

import app.host.ServiceLocator

import protocol.ChannelResponses.MicQueueListResp
import protocol.Packets.SparseBytesPacket
import protocol.Packets.StateFivePacket
import protocol.Packets.TimeStatePacket
import protocol.Packets.UidTimeStatePacket
import protocol.SessEvent.SessInfoExtEvent as ERequestOperRes
import protocol.SessEvent.JoinRes
import protocol.SessEvent.SessionStateEvent

import request.ChannelRequests.JoinRequest

import app.text.SvcEvent.ApInfo

import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IDataCallback
import tv.athena.live.base.mvvm.ComponentViewModel
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.JoinResult
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.component.BaseStartLiveComponent
import tv.athena.live.streambase.services.ProtoMgrProvider
import tv.athena.live.utils.AthLiveLog

/**
 * @Description: 直播的ViewModel层
 * 负责跟直播信令服 交互
 */
class BaseStartLiveViewModel : ComponentViewModel<BaseStartLiveComponent>() {

    /**
     * 当前的 信令的状态。
     */
    private var svcState = 0

    /**
     * Set in attach and cleared in detach; validateSignalState skips its joined check while this
     * is null, whereas joinChannel refuses with -3.
     */
    private var channelService: IChannelService? = null

    /**
     * 关注 ProtoMgr 初始化成功逻辑引入
     */
    private var watchRunnable: Runnable? = null

    /**
     * 加入频道的返回参数
     */
    private var joinResult: IAthLiveRoom.JoinResult? = null
    /**
     * Created at most once by initSessionWatcher and reused for every setCallback and
     * removeCallback call, so removal targets the same instance that was registered.
     */
    private var sessionWatcher: ResponseCallback? = null

    /**
     * Holds at most one pending callback per key; a second request with the same key replaces the
     * earlier callback, which is then never called.
     */
    private val disposableSignalSnapshot = DataCallbackMap()

    /**
     * 更新room数据的回调成功
     */
    private val updateChInfoKey = "updateChInfo"
    /**
     * 设置说话锁定的回调成功
     */
    private val micAdd2TopFirstKey = "micAdd2TopFirst"
    /**
     * 更新topQueue 置顶时间的回调成功
     */
    private val setTopQueueTimeKey = "setTopQueueTime"
    /**
     * 请求麦位queue的回调成功（可用于刷新队列）
     */
    private val requestMicQueueListKey = "requestMicQueueList"

    /**
     * Session responses and join results are posted here so every callback to the caller runs on
     * the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 请求结果的描述信息 logcat 专用
     * @param operRes ERequestOperRes
     * @return show String
     */
    private fun describeOperRes(operRes: ERequestOperRes): String {
        val show =
            "ERequestOperRes=>{uid=${operRes.timeA} mOperType=${operRes.level} mResCode=${operRes.flags10} mSubOperType=${operRes.status} ctx=${operRes.label}}"
        return show
    }

    companion object {
        const val TAG = "AthLiveApi: BaseStartLiveViewModel bslr==" //bslr=|basestartliveroom| msg= sig3==|signal&joinSuccess

    }


    /**
     * Runs on the main thread. It routes by response type and, for operation results, by the ctx
     * label the request stamped; each matched callback is called once and then removed. Responses
     * with no stored callback, unknown labels, JoinRes and SessionStateEvent produce no callback
     * here.
     */
    private fun handleSessionEvent(response: ProtoResponse?) {

        when (response) {
            is ERequestOperRes -> {
                AthLiveLog.info(TAG, describeOperRes(response))
                // The label carries the ctx set by updateChInfo or addMicToTopFirst;
                // setTopQueueTime also tags its packet but registers no callback, so its key has
                // no branch.
                when (response.label) {
                    updateChInfoKey -> {
                        val callback =
                            disposableSignalSnapshot[updateChInfoKey] as? IDataCallback<ERequestOperRes>
                        callback?.apply {
                            notifyOperResult(response, this)
                            // Removing after notifying means a later reply with the same label
                            // finds no callback and is ignored.
                            disposableSignalSnapshot.remove(updateChInfoKey)
                        }
                    }
                    micAdd2TopFirstKey -> {
                        val callback =
                            disposableSignalSnapshot[micAdd2TopFirstKey] as? IDataCallback<ERequestOperRes>
                        callback?.apply {
                            notifyOperResult(response, this)
                            disposableSignalSnapshot.remove(micAdd2TopFirstKey)
                        }
                    }
                }
            }
            is MicQueueListResp -> {
                // Matched by type alone rather than by label, and handed on without any error-code
                // check.
                val callback =
                    disposableSignalSnapshot[requestMicQueueListKey] as? IDataCallback<MicQueueListResp>
                callback?.apply {
                    onDataLoaded(response)
                    disposableSignalSnapshot.remove(requestMicQueueListKey)
                }
            }
        }
    }

    /**
     * 验证信令 可用状态
     * @return String 错误描述
     */
    private fun validateSignalState(): String? {
        // Checks run in this order and the first failure's message is returned; null means the
        // request may be sent.
        if (!isAttached()) {
            AthLiveLog.errorFormat(TAG, "BaseStartLiveViewModel is not active")
            return "BaseStartLiveViewModel is not active"
        }
        if (ServiceLocator.getService(IProtoMgr::class.java)?.isInited != true) {
            AthLiveLog.errorFormat(TAG, "sig3== *** Nimbus signal server is not init ***")
            return "Nimbus signal server is not init"
        }
        // When channelService is null this block is skipped, so only attachment and init gate the
        // request.
        channelService?.channelApi?.let {
            if (!it.hasJoined()) {
                AthLiveLog.errorFormat(TAG, "*** Nimbus signal server is not join ***")
                return "Nimbus signal server is not join"
            }
        }

        return null//all right
    }


    /**
     * Maps the join outcome to a code: 0 joined, 1 join refused, 2 kicked off, 3 timed out.
     * joinRes takes precedence over kickoffRes, which takes precedence over timeoutRes. For
     * example, a result whose joinRes.isSuccess is false yields code 1 with args set to the raw
     * result. If all three fields are null, nothing is cached and the callback is not called.
     */
    private fun deliverJoinResult(
        joinResultForApp: JoinResult?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        if (joinResultForApp != null) {
            val result = IAthLiveRoom.JoinResult()
            if (joinResultForApp.joinRes != null) {
                val joinRes = joinResultForApp.joinRes!!
                if (joinRes.isSuccess) {
                    result.apply {
                        code = 0
                        sid = joinRes.rootSid.toString()
                        subSid = joinRes.subSid.toString()
                        args = joinResultForApp
                    }
                    // Cached so a later joinChannel can answer from it instead of joining again.
                    joinResult = result
                    callback?.onDataLoaded(result)
                } else {
                    result.apply {
                        code = 1
                        args = joinResultForApp
                    }
                    joinResult = result
                    callback?.onDataLoaded(result)
                }
            } else if (joinResultForApp.kickoffRes != null) {
                result.apply {
                    code = 2
                    args = joinResultForApp
                }
                joinResult = result
                callback?.onDataLoaded(result)
            } else if (joinResultForApp.timeoutRes != null) {
                result.apply {
                    code = 3
                    args = joinResultForApp
                }
                joinResult = result
                callback?.onDataLoaded(result)
            }
        } else {
            // Null arrives only from the join failure path, so the channel API's own code and
            // message are replaced by -1.
            callback?.onDataNotAvailable(-1, "JoinResult null")
        }
    }

    /**
     * Builds the watcher only on the first call; later calls keep the existing instance.
     */
    private fun initSessionWatcher() {
        if (sessionWatcher == null) {
            AthLiveLog.info(TAG, "sig3== initSessionWatcher create sessionWatcher")
            sessionWatcher = object : ResponseCallback {
                override fun onResponse(response: ProtoResponse?) {
                    AthLiveLog.info(TAG, "sessionWatcher->$response")
                    // Runs on whichever thread the session calls back on, for every response,
                    // before any type filtering.
                    processSvcState(response)
                    // Only these four types are forwarded to the main thread; all other responses
                    // stop after the state check.
                    if (response is ERequestOperRes
                        || response is JoinRes || response is SessionStateEvent
                        || response is MicQueueListResp
                    ) {
                        //回调到app，建议切换到主线程。UI安全
                        mainHandler.post {
                            handleSessionEvent(response)
                        }
                    }
                }
            }
        }
    }

    /**
     * flags10 serves as the result code: 0 calls onDataLoaded, and any other value is passed
     * through as the error code, e.g. 5 gives onDataNotAvailable(5, ...).
     */
    private fun notifyOperResult(
        response: ERequestOperRes,
        callback: IDataCallback<ERequestOperRes>
    ) {
        val errorCode = response.flags10
        if (errorCode == 0) {
            callback.onDataLoaded(response)
        } else {
            callback.onDataNotAvailable(
                errorCode,
                "操作失败，请拿errorCode 对照 AthSessEvent.ERequestOperRes.OPERATOR_xxx码表"
            )
        }

    }


    /**
     * Runs as the init task queued in attach. If the session is still missing, nothing is
     * registered and the task is not queued again.
     */
    private fun retryWatchSession() {
        val protoMgr = ServiceLocator.getService(IProtoMgr::class.java)
        val iSession = protoMgr?.sess
        AthLiveLog.info(TAG, "sig3== ==>Start IProtoMgr watch, iSession again:$iSession")
        iSession?.let {
            initSessionWatcher()
            it.setCallback(sessionWatcher)
        }
    }

    private fun processSvcState(response: ProtoResponse?) {
        if (response != null) {
            // Only a response with command id 4 and category 4 is cast to ApInfo, and its apId
            // becomes svcState.
            if (response.getCommandId() == 4 && response.getCategory() == 4) {
                val apInfo = (response as ApInfo)
                svcState = apInfo.apId
                AthLiveLog.info(TAG, "processSvcState, mSvcState = $svcState")
            }
        }
    }

    /**
     * The send's return code is only logged, never reported to a caller; nothing is sent when the
     * proto manager or its session is absent.
     */
    private fun sendSignalRequest(request: ProtoRequest, name: String? = null) {
        val protoMgr = ServiceLocator.getService(IProtoMgr::class.java)
        val iSession = protoMgr?.sess
        val reCode = iSession?.sendRequest(request)
        AthLiveLog.info(
            TAG,
            "sig3== sendSignalRequest: name=$name: req=$request, reCode=$reCode"
        )
    }

    /**
     * 设置置顶时间
     * @param topSid Long
     * @param time Int 置顶时间（默认9999）
     */
    fun setTopQueueTime(topSid: Long, time: Int = 9999) {
        AthLiveLog.info(TAG, "sig3== setTopQueueTime, topSid = $topSid, time = $time")
        // This sender takes no callback, so a failed validation returns silently and the reply is
        // routed nowhere.
        validateSignalState()?.apply {
            return
        }
        val timeStatePacket = TimeStatePacket(topSid, time).also {
            it.setCtx(setTopQueueTimeKey)
        }
        sendSignalRequest(timeStatePacket, setTopQueueTimeKey)
    }

    /**
     * 更新 直播间数据
     * @param packet SparseBytesPacket
     * @param callback IDataCallback<ERequestOperRes>
     */
    fun updateChInfo(
        packet: SparseBytesPacket,
        callback: IDataCallback<ERequestOperRes>?
    ) {
        // Validation failures are reported as -1 with the message from validateSignalState.
        validateSignalState()?.apply {
            callback?.onDataNotAvailable(-1, this)
            return
        }
        // The packet is tagged only when a callback exists; without one its reply carries no
        // matching label and is dropped.
        callback?.apply {
            disposableSignalSnapshot[updateChInfoKey] = this
            packet.setCtx(updateChInfoKey)
        }
        sendSignalRequest(packet, updateChInfoKey)
    }

    /**
     * Teardown order: drop the cached join result, cancel any queued init task, unregister the
     * watcher, leave the channel, then fail each pending callback with -2 before clearing the map
     * and calling super.
     */
    override fun detach() {
        joinResult = null
        ProtoMgrProvider.removeInitTask(watchRunnable)
        watchRunnable = null

        ServiceLocator.getService(IProtoMgr::class.java)?.sess?.removeCallback(sessionWatcher)
        AthLiveLog.info(TAG, "sig3== ==>Stop IProtoMgr watch")
        // Must run before channelService is cleared; otherwise leave would never reach the channel
        // API.
        leaveChannel()
        channelService = null
        // Each pending caller is told the request will not complete, instead of waiting forever.
        disposableSignalSnapshot.values.forEach {
            it.onDataNotAvailable(-2, "BaseStartLiveViewModel onDestroy")
        }
        disposableSignalSnapshot.clear()
        super.detach()
    }


    /**
     * 信令（channel协议）登陆
     * @param sid 频道id
     * @param subSid 子频道id
     * @param packet props
     * @param appJoinType 加入类型
     * @param businessId 业务id
     * @param appContext appctx
     * @param callback JoinResult
     */
    fun joinChannel(
        sid: Long,
        subSid: Long,
        packet: SparseArray<ByteArray>?,
        appJoinType: Int,
        businessId: Int,
        appContext: ByteArray?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        // Unlike validateSignalState, the failures here get distinct codes: -1 not attached, -2
        // not initialised, -3 no channel service.
        if (!isAttached()) {
            callback?.onDataNotAvailable(-1, "BaseStartLiveViewModel is not active")
            return
        }
        if (ServiceLocator.getService(IProtoMgr::class.java)?.isInited != true) {
            AthLiveLog.errorFormat(TAG, "sig3== *** Nimbus signal server is not init ***")
            callback?.onDataNotAvailable(-2, "Nimbus signal server is not init")
            return
        }
        if (channelService == null) {
            AthLiveLog.errorFormat(TAG, "*** mChannelApi is null ***")
            callback?.onDataNotAvailable(-3, "Channel api is null")
            return
        }
        channelService?.apply {
            val params: MutableMap<String, Any?> = HashMap()
            params["sid"] = sid
            params["subSid"] = subSid
            params["props"] = packet
            params["appJoinType"] = appJoinType
            params["businessId"] = businessId
            params["appctx"] = appContext

            // Registers the shared watcher again so session events keep flowing while joined.
            ServiceLocator.getService(IProtoMgr::class.java)?.apply {
                sess?.setCallback(sessionWatcher)
            }

            /**
             * 当前 已经是登陆的状态 则直接回调回去
             */
            AthLiveLog.info(TAG, "try join")
            // A cached result is reused only when the session's isMuted() returns true; in every
            // other case a fresh join request is sent even though a result is cached.
            if (joinResult != null) {
                var flag = false
                ServiceLocator.getService(IProtoMgr::class.java)?.also {
                    it.sess?.also {
                        if (true == it.isMuted()) {
                            flag = true
                        }
                    }
                }
                if (flag) {
                    AthLiveLog.info(TAG, "sig3== Nimbus signal server has been login")
                    joinResult?.apply {
                        callback?.onDataLoaded(this)
                    }
                    return
                }
            }
            AthLiveLog.info(
                TAG, "sig3== Join with params: sid=$sid subSid=$subSid" +
                        " props$packet appJoinType=$appJoinType businessId=$businessId appctx=$appContext"
            )

            val request =
                JoinRequest(
                    sid, subSid, packet, appJoinType, "startlive", businessId
                )
            // Both outcomes go through postJoinResult to the main thread; the failure path passes
            // null, so the caller receives -1.
            channelApi?.join(request, object : ChannelCallback<JoinResult> {
                override fun onSuccess(response: JoinResult) {
                    AthLiveLog.info(TAG, "join.onResponseSuccess->$response")

                    postJoinResult(response, callback)
                }

                override fun onFailure(code: Int, msg: String?) {
                    AthLiveLog.errorFormat(TAG, "join.onResponseFailure: $code, $msg")
                    postJoinResult(null, callback)
                }
            })
            return
        }
    }

    private fun postJoinResult(
        joinResult: JoinResult?,
        callback: IDataCallback<IAthLiveRoom.JoinResult>?
    ) {
        mainHandler.post {
            deliverJoinResult(joinResult, callback)
        }
    }

    /**
     * 信令（channel协议）退出
     */
    fun leaveChannel() {
        // Called by callers and by detach. It unregisters the watcher and drops the cached result
        // before asking the channel API to leave, so a later joinChannel always sends a fresh
        // join.
        AthLiveLog.info(TAG, "sig3== try leave")
        ServiceLocator.getService(IProtoMgr::class.java)?.apply {
            sess?.removeCallback(sessionWatcher)
        }
        joinResult = null
        channelService?.apply {
            channelApi?.leave()
        }
    }

    /**
     * 上麦置顶请求
     * @param packet UidTimeStatePacket
     * packet.setCtx(ctx) 标记下，返回时候会针对性处理
     * @param callback IDataCallback<ERequestOperRes>
     */
    fun addMicToTopFirst(packet: UidTimeStatePacket, callback: IDataCallback<ERequestOperRes>?) {
        // Same flow as updateChInfo: validate, store the callback under its key, tag the packet,
        // send; the reply is routed by the label micAdd2TopFirst.
        validateSignalState()?.apply {
            callback?.onDataNotAvailable(-1, this)
            return
        }
        callback?.apply {
            disposableSignalSnapshot[micAdd2TopFirstKey] = this
            packet.setCtx(micAdd2TopFirstKey)
        }
        sendSignalRequest(packet, micAdd2TopFirstKey)
    }

    /**
     * If the session exists now, the watcher is registered at once. Otherwise a single retry
     * runnable is queued with ProtoMgrProvider; the null check stops repeated attaches from
     * queuing more than one, and detach removes it.
     */
    override fun attach(component: BaseStartLiveComponent) {
        super.attach(component)
        channelService = ServiceLocator.getService(IChannelService::class.java)
        val protoMgr = ServiceLocator.getService(IProtoMgr::class.java)
        val iSession = protoMgr?.sess
        if (iSession != null) {
            initSessionWatcher()
            iSession.setCallback(sessionWatcher)
            AthLiveLog.info(TAG, "sig3== ==>Start IProtoMgr watch")
        } else {
            if (watchRunnable == null) {
                val runnable = Runnable {
                    retryWatchSession()
                }
                watchRunnable = runnable
                ProtoMgrProvider.addInitTask(runnable)
                AthLiveLog.info(TAG, "sig3== ==>Start IProtoMgr watch add mWatchRunnable")
            }
        }
    }

    /**
     * 刷新麦位队列
     * @param topSid Long 业务分区ID
     * @param callback IDataCallback<MicQueueListResp>?
     */
    fun requestMicQueueList(topSid: Long, callback: IDataCallback<MicQueueListResp>?) {
        AthLiveLog.info(TAG, "sig3== requestMicQueueList, topSid = $topSid")
        validateSignalState()?.apply {
            callback?.onDataNotAvailable(-1, this)
            return
        }

        // The reply comes back as MicQueueListResp and is matched by type, so the ctx tag here
        // does not affect routing.
        val timeStatePacket = StateFivePacket(topSid)
        callback?.apply {
            disposableSignalSnapshot[requestMicQueueListKey] = this
            timeStatePacket.setCtx(requestMicQueueListKey)
        }
        sendSignalRequest(timeStatePacket, requestMicQueueListKey)
    }

}
