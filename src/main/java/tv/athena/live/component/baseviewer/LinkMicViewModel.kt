/*
 * Relays link-mic pushes from the component API to a set of registered listeners, always calling
 * the listeners on the Android main thread. attach stores the component's API as
 * ILinkMicInternalComponentApi and registers nine callbacks, keeping the string handle each
 * registration returns. detach passes those handles back to the matching unregister calls and then
 * empties the listener set. Three callbacks parse older-format raw packets through UnicastCallback
 * and rebuild them as InviteLiveInterconnectUnicast, InviteLiveInterconnectResultUnicast or update
 * messages. The other six forward already-typed messages unchanged. Listeners join and leave
 * through addListener and removeListener.
 */
package tv.athena.live.component.baseviewer

import android.os.Handler
import android.os.Looper
import com.google.protobuf.nano.MessageNano
import util.ExceptionFormatter
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectingInfo
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo
import linkmic.InnerChannelInviteUnicast
import linkmic.TransChannelUpdateUnicast
import linkmic.TransChannelInviteUnicast
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILinkMicInternalComponentApi
import tv.athena.live.base.mvvm.ComponentViewModel
import tv.athena.live.component.LinkMicComponent
import tv.athena.live.oldyyp.OldNewTransContacts
import tv.athena.live.oldyyp.YYPUnicast
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.SuccessBody
import tv.athena.live.streambase.services.core.Unpack
import tv.athena.live.utils.AthLiveLog

class LinkMicViewModel : ComponentViewModel<LinkMicComponent>() {
    /**
     * Set only in attach. Every register and unregister call goes through api?., so while it is
     * null those calls are skipped and their handles stay null.
     */
    private var api: ILinkMicInternalComponentApi? = null

    companion object {
        const val TAG = "LinkMicViewModel blm=="

        const val STATE_ONE = 1
        const val STATE_TWO = 2
    }

    // 提供新老yy通信接口
    private val transChannelInvite = TransChannelInviteUnicast()
    private val innerChannelInvite = InnerChannelInviteUnicast()
    private val transChannelUpdate = TransChannelUpdateUnicast()
    /**
     * Handles returned by the register calls in attach; detach passes each non-null one back to
     * its unregister method. A handle stays null if its registration was skipped or returned null.
     */
    private var transChannelInviteHandle: String? = null
    private var innerChannelInviteHandle: String? = null
    private var transChannelUpdateHandle: String? = null
    private var inviteInterconnectHandle: String? = null
    private var interconnectInfoHandle: String? = null
    private var interconnectResultHandle: String? = null
    private var interconnectUpdateHandle: String? = null
    private var interconnectUpdateBroadcastHandle: String? = null
    private var userInfoUpdateHandle: String? = null

    // 回调数据分发
    private val listeners = HashSet<ILinkMicComponentApi.AbsLinkMicListener>()
    /**
     * Bound to the main looper, so every listener callback runs on the main thread whatever thread
     * the push arrives on.
     */
    private val handler = Handler(Looper.getMainLooper())

    private fun registerTransChannelInvite() {
        // Converts older-format cross-channel invite packets. Request and cancel operations become
        // InviteLiveInterconnectUnicast, agree and reject become
        // InviteLiveInterconnectResultUnicast, and any other operation code is only logged.
        transChannelInviteHandle = api?.registerTransChannelLinkMicInviteUnicast(object :
            UnicastCallback<TransChannelInviteUnicast>() {
            // Returns the shared field rather than a new object, so every packet of this kind is
            // unpacked into the same instance.
            override fun createUnicast() = this@LinkMicViewModel.transChannelInvite

            override fun onUnpackResult(unicast: TransChannelInviteUnicast) {
                // 新服务已有此推送,屏蔽此信息,以免重复
                if (unicast.extraInfo()["fromLpfm2"] == "1") {
                    AthLiveLog.info(TAG, "TransChannelLinkMicInviteUnicast.onUnpackResult: Ignore because from new server")
                    return
                }
                // uid is only checked and logged here; a zero value does not stop processing, and
                // uid is not read again below.
                val uid = getComponent()?.getComponentContext()?.factory?.myUid ?: 0L
                if (uid == 0L) {
                    AthLiveLog.warn(TAG, "TransChannelLinkMicInviteUnicast.onUnpackResult: uid is 0 so return")
                }
                AthLiveLog.info(TAG, "TransChannelLinkMicInviteUnicast.onUnpackResult: $unicast")
                val type = unicast.operation()?.toInt() ?: 0
                if (type == OldNewTransContacts.LinkMicOperation.loRequestLianmai.code || type == OldNewTransContacts.LinkMicOperation.loCancelLianmai.code) { // 请求或取消连麦
                    val info = InviteLiveInterconnectUnicast()
                    // cancel is true only for the cancel operation, so a plain request arrives
                    // with cancel = false.
                    info.cancel = (unicast.operation()?.toInt() ?: 0) == OldNewTransContacts.LinkMicOperation.loCancelLianmai.code
                    info.channelId = unicast.channelId()?.toString()
                    // Source type 2 is set on every message this callback builds; the
                    // inner-channel path uses 1 and the update path uses 0.
                    info.sourceType = 2
                    info.subChannelId = unicast.subChannelId()?.toString() ?: null
                    info.user = UserInfo()
                    info.user.uid = unicast.uid()?.toLong() ?: 0
                    info.user.headUrl = unicast.extraInfo()["ui_invite_headurl"]
                    info.user.name = unicast.extraInfo()["ui_invite_name"]
                    // toIntOrNull turns a missing or non-numeric cancel_type into 0 instead of
                    // throwing.
                    info.cancelReason = unicast.extraInfo()["cancel_type"]?.toIntOrNull() ?: 0
                    // The message is built on the callback thread and only the listener fan-out is
                    // posted. The set is read when the runnable runs, so a listener removed before
                    // then is not called.
                    handler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectUnicast(info)
                        }
                    }
                } else if (type == OldNewTransContacts.LinkMicOperation.loAgreeLianmai.code || type == OldNewTransContacts.LinkMicOperation.loRejuctLianmai.code) { // 请求连麦结果
                    val info = InviteLiveInterconnectResultUnicast()
                    // accepted is true only for the agree operation; reject yields accepted =
                    // false. No timestamp is set on this path, unlike the inner-channel results.
                    info.accepted = (unicast.operation()?.toInt() ?: 0) == OldNewTransContacts.LinkMicOperation.loAgreeLianmai.code
                    info.channelId = unicast.channelId()?.toString()
                    info.subChannelId = unicast.subChannelId()?.toString() ?: null
                    info.user = UserInfo()
                    info.sourceType = 2
                    info.user.uid = unicast.uid()?.toLong() ?: 0
                    info.user.headUrl = unicast.extraInfo()["ui_invite_headurl"]
                    info.user.name = unicast.extraInfo()["ui_invite_name"]
                    handler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectResultUnicast(info)
                        }
                    }
                }
            }
        })
    }

    /**
     * Converts inner-channel packets by type. Type 0 is a request; type 1 is a response whose
     * respondResult picks refusal (1), acceptance (0) or cancellation (2). Any other type or
     * result produces nothing beyond the log line.
     */
    private fun registerInnerChannelInvite() {
        innerChannelInviteHandle = api?.registerInnerChannelLinkMicInviteUnicast(object :
            UnicastCallback<InnerChannelInviteUnicast>() {
            override fun createUnicast(): InnerChannelInviteUnicast {
                return this@LinkMicViewModel.innerChannelInvite
            }

            override fun onUnpackResult(unicast: InnerChannelInviteUnicast) {
                // 新服务已有此推送,屏蔽此信息,以免重复
                if (unicast.extraInfo()["fromLpfm2"] == "1") {
                    AthLiveLog.info(TAG, "InnerChannelLinkMicInviteUnicast.onUnpackResult: Ignore because from new server")
                    return
                }

                val uid = this@LinkMicViewModel.getComponent()?.getComponentContext()?.factory?.myUid ?: 0L
                if (uid == 0L) {
                    AthLiveLog.warn(TAG, "InnerChannelLinkMicInviteUnicast.onUnpackResult: uid is 0 so return")
                }
                AthLiveLog.info(TAG, "InnerChannelLinkMicInviteUnicast.onUnpackResult: $unicast")

                // A missing type gives null, which matches neither branch, so the packet is
                // dropped after logging.
                val type = unicast.type()?.toInt()
                if (type == 0) { // 请求连麦
                    val info = InviteLiveInterconnectUnicast()
                    info.user = UserInfo()
                    // requestUid() and respondUid() are read with !!, so a packet without that uid
                    // throws NullPointerException. UnicastCallback catches and logs it, and no
                    // listener is called for that packet.
                    info.user.uid = unicast.requestUid()!!.toLong()
                    info.channelId = unicast.channelId()?.toString()
                    info.sourceType = 1
                    info.subChannelId = unicast.subChannelId()?.toString()
                    AthLiveLog.info(TAG, "InnerChannelLinkMicInviteUnicast: TYPE_REQUEST")
                    handler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectUnicast(info)
                        }
                    }
                } else if (type == 1) { // 应答
                    val result = unicast.respondResult()?.toInt()
                    if (result == 1) { // 请求连麦结果
                        val info = InviteLiveInterconnectResultUnicast()
                        info.accepted = false
                        info.channelId = unicast.channelId()?.toString()
                        info.subChannelId = unicast.subChannelId()?.toString()
                        info.user = UserInfo()
                        info.sourceType = 1
                        info.user.uid = unicast.respondUid()!!.toLong()
                        // Results from this path are stamped with the local receive time in
                        // milliseconds.
                        info.timestamp = System.currentTimeMillis()
                        AthLiveLog.info(TAG, "InnerChannelLinkMicInviteUnicast: RESPOND_REFUSE")
                        handler.post {
                            listeners.forEach {
                                it.onInviteLiveInterconnectResultUnicast(info)
                            }
                        }
                    } else if (result == 0) { // 通过
                        val info = InviteLiveInterconnectResultUnicast()
                        info.accepted = true
                        info.channelId = unicast.channelId()?.toString()
                        info.subChannelId = unicast.subChannelId()?.toString()
                        info.user = UserInfo()
                        info.sourceType = 1
                        info.user.uid = unicast.respondUid()!!.toLong()
                        info.timestamp = System.currentTimeMillis()
                        AthLiveLog.info(TAG, "InnerChannelLinkMicInviteUnicast: TYPE_RESPOND")
                        handler.post {
                            listeners.forEach {
                                it.onInviteLiveInterconnectResultUnicast(info)
                            }
                        }
                    } else if (result == 2) { // 取消
                        // A respondResult of 2 is reported as a cancelled invite, not as a result,
                        // and it carries the requester's uid rather than the responder's.
                        val info = InviteLiveInterconnectUnicast()
                        info.cancel = true
                        info.user = UserInfo()
                        info.user.uid = unicast.requestUid()!!.toLong()
                        info.channelId = unicast.channelId()?.toString()
                        info.sourceType = 1
                        info.subChannelId = unicast.subChannelId()?.toString()

                        // toInt, unlike toIntOrNull, throws NumberFormatException on a non-numeric
                        // cancel_reason, and UnicastCallback catches it. A missing reason becomes
                        // -1.
                        val reason = unicast.extraInfo()["cancel_reason"]?.toInt() ?: -1
                        // The legacy reasons collapse to three values. User cancel and any
                        // unlisted value map to 0, the last-show and system reasons both map to 3,
                        // and stop-living maps to 2. For example, the stop-living code yields
                        // cancelReason 2.
                        if (reason == OldNewTransContacts.CancelReason.lcrCancelByUser.code) { // 正常取消
                            info.cancelReason = 0
                        } else if (reason == OldNewTransContacts.CancelReason.lcrCancelByLasttShow.code) {
                            info.cancelReason = 3
                        } else if (reason == OldNewTransContacts.CancelReason.lcrCancelBySys.code) {
                            info.cancelReason = 3
                        } else if (reason == OldNewTransContacts.CancelReason.lcrCancelByStopLiving.code) {
                            info.cancelReason = 2
                        } else {
                            info.cancelReason = 0
                        }
                        AthLiveLog.info(TAG, "InnerChannelLinkMicInviteUnicast: RESPOND_CANCEL")
                        handler.post {
                            listeners.forEach {
                                it.onInviteLiveInterconnectUnicast(info)
                            }
                        }
                    }
                }
            }
        })
    }

    /**
     * Turns one older-format update packet describing two parties into both an update unicast and
     * an update broadcast, so listeners get the same change through two callbacks.
     */
    private fun registerTransChannelUpdate() {
        transChannelUpdateHandle = api?.registerTranChannelLinkMicUpdateUnicast(object :
            UnicastCallback<TransChannelUpdateUnicast>() {
            override fun createUnicast() = this@LinkMicViewModel.transChannelUpdate

            override fun onUnpackResult(unicast: TransChannelUpdateUnicast) {
                // 新服务已有此推送,屏蔽此信息,以免重复
                if (unicast.extraInfo()["fromLpfm2"] == "1") {
                    AthLiveLog.info(TAG, "TransChannelLinkMicUpdateUnicast.onUnpackResult: Ignore because from new server")
                    return
                }
                AthLiveLog.info(TAG, "TransChannelLinkMicUpdateUnicast.onUnpackResult: $unicast")

                // Both entries share the packet's single status; only uid, channel and sub-channel
                // differ between the first and second party. Missing uids and a missing status
                // default to 0.
                val info1 = LiveInterconnectUpdateInfo()
                info1.status = unicast.status()?.toInt() ?: 0
                info1.uid = unicast.firstUid()?.toLong() ?: 0
                info1.channelId = unicast.firstChannelId()?.toString()
                info1.subChannelId = unicast.firstSubChannelId()?.toString()
                info1.sourceType = 0

                val info2 = LiveInterconnectUpdateInfo()
                info2.status = unicast.status()?.toInt() ?: 0
                info2.uid = unicast.secondUid()?.toLong() ?: 0
                info2.channelId = unicast.secondChannelId()?.toString()
                info2.subChannelId = unicast.secondSubChannelId()?.toString()
                info2.sourceType = 0

                // interconnectInfos holds two default-constructed LiveInterconnectInfo entries; no
                // packet fields are copied into them.
                val guestInfo = LiveInterconnectingInfo()
                guestInfo.interconnectInfos = arrayOf(LiveInterconnectInfo(), LiveInterconnectInfo())

                val guestUpdate = LiveInterconnectUpdateUnicast()
                guestUpdate.updateInfos = arrayOf(info1, info2)
                guestUpdate.interconnectingInfo = guestInfo

                // The broadcast reuses the same info1, info2 and guestInfo objects as the unicast,
                // so a listener that mutates one message also changes the other.
                val updateBroadcast = LiveInterconnectUpdateBroadcast()
                updateBroadcast.updateInfos = arrayOf(info1, info2)
                updateBroadcast.interconnectingInfo = guestInfo

                // For each listener the unicast callback runs before the broadcast callback.
                handler.post {
                    listeners.forEach {
                        it.onLiveInterconnectUpdateUnicast(guestUpdate)
                        it.onLiveInterconnectUpdateBroadcast(updateBroadcast)
                    }
                }
            }
        })
    }

    /**
     * Adapts raw-packet callbacks. The typed onSuccess path does nothing; all the work happens in
     * shouldHandleUnpack, which unpacks into the object from createUnicast and passes it to
     * onUnpackResult.
     */
    abstract class UnicastCallback<T : YYPUnicast> : BroadcastCallback<MessageNano> {
        final override fun shouldHandleUnpack(unpack: Unpack): Boolean {
            val protoItem = createUnicast()
            try {
                // Exceptions from unpacking and from onUnpackResult share this catch, so a
                // conversion error is logged the same way as a malformed packet and is not
                // rethrown.
                protoItem.onUnpack(unpack)
                onUnpackResult(protoItem)
            } catch (e: Exception) {
                AthLiveLog.errorFormat(
                    TAG,
                    ExceptionFormatter.format(
                        e,
                        StringBuilder("OldServiceLinkMicCallback.unpack error: \n")
                    )
                )
            }

            // Returns true whether or not unpacking and conversion succeeded.
            return true
        }

        /**
         * Declared final with an empty body, so subclasses cannot receive typed responses through
         * this callback.
         */
        final override fun onSuccess(successBody: SuccessBody<MessageNano>) {}

        abstract fun onUnpackResult(unicast: T)
        abstract fun createUnicast(): T
    }

    /**
     * The six register methods from here on follow one pattern. Each logs the body, ignores it
     * when rsp is null, and otherwise posts rsp unchanged to every listener on the main thread.
     */
    private fun registerInviteInterconnect() {
        inviteInterconnectHandle = api?.registerInviteLiveInterconnectUnicast(object : BroadcastCallback<InviteLiveInterconnectUnicast>{
            override fun onSuccess(successBody: SuccessBody<InviteLiveInterconnectUnicast>) {
                AthLiveLog.info(TAG, "InviteLiveInterconnectUnicast, successBody = $successBody")
                successBody.rsp?.let { rsp ->
                    handler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectUnicast(rsp)
                        }
                    }
                }
            }
        })
    }

    private fun registerInterconnectInfo() {
        interconnectInfoHandle = api?.registerLiveInterconnectInfoUnicast(object : BroadcastCallback<LiveInterconnectInfosUnicast>{
            override fun onSuccess(successBody: SuccessBody<LiveInterconnectInfosUnicast>) {
                AthLiveLog.info(TAG, "LiveInterconnectInfosUnicast, successBody = $successBody")
                successBody.rsp?.let { rsp ->
                    handler.post {
                        listeners.forEach {
                            it.onLiveInterconnectInfoUnicast(rsp)
                        }
                    }
                }
            }
        })
    }

    private fun registerInterconnectResult() {
        interconnectResultHandle = api?.registerLiveInterconnectResultUnicast(object : BroadcastCallback<InviteLiveInterconnectResultUnicast>{
            override fun onSuccess(successBody: SuccessBody<InviteLiveInterconnectResultUnicast>) {
                AthLiveLog.info(TAG, "InviteLiveInterconnectResultUnicast, successBody = $successBody")
                successBody.rsp?.let { rsp ->
                    handler.post {
                        listeners.forEach {
                            it.onInviteLiveInterconnectResultUnicast(rsp)
                        }
                    }
                }
            }
        })
    }

    private fun registerInterconnectUpdate() {
        interconnectUpdateHandle = api?.registerInterconnectUpdateUnicast(object : BroadcastCallback<LiveInterconnectUpdateUnicast>{
            override fun onSuccess(successBody: SuccessBody<LiveInterconnectUpdateUnicast>) {
                AthLiveLog.info(TAG, "LiveInterconnectUpdateUnicast, successBody = $successBody")
                successBody.rsp?.let { rsp ->
                    handler.post {
                        listeners.forEach {
                            it.onLiveInterconnectUpdateUnicast(rsp)
                        }
                    }
                }
            }
        })
    }

    private fun registerUpdateBroadcast() {
        interconnectUpdateBroadcastHandle = api?.registerLiveInterconnectUpdateBroadcast(object : BroadcastCallback<LiveInterconnectUpdateBroadcast>{
            override fun onSuccess(successBody: SuccessBody<LiveInterconnectUpdateBroadcast>) {
                AthLiveLog.info(TAG, "LiveInterconnectUpdateBroadcast, successBody = $successBody")
                successBody.rsp?.let { rsp ->
                    handler.post {
                        listeners.forEach {
                            it.onLiveInterconnectUpdateBroadcast(rsp)
                        }
                    }
                }
            }
        })
    }

    private fun registerUserInfoUpdate() {
        userInfoUpdateHandle = api?.registerUserInfoUpdateUnicast(object : BroadcastCallback<UserStatusInfoUpdateUnicast>{
            override fun onSuccess(successBody: SuccessBody<UserStatusInfoUpdateUnicast>) {
                AthLiveLog.info(TAG, "UserStatusInfoUpdateUnicast, successBody = $successBody")
                successBody.rsp?.let { rsp ->
                    handler.post {
                        listeners.forEach {
                            it.onUserStatusInfoUpdateUnicast(rsp)
                        }
                    }
                }
            }
        })
    }

    /**
     * Unregisters every handle that attach obtained, clears the listeners, and only then calls
     * super.detach.
     */
    override fun detach() {
        AthLiveLog.info(TAG, "onDestroy")
        transChannelInviteHandle?.let {
            api?.unregisterTransChannelLinkMicInviteUnicast(it)
        }
        innerChannelInviteHandle?.let {
            api?.unregisterInnerChannelLinkMicInviteUnicast(it)
        }
        transChannelUpdateHandle?.let {
            api?.unregisterTranChannelLinkMicUpdateUnicast(it)
        }
        inviteInterconnectHandle?.let {
            api?.unRegisterInviteLiveInterconnectUnicast(it)
        }
        interconnectResultHandle?.let {
            api?.unRegisterLiveInterconnectResultUnicast(it)
        }
        interconnectUpdateHandle?.let {
            api?.unRegisterInterconnectUpdateUnicast(it)
        }
        interconnectUpdateBroadcastHandle?.let {
            api?.unRegisterLiveInterconnectUpdateBroadcast(it)
        }
        interconnectInfoHandle?.let {
            api?.unRegisterLiveInterconnectInfoUnicast(it)
        }
        userInfoUpdateHandle?.let {
            api?.unRegisterUserInfoUpdateUnicast(it)
        }
        // Runnables already posted to handler but not yet run read this set when they execute.
        // After clearing, they reach no listener.
        listeners.clear()

        super.detach()
    }
    /**
     * Listeners are kept in a HashSet, so adding one that is already present by equals and
     * hashCode does nothing.
     */
    fun addListener(listener: ILinkMicComponentApi.AbsLinkMicListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * api must be assigned before the register calls, because each one reaches the API through
     * api?. and registers nothing while it is null.
     */
    override fun attach(component: LinkMicComponent) {
        super.attach(component)
        AthLiveLog.info(TAG, "onCreate")

        // The as cast throws ClassCastException when the component's API does not implement
        // ILinkMicInternalComponentApi, before any callback is registered.
        api = component.getApi() as ILinkMicInternalComponentApi
        // 新老yy通信接口
        registerTransChannelInvite()
        registerInnerChannelInvite()
        registerTransChannelUpdate()
        registerInviteInterconnect()
        registerInterconnectResult()
        registerInterconnectUpdate()           // 更新
        registerUpdateBroadcast()              // 更新广播
        registerUserInfoUpdate()
        registerInterconnectInfo()             // 通道信息下行
    }

    /**
     * Removing a listener that was never added does nothing. A fan-out that is already posted but
     * has not run yet skips a listener removed before it runs.
     */
    fun removeListener(listener: ILinkMicComponentApi.AbsLinkMicListener){
        listeners.remove(listener)
    }
}
