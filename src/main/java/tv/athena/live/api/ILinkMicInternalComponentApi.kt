/*
 * Extends the public link-mic api with register/unregister pairs for each pushed interconnect
 * message. Every register call takes a BroadcastCallback and returns a string id that the matching
 * unregister call takes. The three inner and trans channel registers are typed only as
 * MessageNano, so callbacks must check or cast the concrete message. The other six carry the same
 * message types that ILinkMicListener receives.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.google.protobuf.nano.MessageNano
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLiveinterconnect
import tv.athena.live.request.callback.BroadcastCallback

@Keep
interface ILinkMicInternalComponentApi : ILinkMicComponentApi {
    //innerchannel 邀请回调
    fun registerInnerChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String

    fun unregisterInnerChannelLinkMicInviteUnicast(callbackId: String)

    //transchannel 邀请回调
    fun registerTransChannelLinkMicInviteUnicast(callback: BroadcastCallback<MessageNano>): String

    fun unregisterTransChannelLinkMicInviteUnicast(callbackId: String)

    //transchannel 连麦更新回调
    fun registerTranChannelLinkMicUpdateUnicast(callback: BroadcastCallback<MessageNano>): String

    fun unregisterTranChannelLinkMicUpdateUnicast(callbackId: String)

    //连麦Update Unicast
    fun registerInterconnectUpdateUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateUnicast>): String

    /**
     * Spelled unRegister with a capital R, unlike the three unregister methods above, so match the
     * exact name when calling.
     */
    fun unRegisterInterconnectUpdateUnicast(callbackId: String)

    //主播邀请用户回复消息
    fun registerLiveInterconnectResultUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectResultUnicast>): String

    fun unRegisterLiveInterconnectResultUnicast(callbackId: String)

    //连麦更新广播
    fun registerLiveInterconnectUpdateBroadcast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectUpdateBroadcast>): String

    fun unRegisterLiveInterconnectUpdateBroadcast(callbackId: String)

    //连麦邀请单播
    fun registerInviteLiveInterconnectUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.InviteLiveInterconnectUnicast>): String

    fun unRegisterInviteLiveInterconnectUnicast(callbackId: String)

    //连麦人信息单播
    fun registerLiveInterconnectInfoUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.LiveInterconnectInfosUnicast>): String

    fun unRegisterLiveInterconnectInfoUnicast(callbackId: String)

    //用户麦状态改变单播
    fun registerUserInfoUpdateUnicast(callback: BroadcastCallback<Lpfm2ClientLiveinterconnect.UserStatusInfoUpdateUnicast>): String

    /**
     * Every id is a plain String, so the type system does not stop an id from one register call
     * being passed to another pair's unregister call.
     */
    fun unRegisterUserInfoUpdateUnicast(callbackId: String)
}
