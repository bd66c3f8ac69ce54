/*
 * Validates link-mic requests and sends them through one request API built by RequestFactory, and
 * subscribes or unsubscribes callbacks for its unicast and broadcast pushes. Validated methods
 * first call checkReqParams, which returns a label for the first bad field or null. On a label
 * they log an error, pass a FailureBody to the callback if there is one, and return without
 * sending. The other methods enqueue the request at once, some after logging it. Each register
 * call returns a key that must later be passed to the matching unregister method, and listener add
 * and remove are handed to the view model.
 */
package tv.athena.live.component.baseviewer

import androidx.annotation.Keep
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect as LP
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.AckReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.InviteBatchReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.ModifyMediaInfoReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILinkMicInternalComponentApi
import tv.athena.live.pbcommon.api.ILinkMicRequestApi
import tv.athena.live.request.RequestFactory
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.FailureBody
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.utils.AthLiveLog
import unnamed.LogTagFormatter

@Keep
internal class LinkMicComponentApiImpl(private val vh: LinkMicViewModel) :
    ILinkMicInternalComponentApi {
    private val TAG = "LinkMicComponentApiImpl blm=="

    /**
     * Created once per instance and shared by every send and every register or unregister call
     * below.
     */
    private val linkMicRequest: ILinkMicRequestApi =
        RequestFactory.create(ILinkMicRequestApi::class.java)

    /**
     * 开始校验各参数是否正确，只要有一下字段为空或者为0则不允许进行请求
     * 1、邀请者 sid 和 ssid
     * 2、邀请人 sid 和 ssid 与被邀请人的 sid 和 sssid 允许相同
     */
    private fun checkReqParamsPass(value: String?): Boolean = !value.isNullOrEmpty() && value != "0"

    /**
     * Matches the request's runtime type and checks its fields in a fixed order, returning a
     * "Type:field" label for the first one that fails, so each call reports at most one problem. A
     * type with no branch here falls through to null and counts as valid; this holds for
     * ApplyInterconnectReq, QueryInterconnectStatusReq and ReconnectReq.
     */
    private fun checkReqParams(param: MessageNano): String? {
        when (param) {
            is InviteLiveInterconnectReq -> {
                // checkReqParamsPass fails null, empty and the exact string "0", so "123" and "00"
                // pass. For example, an inviteeSid of "0" returns here, and the inviter fields are
                // never looked at.
                if (!checkReqParamsPass(param.inviteeSid)) {
                    return "InviteLiveInterconnectReq:inviteeSid"
                }
                if (!checkReqParamsPass(param.inviteeSsid)) {
                    return "InviteLiveInterconnectReq:inviteeSsid"
                }
                if (!checkReqParamsPass(param.inviterSid)) {
                    return "InviteLiveInterconnectReq:inviterSid"
                }
                if (!checkReqParamsPass(param.inviterSsid)) {
                    return "InviteLiveInterconnectReq:inviterSsid"
                }
                // The uid is a Long, so only zero is rejected; a negative uid passes.
                if (param.inviteeUid == 0L) {
                    return "InviteLiveInterconnectReq:inviteeUid"
                }
            }

            is ReplyInviteLiveInterconnectReq -> {
                if (!checkReqParamsPass(param.inviteeSid)) {
                    return "ReplyInviteLiveInterconnectReq:inviteeSid"
                }
                if (!checkReqParamsPass(param.inviteeSsid)) {
                    return "ReplyInviteLiveInterconnectReq:inviteeSsid"
                }
                if (!checkReqParamsPass(param.inviterSid)) {
                    return "ReplyInviteLiveInterconnectReq:inviterSid"
                }
                if (!checkReqParamsPass(param.inviterSsid)) {
                    return "ReplyInviteLiveInterconnectReq:inviterSsid"
                }
            }

            is CloseLiveInterconnectReq -> {
                if (!checkReqParamsPass(param.sid)) {
                    return "CloseLiveInterconnectReq:sid"
                }
                if (!checkReqParamsPass(param.ssid)) {
                    return "CloseLiveInterconnectReq:ssid"
                }
            }

            is LiveInterconnectHeartbeatReq -> {
                if (!checkReqParamsPass(param.sid)) {
                    return "LiveInterconnectHeartbeatReq:sid"
                }
                if (!checkReqParamsPass(param.ssid)) {
                    return "LiveInterconnectHeartbeatReq:ssid"
                }
            }

            is AckReq -> {
                // Unlike the sid checks, a seqId of "0" passes here; only a null or empty value
                // fails.
                if (param.seqId.isNullOrEmpty()) {
                    return "Lpfm2ClientLiveinterconnect:seqid"
                }
            }

            is ModifyMediaInfoReq -> {
                if (!checkReqParamsPass(param.sid)) {
                    return "ModifyMediaInfoReq: sid"
                }
                if (!checkReqParamsPass(param.ssid)) {
                    return "ModifyMediaInfoReq: ssid"
                }
            }

            is UpdateUserStatusInfoReq -> {
                // This null check must come first, because the next check reads statusMap through
                // userStatusInfo.
                if (param.userStatusInfo == null) {
                    return "UpdateUserStatusInfoReq: null userStatusInfo"
                }
                // A status map with at least one entry passes; the entries themselves are not
                // checked.
                if (param.userStatusInfo.statusMap.isNullOrEmpty()) {
                    return "UpdateUserStatusInfoReq: empty map"
                }
            }

            is InviteBatchReq -> {
                if (!checkReqParamsPass(param.inviterSid)) {
                    return "InviteBatchReq: inviterSid"
                }
                if (!checkReqParamsPass(param.inviterSsid)) {
                    return "InviteBatchReq: inviterSsid"
                }
                // A list that is not empty passes; the single invitee entries are not checked.
                if (param.inviteeInfos.isNullOrEmpty()) {
                    return "InviteBatchReq: inviteeInfos null or empty"
                }
            }
        }
        // Reached when every check for the matched type passed, or when no branch matched.
        return null
    }

    /**
     * The view model keeps the listeners, so removal needs the same instance that was added.
     */
    override fun addLinkMicListener(listener: ILinkMicComponentApi.AbsLinkMicListener) {
        vh.addListener(listener)
    }

    override fun removeLinkMicListener(listener: ILinkMicComponentApi.AbsLinkMicListener) {
        vh.removeListener(listener)
    }

    //向业务方提供的接口
    override fun applyInterconnectReq(
        req: LP.ApplyInterconnectReq,
        callback: PbCallback<LP.ApplyInterconnectResp>?
    ) {
        // A label means a field failed and null means the request may be sent. checkReqParams has
        // no branch for ApplyInterconnectReq, so this check always passes.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "applyInterconnectReq, checkReqParams not Pass!")
            // The callback is nullable, so with no callback the failure is only logged. The
            // message is built by LogTagFormatter from the label, and the numbers after it are
            // fixed for this method and passed on unchanged.
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 21
                )
            )
            // Returning here keeps a rejected request from being enqueued.
            return
        }
        // The callback, which may be null, goes to enqueue to receive the response.
        linkMicRequest.applyInterconnectReq(req).enqueue(callback)
    }

    override fun batchInviteLiveInterconnect(
        req: LP.InviteBatchReq,
        callback: PbCallback<LP.InviteBatchResp>?
    ) {
        // Fails when inviterSid or inviterSsid is missing or "0", or when inviteeInfos is null or
        // empty; the invitee side is checked only through that list.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "batchInviteLiveInterconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 49
                )
            )
            return
        }
        linkMicRequest.batchInviteLiveInterconnect(req).enqueue(callback)
    }

    override fun changePositionReq(
        req: LP.ChangePositionReq,
        callback: PbCallback<LP.ChangePositionResp>?
    ) {
        // No validation: the request is logged and sent as given.
        AthLiveLog.info(TAG, "changePositionReq $req")
        linkMicRequest.changePositionReq(req).enqueue(callback)
    }

    override fun closeLiveInterconnect(
        req: LP.CloseLiveInterconnectReq,
        callback: PbCallback<LP.CloseLiveInterconnectResp>?
    ) {
        // Only sid and ssid are checked for this type, and both must be non-empty and not "0".
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "closeLiveInterconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 15
                )
            )
            return
        }
        linkMicRequest.closeLiveInterconnect(req).enqueue(callback)
    }

    /**
     * The callback is non-nullable here, unlike most methods in this class; the request is logged
     * and sent without checks.
     */
    override fun confirmAcceptLiveInterconnect(
        req: LP.ConfirmAcceptLiveInterconnectReq,
        callback: PbCallback<LP.ConfirmAcceptLiveInterconnectResp>
    ) {
        AthLiveLog.info(TAG, "confirmAcceptLiveInterconnect $req")
        linkMicRequest.confirmAcceptLiveInterconnect(req).enqueue(callback)
    }

    override fun inviteLiveInterconnect(
        req: LP.InviteLiveInterconnectReq,
        callback: PbCallback<LP.InviteLiveInterconnectResp>?
    ) {
        // Rejects the request if any of the four sid and ssid fields is empty or "0", or if
        // inviteeUid is 0.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "inviteLiveInterconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 1
                )
            )
            return
        }
        linkMicRequest.inviteLiveInterconnect(req).enqueue(callback)
    }

    override fun joinLinkMicReq(
        req: LP.JoinLinkMicReq,
        callback: PbCallback<LP.JoinLinkMicResp>
    ) {
        // Sent without checks, like changePositionReq and lockLinkMicPosReq.
        AthLiveLog.info(TAG, "joinLinkMicReq $req")
        linkMicRequest.joinLinkMicReq(req).enqueue(callback)
    }

    override fun liveInterconnectHeartbeat(
        req: LP.LiveInterconnectHeartbeatReq,
        callback: PbCallback<LP.LiveInterconnectHeartbeatResp>?
    ) {
        // sid and ssid are checked on every heartbeat, so a session with an empty or "0" channel
        // id never sends one.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "liveInterconnectHeartbeat, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 17
                )
            )
            return
        }
        linkMicRequest.liveInterconnectHeartbeat(req).enqueue(callback)
    }

    override fun lockLinkMicPosReq(
        req: LP.LockLinkMicPosReq,
        callback: PbCallback<LP.LockLinkMicPosResp>?
    ) {
        AthLiveLog.info(TAG, "lockLinkMicPosReq $req")
        linkMicRequest.lockLinkMicPosReq(req).enqueue(callback)
    }

    /**
     * The callback is non-nullable here, so the failure path calls onFailure directly without a
     * null-safe call.
     */
    override fun modifyMediaInfoReq(
        req: LP.ModifyMediaInfoReq,
        callback: PbCallback<LP.ModifyMediaInfoResp>
    ) {
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "modifyMediaInfoReq , checkReqParam not pass")
            callback.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 31
                )
            )
            return
        }
        linkMicRequest.modifyMediaInfoReq(req).enqueue(callback)
    }

    override fun queryInterconnectStatus(
        req: LP.QueryInterconnectStatusReq,
        callback: PbCallback<LP.QueryInterconnectStatusResp>?
    ) {
        // checkReqParams has no branch for QueryInterconnectStatusReq, so this check always passes
        // and the request is always sent.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "reconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 29
                )
            )
            return
        }
        linkMicRequest.queryInterconnectStatus(req).enqueue(callback)
    }

    override fun reconnect(req: LP.ReconnectReq, callback: PbCallback<LP.ReconnectResp>?) {
        // checkReqParams has no branch for ReconnectReq, so result is always null and the request
        // always goes out.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "reconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 27
                )
            )
            return
        }
        linkMicRequest.reconnect(req).enqueue(callback)
    }

    override fun replyInviteLiveInterconnect(
        req: LP.ReplyInviteLiveInterconnectReq,
        callback: PbCallback<LP.ReplyInviteLiveInterconnectResp>?
    ) {
        // Checks sid and ssid on both the inviter and invitee side; unlike an invite, no uid is
        // checked.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "replyInviteLiveInterconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 7
                )
            )
            return
        }
        linkMicRequest.replyInviteLiveInterconnect(req).enqueue(callback)
    }

    override fun reportReceiveInviteLiveInterconnectUnicast(
        req: LP.ReportReceiveInviteLiveInterconnectUnicastReq,
        callback: PbCallback<LP.ReportReceiveInviteLiveInterconnectUnicastResp>?
    ) {
        // Sent without validation or logging.
        linkMicRequest.reportReceiveInviteLiveInterconnectUnicastReq(req).enqueue(callback)
    }

    override fun sendAck(req: LP.AckReq, callback: PbCallback<LP.AckResp>?) {
        // Only seqId is checked: null or empty fails, any other text passes.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "sendAck, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 25
                )
            )
            return
        }
        // Sent through the request API's ack method.
        linkMicRequest.ack(req).enqueue(callback)
    }

    /**
     * 注册连麦接口，广播相关接口
     */

    override fun registerInviteLiveInterconnectUnicast(callback: BroadcastCallback<LP.InviteLiveInterconnectUnicast>): String {
        // Returns the key that unRegisterInviteLiveInterconnectUnicast needs. The push source is
        // fetched from linkMicRequest on each call instead of being stored here.
        return linkMicRequest.inviteLiveInterconnectUnicast().register(callback)
    }

    override fun unRegisterInviteLiveInterconnectUnicast(key: String) {
        // Needs the key returned by the matching register call for the same push source.
        linkMicRequest.inviteLiveInterconnectUnicast().unregister(key)
    }

    override fun registerLiveInterconnectResultUnicast(callback: BroadcastCallback<LP.InviteLiveInterconnectResultUnicast>): String {
        // Same register/unregister key pairing as above, for invite result pushes.
        return linkMicRequest.inviteLiveInterconnectResultUnicast().register(callback)
    }

    override fun unRegisterLiveInterconnectResultUnicast(key: String) {
        linkMicRequest.inviteLiveInterconnectResultUnicast().unregister(key)
    }

    override fun registerLiveInterconnectInfoUnicast(callback: BroadcastCallback<LP.LiveInterconnectInfosUnicast>): String {
        // Same pairing, for connection info pushes; unRegisterLiveInterconnectInfoUnicast takes
        // the returned key.
        return linkMicRequest.liveInterconnectInfoUnicast().register(callback)
    }

    override fun unRegisterLiveInterconnectInfoUnicast(key: String) {
        linkMicRequest.liveInterconnectInfoUnicast().unregister(key)
    }

    override fun registerLiveInterconnectUpdateBroadcast(callback: BroadcastCallback<LP.LiveInterconnectUpdateBroadcast>): String {
        // Subscribes to the update broadcast, which has a different source than the update unicast
        // registered below.
        return linkMicRequest.liveInterconnectUpdateBroadcast().register(callback)
    }

    override fun unRegisterLiveInterconnectUpdateBroadcast(key: String) {
        linkMicRequest.liveInterconnectUpdateBroadcast().unregister(key)
    }

    override fun registerInterconnectUpdateUnicast(callback: BroadcastCallback<LP.LiveInterconnectUpdateUnicast>): String {
        return linkMicRequest.liveInterconnectUpdateUnicast().register(callback)
    }

    override fun unRegisterInterconnectUpdateUnicast(key: String) {
        linkMicRequest.liveInterconnectUpdateUnicast().unregister(key)
    }

    /**
     * 用户自定义信息的下发通知
     */

    override fun registerUserInfoUpdateUnicast(callback: BroadcastCallback<LP.UserStatusInfoUpdateUnicast>): String {
        // Subscribes to user status pushes, the incoming side of updateUserStatusInterconnect.
        return linkMicRequest.userStatusInfoUpdateUnicast().register(callback)
    }

    override fun unRegisterUserInfoUpdateUnicast(key: String) {
        linkMicRequest.userStatusInfoUpdateUnicast().unregister(key)
    }

    override fun updateUserStatusInterconnect(
        req: LP.UpdateUserStatusInfoReq,
        callback: PbCallback<LP.UpdateUserStatusInfoResp>?
    ) {
        // Rejects a request whose userStatusInfo is null or whose status map is empty.
        val result = checkReqParams(req)
        if (!result.isNullOrEmpty()) {
            AthLiveLog.errorFormat(TAG, "updateUserStatusInterconnect, checkReqParams not Pass!")
            callback?.onFailure(
                FailureBody(
                    LogTagFormatter.format("invalidParamName:", result),
                    7, null, 1019, 35
                )
            )
            return
        }
        linkMicRequest.updateUserStatusInterconnect(req).enqueue(callback)
    }

    /**
     * 跨频道连麦邀请
     */
    override fun registerTransChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String {
        // The callback receives the base MessageNano type, so the receiver must cast it to the
        // concrete message before reading fields.
        return linkMicRequest.onTransChannelLinkMicInviteUnicast().register(callback)
    }

    override fun unregisterTransChannelLinkMicInviteUnicast(key: String) {
        linkMicRequest.onTransChannelLinkMicInviteUnicast().unregister(key)
    }

    /**
     * 跨频道麦序更新
     */
    override fun registerTranChannelLinkMicUpdateUnicast(callback: BroadcastCallback<MessageNano>): String {
        // Also typed as MessageNano; pair with unregisterTranChannelLinkMicUpdateUnicast using the
        // returned key.
        return linkMicRequest.onTransChannelLinkMicUpdateUnicast().register(callback)
    }

    override fun unregisterTranChannelLinkMicUpdateUnicast(key: String) {
        linkMicRequest.onTransChannelLinkMicUpdateUnicast().unregister(key)
    }

    /**
     * 频道内部连麦邀请接口
     */
    override fun registerInnerChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String {
        // Also typed as MessageNano; the returned key must be passed to
        // unregisterInnerChannelLinkMicInviteUnicast.
        return linkMicRequest.onInnerChannelLinkMicInviteUnicast().register(callback)
    }

    override fun unregisterInnerChannelLinkMicInviteUnicast(key: String) {
        linkMicRequest.onInnerChannelLinkMicInviteUnicast().unregister(key)
    }

    /**
     * 申请连麦更新单播
     */
    override fun registerApplyInterconnectUpdateUnicast(callback: BroadcastCallback<LP.ApplyInterconnectUpdateUnicast>): String {
        // Typed pushes for apply updates; the returned key goes to
        // unregisterApplyInterconnectUpdateUnicast.
        return linkMicRequest.applyInterconnectUpdateUnicast().register(callback)
    }

    override fun unregisterApplyInterconnectUpdateUnicast(key: String) {
        linkMicRequest.applyInterconnectUpdateUnicast().unregister(key)
    }

}
