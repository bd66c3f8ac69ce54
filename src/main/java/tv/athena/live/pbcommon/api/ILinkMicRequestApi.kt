/*
 * Declares the link-mic (interconnect) operations of service type 60035 for the request layer.
 * Each method that takes a request message returns a Call for its response, and each parameterless
 * method returns a Broadcast for a server push. Every method carries its own OldPbServiceMeta
 * max/min pair; most use max 1019, while three pushes use 1088 or 9000. The operations cover
 * inviting and replying, applying, heartbeats, reconnection, status queries, joining, locking and
 * changing positions.
 */
package tv.athena.live.pbcommon.api

import androidx.annotation.Keep
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.request.Broadcast
import tv.athena.live.request.Call
import tv.athena.live.request.IRequestApi
import tv.athena.live.request.meta.OldPbServiceMeta

@Keep
@OldPbServiceMeta(
    serviceType = 60035,
)
interface ILinkMicRequestApi : IRequestApi {

    /**
     * 邀请连麦
     */
    @OldPbServiceMeta(max = 1019, min = 1)
    fun inviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.InviteLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResp>

    /**
     * 邀请连麦上行通知 unicast
     */
    @OldPbServiceMeta(max = 1019, min = 3)
    fun inviteLiveInterconnectUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>

    /**
     * 回复邀请连麦请求
     */
    @OldPbServiceMeta(max = 1019, min = 7)
    fun replyInviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.ReplyInviteLiveInterconnectResp>

    /**
     * 回复邀请连麦上行通知 unicast
     */
    @OldPbServiceMeta(max = 1019, min = 9)
    fun inviteLiveInterconnectResultUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>

    /**
     * 上报后台主播已经收到了邀请连麦 unicast
     */
    @OldPbServiceMeta(max = 1019, min = 5)
    fun reportReceiveInviteLiveInterconnectUnicastReq(req: Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastReq): Call<Lpfm2ClientLiveinterconnect.ReportReceiveInviteLiveInterconnectUnicastResp>

    /**
     * 关闭连麦
     */
    @OldPbServiceMeta(max = 1019, min = 15)
    fun closeLiveInterconnect(req: Lpfm2ClientLiveinterconnect.CloseLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.CloseLiveInterconnectResp>

    /**
     * apply连麦请求
     */
    @OldPbServiceMeta(max = 1019, min = 21)
    fun applyInterconnectReq(req: Lpfm2ClientLiveinterconnect.ApplyInterconnectReq): Call<Lpfm2ClientLiveinterconnect.ApplyInterconnectResp>

    /**
     * apply连麦up
     */
    @OldPbServiceMeta(max = 1019, min = 23)
    fun applyInterconnectUpdateUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.ApplyInterconnectUpdateUnicast>

    /**
     * 连麦上下麦通知 unicast1088
     */
    @OldPbServiceMeta(max = 1088, min = 18)
    fun onTransChannelLinkMicUpdateUnicast(): Broadcast<MessageNano>

    /**
     * 连麦邀请 1088
     */
    @OldPbServiceMeta(max = 1088, min = 3)
    fun onTransChannelLinkMicInviteUnicast(): Broadcast<MessageNano>

    /**
     * Like the two max 1088 pushes above, this one is typed as the base MessageNano, so this
     * signature gives a consumer no concrete message type. It is the only method here under max
     * 9000.
     */
    @OldPbServiceMeta(max = 9000, min = 63)
    fun onInnerChannelLinkMicInviteUnicast(): Broadcast<MessageNano>

    /**
     * Unicast counterpart of the update broadcast declared next: this one uses min 11, the
     * broadcast uses min 13, and both are under max 1019 with concrete message types.
     */
    @OldPbServiceMeta(max = 1019, min = 11)
    fun liveInterconnectUpdateUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>

    /**
     * 活动连麦广播
     */
    @OldPbServiceMeta(max = 1019, min = 13)
    fun liveInterconnectUpdateBroadcast(): Broadcast<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast>

    /**
     * 活动连麦返回信息单播
     */
    @OldPbServiceMeta(max = 1019, min = 14)
    fun liveInterconnectInfoUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast>


    /**连麦心跳
     */
    @OldPbServiceMeta(max = 1019, min = 17)
    fun liveInterconnectHeartbeat(req: Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatReq): Call<Lpfm2ClientLiveinterconnect.LiveInterconnectHeartbeatResp>

    /**
     * 连麦重连
     */
    @OldPbServiceMeta(max = 1019, min = 27)
    fun reconnect(req: Lpfm2ClientLiveinterconnect.ReconnectReq): Call<Lpfm2ClientLiveinterconnect.ReconnectResp>

    /**
     * 查询连麦状态
     */
    @OldPbServiceMeta(max = 1019, min = 29)
    fun queryInterconnectStatus(req: Lpfm2ClientLiveinterconnect.QueryInterconnectStatusReq): Call<Lpfm2ClientLiveinterconnect.QueryInterconnectStatusResp>

    /**
     * 修改通道信息
     */
    @OldPbServiceMeta(max = 1019, min = 31)
    fun modifyMediaInfoReq(req: Lpfm2ClientLiveinterconnect.ModifyMediaInfoReq): Call<Lpfm2ClientLiveinterconnect.ModifyMediaInfoResp>

    /**
     * 更新用户当前状态
     */
    @OldPbServiceMeta(max = 1019, min = 35)
    fun updateUserStatusInterconnect(req: Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoReq): Call<Lpfm2ClientLiveinterconnect.UpdateUserStatusInfoResp>

    /**连麦状态更新广播
     */
    @OldPbServiceMeta(max = 1019, min = 33)
    fun userStatusInfoUpdateUnicast(): Broadcast<Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast>

    /**
     * The acknowledgement request uses min 25, between applyInterconnectUpdateUnicast (23) and
     * reconnect (27).
     */
    @OldPbServiceMeta(max = 1019, min = 25)
    fun ack(req: Lpfm2ClientLiveinterconnect.AckReq): Call<Lpfm2ClientLiveinterconnect.AckResp>

    /**
     * 批量邀请用户连麦
     */
    @OldPbServiceMeta(max = 1019, min = 49)
    fun batchInviteLiveInterconnect(req: Lpfm2ClientLiveinterconnect.InviteBatchReq): Call<Lpfm2ClientLiveinterconnect.InviteBatchResp>


    /**
     * Takes a ConfirmAcceptLiveInterconnectReq. Its min 47 sits just below
     * batchInviteLiveInterconnect's 49, though it is declared after it.
     */
    @OldPbServiceMeta(max = 1019, min = 47)
    fun confirmAcceptLiveInterconnect(req: Lpfm2ClientLiveinterconnect.ConfirmAcceptLiveInterconnectReq): Call<Lpfm2ClientLiveinterconnect.ConfirmAcceptLiveInterconnectResp>


    /**
     * Min 60 is the only even min among the request calls in this interface; the other request
     * calls all use odd mins.
     */
    @OldPbServiceMeta(max = 1019, min = 60)
    fun joinLinkMicReq(req: Lpfm2ClientLiveinterconnect.JoinLinkMicReq): Call<Lpfm2ClientLiveinterconnect.JoinLinkMicResp>

    /**
     * Takes a LockLinkMicPosReq under max 1019, min 61, directly after joinLinkMicReq's 60.
     */
    @OldPbServiceMeta(max = 1019, min = 61)
    fun lockLinkMicPosReq(req: Lpfm2ClientLiveinterconnect.LockLinkMicPosReq): Call<Lpfm2ClientLiveinterconnect.LockLinkMicPosResp>

    /**
     * Declared last but numbered min 51, between the batch calls (47, 49) and the join/lock pair
     * (60, 61), so declaration order does not follow the numbers.
     */
    @OldPbServiceMeta(max = 1019, min = 51)
    fun changePositionReq(req: Lpfm2ClientLiveinterconnect.ChangePositionReq): Call<Lpfm2ClientLiveinterconnect.ChangePositionResp>
}
