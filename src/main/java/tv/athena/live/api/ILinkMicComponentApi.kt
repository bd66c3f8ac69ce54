/*
 * Declares the link-mic (interconnect) component api. Most calls send one
 * Lpfm2ClientLiveinterconnect request and answer through a PbCallback typed to the matching
 * response. Where the callback defaults to null, the caller may leave it out; the other calls
 * require it to be passed, whether nullable or not. Pushed messages reach callers in two ways:
 * listeners added through addLinkMicListener, and a register call that returns an id for the
 * matching unregister call.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

@Keep
interface ILinkMicComponentApi : IComponentApi {
    /**
     * The callback defaults to null, so a caller can send the invite without waiting for its
     * response.
     */
    fun inviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp>? = null
    )

    /**
     * Takes AbsLinkMicListener rather than ILinkMicListener, so listeners extend the empty base
     * class and override only the pushes they need.
     */
    fun addLinkMicListener(listener: AbsLinkMicListener)

    fun removeLinkMicListener(listener: AbsLinkMicListener)

    /**
     * 获取当前的连麦状态。
     */
    fun queryInterconnectStatus(
        req: Lpfm2ClientLiveinterconnect.QueryInterconnectStatusReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.QueryInterconnectStatusResp>? = null
    )

    /**
     * The callback is nullable but has no default, so callers must pass it or an explicit null.
     */
    fun replyInviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp>?
    )

    fun liveInterconnectHeartbeat(
        req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>? = null
    )

    /**
     * One of three calls whose callback is non-null, together with joinLinkMicReq and
     * modifyMediaInfoReq.
     */
    fun confirmAcceptLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.ConfirmAcceptLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ConfirmAcceptLiveInterconnectResp>
    )

    fun closeLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp>? = null
    )

    /**
     * Reports receipt of an invite unicast as a request of its own; the callback is optional.
     */
    fun reportReceiveInviteLiveInterconnectUnicast(
        req: Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp>? = null
    )

    /**
     * 通用化的ack接口
     */
    fun sendAck(
        req: Lpfm2ClientLiveinterconnect.AckReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.AckResp>? = null
    )

    /**
     * 重连接口
     */
    fun reconnect(
        req: Lpfm2ClientLiveinterconnect.ReconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ReconnectResp>? = null
    )

    /**
     * This call and the next two, lockLinkMicPosReq and changePositionReq, take a nullable
     * callback with no default, so it must be written out at each call site.
     */
    fun updateUserStatusInterconnect(
        req: Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoResp>?
    )

    fun lockLinkMicPosReq(
        req: Lpfm2ClientLiveinterconnect.LockLinkMicPosReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.LockLinkMicPosResp>?
    )

    fun changePositionReq(
        req: Lpfm2ClientLiveinterconnect.ChangePositionReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ChangePositionResp>?
    )

    /**
     * The callback may be left out. ApplyInterconnectUpdateUnicast messages come only through
     * registerApplyInterconnectUpdateUnicast, not through ILinkMicListener.
     */
    fun applyInterconnectReq(
        req: Lpfm2ClientLiveinterconnect.ApplyInterconnectReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp>? = null
    )

    fun joinLinkMicReq(
        req: Lpfm2ClientLiveinterconnect.JoinLinkMicReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.JoinLinkMicResp>
    )

    /**
     * 改变麦上媒体信息
     */
    fun modifyMediaInfoReq(
        req: Lpfm2ClientLiveinterconnect.ModifyMediaInfoReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.ModifyMediaInfoResp>
    )

    /**
     * 批量邀请
     */
    fun batchInviteLiveInterconnect(
        req: Lpfm2ClientLiveinterconnect.InviteBatchReq,
        callback: PbCallback<Lpfm2ClientLiveinterconnect.InviteBatchResp>? = null
    )

    /**
     * Returns an id string; passing it to unregisterApplyInterconnectUpdateUnicast stops delivery
     * of ApplyInterconnectUpdateUnicast messages to this callback.
     */
    fun registerApplyInterconnectUpdateUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast>): String

    fun unregisterApplyInterconnectUpdateUnicast(callbackId: String)

    /**
     * 用来监听连麦相关的回包
     */
    interface ILinkMicListener {
        fun onInviteLiveInterconnectUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast)


        fun onInviteLiveInterconnectResultUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast)

        fun onLiveInterconnectUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast)

        // The only callback here that takes a broadcast message rather than a unicast one.
        fun onLiveInterconnectUpdateBroadcast(broadcast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast)

        // The message type is the plural LiveInterconnectInfosUnicast.
        fun onLiveInterconnectInfoUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast)

        fun onUserStatusInfoUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast)
    }

    /**
     * 连麦的相关的回调
     */
    open class AbsLinkMicListener : ILinkMicListener {
        /**
         * Each override has an empty body, so a subclass that skips a callback simply ignores that
         * message.
         */
        override fun onInviteLiveInterconnectUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast) {}

        override fun onInviteLiveInterconnectResultUnicast(unicast: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast) {}

        override fun onLiveInterconnectUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast) {}

        override fun onLiveInterconnectUpdateBroadcast(broadcast: Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast) {}

        override fun onLiveInterconnectInfoUnicast(unicast: Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast) {}

        override fun onUserStatusInfoUpdateUnicast(unicast: Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast) {}
    }
}
