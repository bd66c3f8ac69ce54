/*
 * Declares mic and queue control: joining and leaving the mic, reordering and timing the queue,
 * muting, kicking, chorus invitations and link-mic replies. Every call pairs a request object with
 * a ChannelCallback, and every callback carries SessInfoExtEvent except the one for queryMicList.
 * Listeners here are StreamEventListener instances.
 */
package tv.athena.live.channel.api

import app.channel.event2.ChannelBaseEventArgs
import event.StreamEventListener
import protocol.SessEvent.SessInfoExtEvent
import request.ChannelRequests
import tv.athena.live.channel.callback.ChannelCallback

interface IMicApi : IFuncApi {

    fun joinMic(request: ChannelRequests.JoinMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun leaveMic(request: ChannelRequests.LeaveMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun setTopQueueTime(request: ChannelRequests.SetTopQueueTimeReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun changeMicStatus(request: ChannelRequests.ChangeMicStatusReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun micMoveTop(request: ChannelRequests.MicMoveTopReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun kickOffMic(request: ChannelRequests.KickOffMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun micMoveQueue(request: ChannelRequests.MicMoveQueueReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun micMute(request: ChannelRequests.MicMuteReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun setMicDoubleTime(request: ChannelRequests.MicDoubleTimeReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun dragOnMic(request: ChannelRequests.DragOnMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    /**
     * This is the only call here whose callback carries ChannelBaseEventArgs, so its handler
     * cannot reuse code typed for SessInfoExtEvent.
     */
    fun queryMicList(request: ChannelRequests.MicListReq, callback: ChannelCallback<ChannelBaseEventArgs>)

    fun add2ndQueueAndChorusReq(request: ChannelRequests.Add2ndQueueAndChorusReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun cancelModChorusMic(request: ChannelRequests.CancelModChorusMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun inviteModChorusMic(request: ChannelRequests.InviteModChorusMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    fun responseLinkMicReq(request: ChannelRequests.ResponseLinkMicReq, callback: ChannelCallback<SessInfoExtEvent>)

    /**
     * The listener type differs from the one in the channel, chat and public-text interfaces, so a
     * listener registered here must implement StreamEventListener.
     */
    fun addEventHandler(listener: StreamEventListener)

    fun removeEventHandler(listener: StreamEventListener)

    fun clearEventHandler()
}
