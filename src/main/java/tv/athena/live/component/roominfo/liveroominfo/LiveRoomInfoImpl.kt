/*
 * Exposes live-room, notice, assistant, history, popout and preview calls, plus broadcast and
 * unicast registration, by forwarding each one to one of four request APIs built by
 * RequestFactory. Request methods enqueue the caller's request, and the result comes back only
 * through the caller's PbCallback; register methods return a key that the matching unRegister
 * method takes. onRoomInfoAttached must run before onRoomInfoDetached: attach registers the app id
 * for channel broadcasts and subscribes to room-info broadcasts, and detach undoes both. State
 * shared across these calls is the deferred registration task, the last accepted broadcast
 * timestamp and the listener set, which all broadcasts fan out to.
 */
package tv.athena.live.component.roominfo.liveroominfo

import app.host.ServiceLocator

import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveAssistantQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveAssistantQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveHistorySummaryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LiveHistorySummaryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutSaveReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.LivePopoutSaveResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeModifyReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeModifyResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeQueryReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinfo.NoticeQueryResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.CreatePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.CreatePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.DeletePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.DeletePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.PreviewChangeBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByIdReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByIdResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewBySidReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewBySidResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByUidReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.QueryPreviewByUidResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeChangeUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.SubscribeResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UnsubscribeReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UnsubscribeResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UpdatePreviewReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepreview.UpdatePreviewResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.EndLiveUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetClientLiveRoomInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetVoiceRoomInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.GetVoiceRoomInfoResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateClientLiveRoomInfoBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveroom.UpdateVoiceRoomInfoBroadcast
import com.bratevik.api.IProtoMgr

import appconfig.ServiceConfigManager

import app.text.ProtocolRequests

import tv.athena.live.api.ILiveRoomInfoApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.channel.IChannelService
import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.component.roominfo.LogTags
import tv.athena.live.component.roominfo.RoomInfoListener
import tv.athena.live.config.ServiceConfigConsumer
import tv.athena.live.pbcommon.api.ILiveCreatePreviewApi
import tv.athena.live.pbcommon.api.ILiveInfoRequestApi
import tv.athena.live.pbcommon.api.ILiveRoomRequestApi
import tv.athena.live.pbcommon.api.IStartLiveRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.status.ApplicationStatus
import tv.athena.live.streambase.services.ProtoMgrProvider
import tv.athena.live.utils.AthLiveLog

/**
 * @suppress
 */
class LiveRoomInfoImpl : RoomInfoListener(), ILiveRoomInfoApi {
    companion object {
        private val TAG = LogTags.tagWithPrefix("LiveRoomInfoImpl")
        /**
         * A room-info broadcast whose timestamp is at most this far past the last accepted one is
         * dropped, and so is any broadcast whose timestamp is older than the last accepted one.
         */
        const val MIN_INTERVAL_MS = 5000
    }

    /**
     * Set on attach and nulled on detach, so it is non-null only between those two calls.
     */
    private var roomInfoComponent: RoomInfoComponent? = null

    /**
     * The tag of broadcast callback.
     *
     * @suppress
     */
    private var liveRoomInfoKey: String? = null

    /**
     * Last timestamp of room info broadcast.
     */
    private var lastRoomInfoTimestamp: Long = 0

    /**
     * Enable auto Refresh Room Info.
     *
     * @suppress
     */
    private var autoRefreshEnabled = false

    /**
     * Holds at most one deferred registration, so repeated calls made while no session exists do
     * not queue the same work twice; unRegisterChannelBroadcast clears it.
     */
    private var pendingChannelTask: Runnable? = null

    /**
     * Each request API is created once per instance and reused by every call below; preview
     * operations go through createPreviewApi, room and voice-room calls through roomRequestApi,
     * notice, assistant, history and popout calls through liveInfoRequestApi.
     */
    private val startLiveRequestApi = RequestFactory.create(IStartLiveRequestApi::class.java)

    private val roomRequestApi = RequestFactory.create(ILiveRoomRequestApi::class.java)

    private val liveInfoRequestApi = RequestFactory.create(ILiveInfoRequestApi::class.java)

    private val createPreviewApi = RequestFactory.create(ILiveCreatePreviewApi::class.java)

    /**
     * Set semantics rely on each listener's equals and hashCode, so one listener added twice is
     * notified once per broadcast.
     */
    private val liveRoomInfoListeners = HashSet<IRoomInfoComponentApi.AbsLiveRoomInfoListener>()

    /**
     * 注册频道广播
     */
    private fun registerChannelBroadcast() {
        val serviceConfigConsumer = ServiceConfigManager.getInstance().getService(ServiceConfigConsumer::class.java)
        // Any null in the config chain falls back to app id 0, and the request is still sent with
        // that value.
        val appId = serviceConfigConsumer?.getConsumeConfig()?.serviceEnv?.mapServiceType(0) ?: 0

        val protoMgr = ServiceLocator.locate(IProtoMgr::class.java)
        // With no IProtoMgr or no session yet, the app id cannot be sent now and registration is
        // deferred below.
        val iSession = protoMgr?.sess

        if (iSession != null) {
            // The return code of sendRequest is only logged; no retry depends on it.
            val reCode = iSession.sendRequest(ProtocolRequests.AppIdListRequest(intArrayOf(appId)))
            AthLiveLog.info(TAG, "sig3== registerChannelBroadcast: appId=$appId, reCode=$reCode")
        } else {
            AthLiveLog.info(TAG, "sig3== registerChannelBroadcast: appId=$appId, null iSession")
            // Guards against queuing a second ready task when this path is reached again before
            // the proto manager becomes ready.
            if (pendingChannelTask == null) {
                val task = Runnable {
                    AthLiveLog.info(TAG, "sig3== registerChannelBroadcast: appId=$appId, on execute runnable")
                    // The retry repeats the whole lookup, so it uses whatever config and session
                    // exist when the task runs. pendingChannelTask is still set at that point, so
                    // if the session is still null no further task is queued.
                    registerChannelBroadcast()
                }
                pendingChannelTask = task
                // The task is handed to ProtoMgrProvider, which runs it later; the reference kept
                // above lets detach withdraw it.
                ProtoMgrProvider.addReadyTask(task)
            }
        }
    }

    /**
     * 注销频道广播
     */
    private fun unRegisterChannelBroadcast() {
        val serviceConfigConsumer = ServiceConfigManager.getInstance().getService(ServiceConfigConsumer::class.java)
        // Derived exactly as in registerChannelBroadcast, so with unchanged config the unregister
        // targets the same app id.
        val appId = serviceConfigConsumer?.getConsumeConfig()?.serviceEnv?.mapServiceType(0) ?: 0

        val protoMgr = ServiceLocator.locate(IProtoMgr::class.java)
        val iSession = protoMgr?.sess
        if (iSession != null) {
            // Sends the sync request with the single app id; as with registration, the code is
            // only logged.
            val reCode = iSession.sendRequest(ProtocolRequests.AppIdSyncRequest(intArrayOf(appId)))
            AthLiveLog.info(TAG, "sig3== unRegisterChannelBroadcastWithAppId: appId=$appId, reCode=$reCode")
        } else {
            AthLiveLog.info(TAG, "sig3== unRegisterChannelBroadcastWithAppId: removeTask:$pendingChannelTask")
            // Without a session nothing was sent, so only the queued retry needs withdrawing; this
            // stops a registration from running after detach.
            ProtoMgrProvider.removeReadyTask(pendingChannelTask)
        }
        // Reset on both paths so that a later attach can queue a new task if it again finds no
        // session.
        pendingChannelTask = null
    }

    override fun onForegroundChanged(isForeground: Boolean) {
        // Keep empty
    }

    override fun onAppStatusChanged(applicationStatus: ApplicationStatus) {
        // Every status change is logged; on foreground a second log line is written and nothing
        // else happens.
        AthLiveLog.info(TAG, "appStatus [status : ${applicationStatus.status}]")

        when (applicationStatus.status) {
            ApplicationStatus.State.ONFOREGROUND -> {
                AthLiveLog.info(TAG, "appOnForeground: getRoomInfoImmediately")
            }
            else -> {
            }
        }
    }

    override fun addLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        // HashSet.add already ignores duplicates, so this check changes only the wording, not the
        // result.
        if (!liveRoomInfoListeners.contains(listener)) {
            liveRoomInfoListeners.add(listener)
        }
    }

    /**
     * Must be paired with onRoomInfoDetached, which unregisters what is set up here.
     */
    override fun onRoomInfoAttached(component: RoomInfoComponent?) {
        roomInfoComponent = component
        AthLiveLog.info(TAG, "onCreate: IChannelService = ${ServiceLocator.locate(IChannelService::class.java)}")
        // Channel broadcast registration runs only when an IChannelService is located; the
        // room-info broadcast below is registered either way.
        if (ServiceLocator.locate(IChannelService::class.java) != null) {
            AthLiveLog.info(TAG, "onCreate: addChannelEventHandler")
            registerChannelBroadcast()
        } else {
            AthLiveLog.errorFormat(TAG, "onCreate: Missing IChannelService, ignore registerChannelBroadcastWithAppId")
        }

        // The key returned by registration is kept so detach can unregister the same callback.
        liveRoomInfoKey = this.registerLiveRoomInfoBroadcast(object : BroadcastCallback<UpdateClientLiveRoomInfoBroadcast> {
            override fun onSuccess(successBody: SuccessBody<UpdateClientLiveRoomInfoBroadcast>) {
                // A missing response yields -1 as the timestamp.
                val timestamp = successBody.rsp?.timestamp ?: -1L
                AthLiveLog.info(TAG, "onBroadcast: timestamp=$timestamp, mLastRoomInfoTimestamp=$lastRoomInfoTimestamp")
                // Example: last accepted 100000 and new 104000 gives 4000, which is at most 5000,
                // so it is ignored and last stays 100000; new 105001 gives 5001 and is delivered.
                // A last value of 0 or less always lets the broadcast through.
                if (lastRoomInfoTimestamp > 0 && (timestamp - lastRoomInfoTimestamp <= MIN_INTERVAL_MS)) {
                    // ignore
                    AthLiveLog.info(TAG, "onBroadcast: Ignore, interval<=$MIN_INTERVAL_MS ms")
                } else {
                    // Stored before listeners run, so the throttle reflects this broadcast even if
                    // a listener throws. With a null response this stores -1 and notifies nobody,
                    // and the next broadcast then passes because -1 is not above 0.
                    lastRoomInfoTimestamp = timestamp
                    successBody.rsp?.also {
                        // Listeners are called in HashSet order, which is not defined. The loop
                        // runs over a copy, so a listener added or removed from inside
                        // onUpdateLiveRoomInfo takes effect from the next broadcast.
                        for (item in liveRoomInfoListeners.toList()) {
                            item.onUpdateLiveRoomInfo(it)
                        }
                    }
                }
            }
        })
        AthLiveLog.info(TAG, "onCreate: registerLiveRoomInfoBroadcast: $liveRoomInfoKey")
    }

    /**
     * Channel unregistration comes first, then the room-info broadcast, then listeners are
     * cleared, so no listener is notified once this call finishes.
     */
    override fun onRoomInfoDetached(component: RoomInfoComponent?) {
        unRegisterChannelBroadcast()
        if (liveRoomInfoKey != null) {
            // The property is a var and cannot be smart-cast, so it is read into a local before
            // use.
            val key = liveRoomInfoKey
            if (key!=null) {
                AthLiveLog.info(TAG, "onDestroy, unRegisterLiveRoomInfoBroadcast: ${key}")
                this.unRegisterLiveRoomInfoBroadcast(key)
            }
        }
        // Listeners added before a later attach must register again, since the set starts empty.
        this.liveRoomInfoListeners.clear()
        this.roomInfoComponent = null
    }

    /**
     * Each request method here follows one pattern: log the request, build the call on one API,
     * and enqueue it so the callback receives the response asynchronously.
     */
    override fun createPreview(req: CreatePreviewReq, callback: PbCallback<CreatePreviewResp>) {
        AthLiveLog.info(TAG, "createPreview: $req")
        createPreviewApi.createPreview(req).enqueue(callback)
    }

    override fun deletePreview(req: DeletePreviewReq, callback: PbCallback<DeletePreviewResp>) {
        AthLiveLog.info(TAG, "deletePreview: $req")
        createPreviewApi.deletePreview(req).enqueue(callback)
    }

    override fun enableAutoRefreshRoomInfo() {
        autoRefreshEnabled = true
    }

    override fun fetchLiveRoomAssistantInfo(req: LiveAssistantQueryReq, callback: PbCallback<LiveAssistantQueryResp>) {
        AthLiveLog.info(TAG, "fetchLiveRoomAssistantInfo: $req")
        liveInfoRequestApi.fetchLiveRoomAssistantInfo(req).enqueue(callback)
    }

    /**
     * Unlike most request methods, this one and qryVoiceRoomInfo do not log the request.
     */
    override fun getLiveRoomInfo(req: GetClientLiveRoomInfoReq, callback: PbCallback<GetClientLiveRoomInfoResp>) {
        roomRequestApi.getLiveRoomInfo(req).enqueue(callback)
    }

    override fun modifyLiveRoomNoticeInfo(req: NoticeModifyReq, callback: PbCallback<NoticeModifyResp>) {
        AthLiveLog.info(TAG, "modifyLiveRoomNoticeInfo: $req")
        liveInfoRequestApi.modifyLiveRoomNoticeInfo(req).enqueue(callback)
    }

    override fun qryVoiceRoomInfo(req: GetVoiceRoomInfoReq, callback: PbCallback<GetVoiceRoomInfoResp>) {
        roomRequestApi.qryVoiceRoomInfo(req).enqueue(callback)
    }

    override fun queryLiveHistorySummary(req: LiveHistorySummaryReq, callback: PbCallback<LiveHistorySummaryResp>) {
        AthLiveLog.info(TAG, "queryLiveHistorySummary: $req")
        // Forwards to the API method named queryHistorySummaryReq; the callback gets a
        // LiveHistorySummaryResp.
        liveInfoRequestApi.queryHistorySummaryReq(req).enqueue(callback)
    }

    override fun queryLiveRoomNoticeInfo(req: NoticeQueryReq, callback: PbCallback<NoticeQueryResp>) {
        AthLiveLog.info(TAG, "queryLiveRoomNoticeInfo: $req")
        liveInfoRequestApi.queryLiveRoomNoticeInfo(req).enqueue(callback)
    }

    override fun queryPreviewById(req: QueryPreviewByIdReq, callback: PbCallback<QueryPreviewByIdResp>) {
        AthLiveLog.info(TAG, "queryPreviewById: $req")
        createPreviewApi.queryPreviewById(req).enqueue(callback)
    }

    override fun queryPreviewBySid(req: QueryPreviewBySidReq, callback: PbCallback<QueryPreviewBySidResp>) {
        AthLiveLog.info(TAG, "queryPreviewBySid: $req")
        createPreviewApi.queryPreviewBySid(req).enqueue(callback)
    }

    override fun queryPreviewByUid(req: QueryPreviewByUidReq, callback: PbCallback<QueryPreviewByUidResp>) {
        AthLiveLog.info(TAG, "queryPreviewByUid: $req")
        createPreviewApi.queryPreviewByUid(req).enqueue(callback)
    }

    override fun queryPrivacyPolicyPopoutStatus(req: LivePopoutQueryReq, callback: PbCallback<LivePopoutQueryResp>) {
        AthLiveLog.info(TAG, "queryPrivacyPolicyPopoutStatus: $req")
        // The popout query maps to checkPopState, and the save below maps to setPopState.
        liveInfoRequestApi.checkPopState(req).enqueue(callback)
    }

    /**
     * Each register method returns the key produced by the API's register call; that key is the
     * only handle that the matching unRegister method accepts.
     */
    override fun registerEndLiveBroadcast(callback: BroadcastCallback<EndLiveBroadcast>): String {
        return startLiveRequestApi.endLiveBroadcast().register(callback)
    }

    override fun registerEndLiveUnicast(callback: BroadcastCallback<EndLiveUnicast>): String {
        return startLiveRequestApi.endLiveUnicast().register(callback)
    }

    override fun registerLiveRoomInfoBroadcast(callback: BroadcastCallback<UpdateClientLiveRoomInfoBroadcast>): String {
        // Also used by onRoomInfoAttached, whose key is stored in liveRoomInfoKey.
        return roomRequestApi.updateLiveRoomInfoBroadcast().register(callback)
    }

    override fun registerMixLiveChannelInfoUnicast(callback: BroadcastCallback<UpdateLiveChannelInfoUnicast>): String {
        return roomRequestApi.updateMixLiveChannelInfoUnicast().register(callback)
    }

    override fun registerPreviewBroadcast(callback: BroadcastCallback<PreviewChangeBroadcast>): String {
        AthLiveLog.info(TAG, "registerPreviewBroadcast")
        return createPreviewApi.previewBroadcast().register(callback)
    }

    override fun registerSubscribeChangeUnicast(callback: BroadcastCallback<SubscribeChangeUnicast>): String {
        AthLiveLog.info(TAG, "registerSubscribeChangeUnicast")
        return createPreviewApi.subscribeChangeUnicast().register(callback)
    }

    override fun registerUpdateVoiceRoomInfoBroadcast(callback: BroadcastCallback<UpdateVoiceRoomInfoBroadcast>): String {
        return roomRequestApi.updateVoiceRoomInfoBroadcast().register(callback)
    }

    override fun removeLiveRoomInfoListener(listener: IRoomInfoComponentApi.AbsLiveRoomInfoListener) {
        liveRoomInfoListeners.remove(listener)
    }

    override fun savePrivacyPolicyPopoutStatus(req: LivePopoutSaveReq, callback: PbCallback<LivePopoutSaveResp>) {
        AthLiveLog.info(TAG, "savePrivacyPolicyPopoutStatus: $req")
        liveInfoRequestApi.setPopState(req).enqueue(callback)
    }

    override fun subscribePreview(req: SubscribeReq, callback: PbCallback<SubscribeResp>) {
        AthLiveLog.info(TAG, "subscribePreview: $req")
        createPreviewApi.subscribePreview(req).enqueue(callback)
    }

    override fun unRegisterEndLiveBroadcast(key: String) {
        // Each unregister method passes the key to the same API stream that issued it; a key from
        // another stream belongs to a different registration.
        startLiveRequestApi.endLiveBroadcast().unregister(key)
    }

    override fun unRegisterEndLiveUnicast(key: String) {
        startLiveRequestApi.endLiveUnicast().unregister(key)
    }

    override fun unRegisterLiveRoomInfoBroadcast(key: String) {
        // onRoomInfoDetached calls this with the key it stored, so a caller unregistering that
        // same key would remove the internal room-info subscription.
        roomRequestApi.updateLiveRoomInfoBroadcast().unregister(key)
    }

    override fun unRegisterMixLiveChannelInfoUnicast(key: String) {
        roomRequestApi.updateMixLiveChannelInfoUnicast().unregister(key)
    }

    override fun unRegisterPreviewBroadcast(key: String) {
        AthLiveLog.info(TAG, "unRegisterPreviewBroadcast")
        // Preview and subscription unregistration log only the event, not the key.
        createPreviewApi.previewBroadcast().unregister(key)
    }

    override fun unRegisterSubscribeChangeUnicast(key: String) {
        AthLiveLog.info(TAG, "unRegisterSubscribeChangeUnicast")
        createPreviewApi.subscribeChangeUnicast().unregister(key)
    }

    override fun unRegisterUpdateVoiceRoomInfoBroadcast(key: String) {
        roomRequestApi.updateVoiceRoomInfoBroadcast().unregister(key)
    }

    override fun unsubscribePreview(req: UnsubscribeReq, callback: PbCallback<UnsubscribeResp>) {
        AthLiveLog.info(TAG, "unsubscribePreview: $req")
        createPreviewApi.unsubscribePreview(req).enqueue(callback)
    }

    override fun updatePreview(req: UpdatePreviewReq, callback: PbCallback<UpdatePreviewResp>) {
        AthLiveLog.info(TAG, "updatePreview: $req")
        // Like the other preview operations, the update goes through createPreviewApi and is
        // delivered through the caller's callback.
        createPreviewApi.updatePreview(req).enqueue(callback)
    }
}
