/*
 * Declares channel-level operations: listener registration, join and leave, getters and setters
 * over channel state, and many server requests. Requests that produce a result take a
 * ChannelCallback typed with that result. The rest take only the request object, so this interface
 * defines no per-call answer for them. It extends IFuncApi, as the chat, mic and public-text
 * interfaces do.
 */
package tv.athena.live.channel.api

import android.util.LongSparseArray
import app.channel.event2.ChannelInfoListEventArgs
import app.channel.event2.ChannelModeEventArgs
import app.channel.event2.ChannelDataEventArgs
import app.channel.event2.ChannelSidPair
import app.channel.event2.ItemListEventArgs
import app.channel.event2.QueryUserStructEventArgs
import app.channel.event2.SubChannelAdminListEventArgs
import app.channel.event2.UserStructListEventArgs
import com.garvato.core.channel.ChannelAdminListInfo
import com.garvato.core.channel.ChannelInfo
import com.garvato.core.channel.ChannelLoginUserPowerInfo
import com.garvato.core.channel.ChannelUserInfo
import event.PluginEventListener
import protocol.SessEvent
import protocol.SessEvent.SessInfoExtEvent
import request.ChannelRequests
import tv.athena.live.channel.callback.ChannelCallback
import java.util.ArrayList
import java.util.TreeMap

interface IChannelApi : IFuncApi {

    /**
     * 事件
     */
    fun addEventHandler(listener: PluginEventListener)

    fun removeEventHandler(listener: PluginEventListener)

    fun clearEventHandler()

    fun hasJoined(): Boolean

    fun getJoinStatus(): JoinStatus

    fun getCurrentChannel(): ChannelInfo

    /**
     * Unlike getCurrentChannel, this result is nullable, so callers must handle there being no
     * previous channel.
     */
    fun getLastChannelInfo(): ChannelInfo?

    fun getCurrentChannelAdminListInfo(): ChannelAdminListInfo

    fun getCurrentChannelUserListInfo(): LongSparseArray<ChannelUserInfo>

    fun getCurrentChannelLoginUserPowerInfo(): ChannelLoginUserPowerInfo

    fun getOnTotalLineCount(): Int

    /**
     * The online total and the per-subchannel count map both have setters, so callers can
     * overwrite this state directly.
     */
    fun setOnTotalLineCount(count: Int)

    /**
     * Keys are Long and the TreeMap keeps them in ascending order, so iteration runs from the
     * smallest key upward.
     */
    fun getSubOnlineCountMap(): TreeMap<Long, Int>

    fun setSubOnlineCountMap(map: TreeMap<Long, Int>)

    fun getForbiddenTextUids(): ArrayList<Long>

    fun getChannelSitOwner(): Long

    /**
     * 登录
     */
    fun join(request: ChannelRequests.JoinRequest, callback: ChannelCallback<JoinResult>)

    /**
     * doLeave names the channel by sid, whereas leave takes no argument; the outcome of join
     * arrives as a JoinResult through its callback.
     */
    fun doLeave(sid: Long)

    fun leave()

    /**
     * sess
     */

    fun subSessBroadcastReq(request: ChannelRequests.SubBroadcastReq)

    /**
     * These broadcast and text requests take no callback, so a caller gets nothing back from the
     * call itself.
     */
    fun subSvcBroadcastReq(request: ChannelRequests.SubSvcBroadcastReq)

    fun requestSendBroadcastText(request: ChannelRequests.SendBroadcastTextReq)

    fun changeUserRolesAndPerm(
        request: ChannelRequests.ChangeUserRolesAndPermRequest,
        callback: ChannelCallback<SessInfoExtEvent>
    )

    fun queryPageSubChannelInfo(
        request: ChannelRequests.PageSubChannelInfoRequest,
        callback: ChannelCallback<ChannelDataEventArgs>
    )

    fun querySubChannelInfo(
        request: ChannelRequests.SubChannelInfoRequest,
        callback: ChannelCallback<ChannelInfoListEventArgs>
    )

    fun queryAllChannelInfo(
        request: ChannelRequests.ChannelInfoRequest,
        callback: ChannelCallback<ItemListEventArgs>
    )

    fun changeSubChannel(
        request: ChannelRequests.ChangeSubChannelRequest,
        callback: ChannelCallback<SessEvent.ChangeFolderRes>
    )

    /**
     * This is the only call here whose callback is nullable, so a caller may pass null when it
     * does not need the ReqNewAsidResult.
     */
    fun requestNewAsid(
        request: ChannelRequests.QueryNewAsid,
        callback: ChannelCallback<ReqNewAsidResult>?
    )

    fun queryUserPermissions(
        request: ChannelRequests.UserPermissionsRequest,
        callback: ChannelCallback<ChannelSidPair>
    )

    fun querySubChannelAdminList(
        request: ChannelRequests.PullSubChAdminReq,
        callback: ChannelCallback<SubChannelAdminListEventArgs>
    )

    /**
     * The reply arrives as ChannelModeEventArgs rather than an Int; getOnTotalLineCount is the
     * separate Int getter.
     */
    fun queryOnlineCount(
        request: ChannelRequests.OnlineCountRequest,
        callback: ChannelCallback<ChannelModeEventArgs>
    )

    /**
     * Takes no callback, like the broadcast requests above.
     */
    fun queryBulletin(request: ChannelRequests.GetBulletinRequest)

    fun requestSessAdminModChorusMic(
        request: ChannelRequests.SessAdminModChorusMicReq,
        callback: ChannelCallback<SessInfoExtEvent>
    )

    @Deprecated("不准确，请使用queryUserInfoListV2")
    fun queryUserInfoList(
        request: ChannelRequests.QueryUserInfoRequest,
        callback: ChannelCallback<QueryUserStructEventArgs>
    )

    /**
     * Takes the same request and callback types as the deprecated queryUserInfoList, so moving a
     * caller over changes only the method name.
     */
    fun queryUserInfoListV2(
        request: ChannelRequests.QueryUserInfoRequest,
        callback: ChannelCallback<QueryUserStructEventArgs>
    )

    /**
     * Its deprecation points to queryUserInfoListV2, which takes QueryUserInfoRequest and
     * QueryUserStructEventArgs instead of the paged request and UserStructListEventArgs, so
     * callers must adapt both types.
     */
    @Deprecated("不准确，请使用queryUserInfoListV2")
    fun queryUserInfoPageList(
        request: ChannelRequests.QueryUserInfoPageRequest,
        callback: ChannelCallback<UserStructListEventArgs>
    )

    fun directKickOff(
        request: ChannelRequests.DirectKickOffReq,
        callback: ChannelCallback<SessInfoExtEvent>
    )

    fun kickToTopChannel(
        request: ChannelRequests.KickToTopChannelReq,
        callback: ChannelCallback<SessInfoExtEvent>
    )

    /**
     * Like requestChInfoUpdate below, this passes only the request and takes no callback.
     */
    fun transmitDataViaSignalTunel(request: ChannelRequests.TransmitDataViaSignalTunelReq)

    fun requestChInfoUpdate(request: ChannelRequests.UpdateChInfoReq)
}
