/*
 * Turns request objects into protocol packets and sends them through the SignalLauncher taken from
 * the host, and turns incoming broadcast events into typed event args for registered listeners.
 * attach must run first, because it supplies the launcher and subscribes to broadcast 20002. While
 * the launcher is null (before attach or after release) every request method does nothing and
 * never calls its callback. Each request wraps a packet in a JobRequest. Most are handed to
 * ChannelSignalBinder.registerCallback, while queryMicList sends directly with its own adapter.
 * channelInfo is set on join and cleared on leave, and it is read only for the sid check on
 * incoming events.
 */
package tv.athena.live.channel.impl.linkmic

import athena.channel.callback.ChannelEventCallback
import athena.channel.callback.RequestCallbackHandler
import com.garvato.core.channel.ChannelInfo
import event.StreamEventListener
import app.channel.event2.AdminRoleChangeEventArgs
import app.channel.event2.ChannelBaseEventArgs
import app.channel.event2.ChannelCountEventArgs
import app.channel.event2.ChannelEditableEventArgs
import app.channel.event2.ChannelEventArgs
import app.channel.event2.ChannelEventArgsBase
import app.channel.event2.ChannelFinishEventArgs
import app.channel.event2.ChannelLevelEventArgs
import app.channel.event2.ChannelLockEventArgs
import app.channel.event2.ChannelMemberListEventArgs
import app.channel.event2.ChannelRangeEventArgs
import app.channel.event2.ChannelRoleIdEventArgs
import app.channel.event2.ChannelSidEventArgs
import app.channel.event2.ChannelTimeEventArgs
import app.channel.event2.ChannelTimeEventArgs2
import app.channel.event2.ChannelTimeRangeEventArgs
import app.channel.event2.ChannelTimestampEventArgs
import app.channel.event2.ChannelVisibleEventArgs
import app.channel.event2.ChannelWindowEventArgs
import app.channel.event2.MemberListEventArgs
import app.channel.event2.UserKickEventArgs
import logging.LogRegistry as Logger2
import protocol.SessEvent.SessInfoExtEvent
import protocol.Packets.DisableStatePacket
import protocol.Packets.DownStatePacket
import protocol.Packets.FlagUidsAltPacket
import protocol.Packets.MuteStatePacket
import protocol.Packets.PublicStatePacket
import protocol.Packets.StateFivePacket
import protocol.Packets.StateOnePacket
import protocol.Packets.StateThreePacket
import protocol.Packets.StateTwoPacket
import protocol.Packets.UidStateAPacket
import protocol.Packets.UidStateBPacket
import protocol.Packets.UidStateCPacket
import protocol.Packets.UidTimeStateAltPacket
import protocol.Packets.UidTimeStatePacket
import protocol.SessEvent.AdminRoleChangeEvent
import protocol.SessEvent.ChannelEvent
import protocol.SessEvent.ChannelMemberListEvent
import protocol.SessEvent.CountEvent
import protocol.SessEvent.EditableEvent
import protocol.SessEvent.FinishEvent
import protocol.SessEvent.LevelEvent
import protocol.SessEvent.LockEvent
import protocol.SessEvent.MemberListEvent
import protocol.SessEvent.MicEvent
import protocol.ChannelResponses.MicQueueListResp
import protocol.SessEvent.RangeEvent
import protocol.SessEvent.RoleIdEvent
import protocol.SessEvent.SidEvent
import protocol.SessEvent.TimeEvent
import protocol.SessEvent.TimeEvent2
import protocol.SessEvent.TimeRangeEvent
import protocol.SessEvent.TimestampEvent
import protocol.SessEvent.UserKickEvent
import protocol.SessEvent.VisibleEvent
import protocol.SessEvent.WindowEvent
import request.ChannelRequests.Add2ndQueueAndChorusReq
import request.ChannelRequests.CancelModChorusMicReq
import request.ChannelRequests.ChangeMicStatusReq
import request.ChannelRequests.DragOnMicReq
import request.ChannelRequests.InviteModChorusMicReq
import request.ChannelRequests.JoinMicReq
import request.ChannelRequests.KickOffMicReq
import request.ChannelRequests.LeaveMicReq
import request.ChannelRequests.MicDoubleTimeReq
import request.ChannelRequests.MicListReq
import request.ChannelRequests.MicMoveQueueReq
import request.ChannelRequests.MicMoveTopReq
import request.ChannelRequests.MicMuteReq
import request.ChannelRequests.ResponseLinkMicReq
import request.ChannelRequests.SetTopQueueTimeReq
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.api.IMicApi
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.impl.ChannelFuncApi
import tv.athena.live.channel.impl.IHostAbility
import tv.athena.live.channel.impl.channeldata.ChannelSignalBinder
import java.util.concurrent.CopyOnWriteArrayList

internal class MicApiImpl : ChannelFuncApi(), IMicApi {

    companion object {
        /**
         * Tag for every log line in this class except those from QueryMicListCallback, which log
         * under their own tag.
         */
        const val TAG = "ch=MicApiImpl"
    }

    /**
     * Iteration in micEventCallback walks a snapshot of this list, so a listener that adds or
     * removes handlers while an event is being dispatched causes no
     * ConcurrentModificationException; the change only affects later events.
     */
    private val handlers = CopyOnWriteArrayList<StreamEventListener>()
    /**
     * Set in attach and cleared in release; each request method checks it with a safe call, so a
     * request made while it is null is dropped without any callback.
     */
    private var launcher: SignalLauncher? = null
    /**
     * Holds the channel from the latest onChannelJoined, or null after onChannelLeft; only its
     * subSid is read, to compare against incoming event sids.
     */
    private var channelInfo: ChannelInfo? = null

    /**
     * Adapts the raw MicQueueListResp reply of queryMicList to the ChannelBaseEventArgs callback
     * type, since that request bypasses ChannelSignalBinder and sends through the launcher
     * directly.
     */
    private class QueryMicListCallback(
        private val callback: ChannelCallback<ChannelBaseEventArgs>
    ) : RequestCallbackHandler<MicQueueListResp>() {
        /**
         * Only the seven common fields are copied into the args, the same mapping micEventCallback
         * uses when a MicQueueListResp arrives as a broadcast.
         */
        override fun dispatchResult(et: MicQueueListResp) {
            val eventArgs = ChannelBaseEventArgs(
                et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail
            )
            Logger2.debug("ReqCallbackHandler", "queryMicList.onResponse: $eventArgs")
            callback.onSuccess(eventArgs)
        }

        /**
         * A failure is logged, then passed on to the caller's callback.
         */
        override fun notifyFailure(i: Int, s: String?) {
            Logger2.debug("ReqCallbackHandler", "queryMicList.onFailure: $i, $s")
            callback.onFailure(i, s)
        }
    }

    /**
     * Receives every broadcast registered under id 20002. It converts each event into the args
     * type matching its class and then passes those args to every registered listener.
     */
    private val micEventCallback = object : ChannelEventCallback<MicEvent>() {
        override fun dispatch(et: MicEvent) {
            Logger2.debug(TAG, "mMicEventCallback: ${handlers.size}, et = $et")

            // Example: if the joined channel has subSid 100 and an event carries sid 200, a
            // warning is logged but listeners still receive it; before any join curSid is null, so
            // every event is logged as a mismatch.
            val curSid = channelInfo?.subSid
            // A sid mismatch is only logged; the event is still dispatched
            if (curSid == null || et.sid != curSid) {
                Logger2.warn(TAG, "MicEvent: ignore, not match cur sid: from=${et.sid},cur =$curSid")
            }
            // Branches are tested top to bottom and the first match wins, so an event matching
            // several branches gets the args of the earliest one. An event matching none becomes a
            // bare ChannelEventArgsBase carrying only the seven common fields.
            val eventArgs = when (et) {
                is MicQueueListResp -> ChannelBaseEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail
                )
                is FinishEvent -> ChannelFinishEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.timestamp, et.finished
                )
                is TimeEvent -> ChannelTimeEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.startTime, et.endTime
                )
                is ChannelMemberListEvent -> ChannelMemberListEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.memberUids
                )
                is TimestampEvent -> ChannelTimestampEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.timestamp
                )
                is MemberListEvent -> MemberListEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.memberUids
                )
                is TimeRangeEvent -> ChannelTimeRangeEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.startTime, et.endTime
                )
                is VisibleEvent -> ChannelVisibleEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.timestamp
                )
                is WindowEvent -> ChannelWindowEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.startTime, et.status, et.endTime
                )
                is AdminRoleChangeEvent -> AdminRoleChangeEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.count, et.timestamp, et.enabled
                )
                is LockEvent -> ChannelLockEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.timestamp, et.locked
                )
                is LevelEvent -> ChannelLevelEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.level, et.sid2
                )
                is RoleIdEvent -> ChannelRoleIdEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.roleId
                )
                is ChannelEvent -> ChannelEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail
                )
                is EditableEvent -> ChannelEditableEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.timestamp
                )
                is UserKickEvent -> UserKickEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.targetUid, et.force
                )
                is TimeEvent2 -> ChannelTimeEventArgs2(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.timestamp
                )
                is SidEvent -> ChannelSidEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.targetSid
                )
                is CountEvent -> ChannelCountEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.maxCount, et.minCount
                )
                is RangeEvent -> ChannelRangeEventArgs(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail, et.startOffset, et.endOffset, et.status
                )
               else -> ChannelEventArgsBase(
                    et.rootSid, et.subSid, et.label, et.sid, et.eventId, et.note, et.detail
                )
            }
            // Listeners are notified in the order they were added, on whichever thread called
            // dispatch.
            Logger2.debug(TAG, "mMicEventCallback: eventArgs = $eventArgs")
            // If a listener throws, the exception leaves this loop, and listeners after it do not
            // receive this event.
            for (h in handlers) {
                notifyHandler(h, eventArgs)
            }
        }
    }

    /** Hands the event args to the listener callback of their type. */
    private fun notifyHandler(h: StreamEventListener, args: ChannelEventArgsBase) {
        // This list must stay in step with the conversion in micEventCallback. An args type with
        // no branch here falls through to onChannelEventBase, and as there, the first matching
        // branch wins.
        when (args) {
            is ChannelBaseEventArgs -> h.onChannelBase(args)
            is ChannelFinishEventArgs -> h.onChannelFinish(args)
            is ChannelTimeEventArgs -> h.onChannelTime(args)
            is ChannelMemberListEventArgs -> h.onChannelMemberList(args)
            is ChannelTimestampEventArgs -> h.onChannelTimestamp(args)
            is MemberListEventArgs -> h.onMemberList(args)
            is ChannelTimeRangeEventArgs -> h.onChannelTimeRange(args)
            is ChannelVisibleEventArgs -> h.onChannelVisible(args)
            is ChannelWindowEventArgs -> h.onChannelWindow(args)
            is AdminRoleChangeEventArgs -> h.onAdminRoleChange(args)
            is ChannelLockEventArgs -> h.onChannelLock(args)
            is ChannelLevelEventArgs -> h.onChannelLevel(args)
            is ChannelRoleIdEventArgs -> h.onChannelRoleId(args)
            is ChannelEventArgs -> h.onChannelEvent(args)
            is ChannelEditableEventArgs -> h.onChannelEditable(args)
            is UserKickEventArgs -> h.onUserKick(args)
            is ChannelTimeEventArgs2 -> h.onChannelTime2(args)
            is ChannelSidEventArgs -> h.onChannelSid(args)
            is ChannelCountEventArgs -> h.onChannelCount(args)
            is ChannelRangeEventArgs -> h.onChannelRange(args)
            else -> h.onChannelEventBase(args)
        }
    }

    /**
     * Must be called before any request method, since it is the only place the launcher is
     * obtained.
     */
    override fun attach(host: IHostAbility) {
        Logger2.debug(TAG, "onApiCreate")
        launcher = host.getSignalLauncher()
        // 20002: broadcast id of mic events
        launcher?.registerBroadcast(20002, micEventCallback)
    }

    /**
     * info may be null; the sid check then treats every event as a mismatch.
     */
    override fun onChannelJoined(info: ChannelInfo?) {
        Logger2.debug(TAG, "onJoin")
        // A later join replaces the previous info without any check.
        channelInfo = info
    }

    override fun onChannelLeft(leaveSid: Long?) {
        // leaveSid is ignored, so leaving any sid clears the current channel info.
        Logger2.debug(TAG, "onLeave")
        channelInfo = null
    }

    override fun release() {
        Logger2.debug(TAG, "onApiDestroy")
        // Unsubscribes before dropping the launcher, while the reference is still available;
        // registered listeners are kept, but no further events reach them through this callback.
        launcher?.unRegisterBroadcast(20002, micEventCallback)
        launcher = null
    }

    override fun add2ndQueueAndChorusReq(
        req: Add2ndQueueAndChorusReq,
        callback: ChannelCallback<SessInfoExtEvent>
    ) {
        Logger2.debug(TAG, "add2ndQueueAndChorusReq: req=$req")
        // The packet carries topSid, uid and time from the request, in that constructor order.
        val cReqData = JobRequest(UidTimeStateAltPacket(req.topSid, req.uid, req.time))
        // With no launcher the request is neither sent nor registered, and the callback is never
        // called.
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun addEventHandler(handler: StreamEventListener) {
        Logger2.debug(TAG, "addEventHandler: $handler")
        // Equality decides duplicates, so adding the same listener twice still delivers each event
        // to it once.
        if (!handlers.contains(handler)) {
            handlers.add(handler)
        }
    }

    override fun cancelModChorusMic(
        req: CancelModChorusMicReq,
        callback: ChannelCallback<SessInfoExtEvent>
    ) {
        Logger2.debug(TAG, "cancelModChorusMic: req=$req")
        // Same packet type as inviteModChorusMic; only flag differs, false here for cancel.
        // invitedUid goes into the packet's subSid and inviteeUid into its uid.
        val cReqData = JobRequest(FlagUidsAltPacket(req.topSid).also {
            it.subSid = req.invitedUid
            it.uid = req.inviteeUid
            it.flag = false
        })
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun changeMicStatus(req: ChangeMicStatusReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "changeMicStatus: req=$req")
        // Only topSid and the disable value are sent.
        val cReqData = JobRequest(DisableStatePacket(req.topSid, req.disable))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun clearEventHandler() {
        Logger2.debug(TAG, "clearEventHandler")
        // Removes all listeners at once; later events are still converted but reach no one.
        handlers.clear()
    }

    override fun dragOnMic(
        req: DragOnMicReq,
        callback: ChannelCallback<SessInfoExtEvent>
    ) {
        Logger2.debug(TAG, "dragOnMic: req=$req")
        // Sends topSid and the target uid in a UidStateBPacket; kickOffMic and micMoveTop send the
        // same pair in UidStateAPacket and UidStateCPacket.
        val cReqData = JobRequest(UidStateBPacket(req.topSid, req.uid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun inviteModChorusMic(
        req: InviteModChorusMicReq,
        callback: ChannelCallback<SessInfoExtEvent>
    ) {
        Logger2.debug(TAG, "inviteModChorusMic: req=$req")
        // Mirror of cancelModChorusMic with flag set to true; the field mapping of the two uids is
        // the same.
        val cReqData = JobRequest(FlagUidsAltPacket(req.topSid).also {
            it.subSid = req.invitedUid
            it.uid = req.inviteeUid
            it.flag = true
        })
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun joinMic(req: JoinMicReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "joinMic: req=$req")
        // Only topSid is sent; the packet type alone tells this request apart from leaveMic.
        val cReqData = JobRequest(StateOnePacket(req.topSid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun kickOffMic(req: KickOffMicReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "kickOffMic: req=$req")
        val cReqData = JobRequest(UidStateAPacket(req.topSid, req.uid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun leaveMic(req: LeaveMicReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "leaveMic: req=$req")
        // Only topSid is sent, in a StateTwoPacket rather than the StateOnePacket used by joinMic.
        val cReqData = JobRequest(StateTwoPacket(req.topSid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun micMoveQueue(req: MicMoveQueueReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "micMoveQueue: req=$req")
        // is_down is forwarded unchanged alongside topSid and the uid being moved.
        val cReqData = JobRequest(DownStatePacket(req.topSid, req.is_down, req.uid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun micMoveTop(req: MicMoveTopReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "micMoveTop: req=$req")
        val cReqData = JobRequest(UidStateCPacket(req.topSid, req.uid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun micMute(req: MicMuteReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "micMute: req=$req")
        // Sends topSid with the isMute value; there is no separate unmute request, so false in
        // isMute carries that case.
        val cReqData = JobRequest(MuteStatePacket(req.topSid, req.isMute))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun queryMicList(req: MicListReq, callback: ChannelCallback<ChannelBaseEventArgs>) {
        Logger2.debug(TAG, "sendOneChat: req=$req")
        val cReqData = JobRequest(StateFivePacket(req.topSid))
        // The reply is delivered as ChannelBaseEventArgs through QueryMicListCallback rather than
        // as SessInfoExtEvent. If the launcher is null nothing is sent, and the callback stays
        // silent.
        launcher?.sendRequestWithClassName(cReqData, QueryMicListCallback(callback))
    }

    override fun removeEventHandler(handler: StreamEventListener) {
        Logger2.debug(TAG, "removeEventHandler: $handler")
        // Removing a listener that was never added has no effect.
        handlers.remove(handler)
    }

    override fun responseLinkMicReq(req: ResponseLinkMicReq, callback: ChannelCallback<SessInfoExtEvent>) {
        Logger2.debug(TAG, "responseLinkMicReq: req=$req")
        // The request's uid goes into subId. subType encodes the answer: 1 when isAccept is true,
        // 0 otherwise.
        val cReqData = JobRequest(PublicStatePacket().also {
            it.setTopSid(req.topSid)
            it.subId = req.uid
            if (req.isAccept) {
                it.subType = 1
            } else {
                it.subType = 0
            }
        })
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun setMicDoubleTime(
        req: MicDoubleTimeReq,
        callback: ChannelCallback<SessInfoExtEvent>
    ) {
        Logger2.debug(TAG, "setMicDoubleTime: req=$req")
        // Only topSid is sent; the request carries no duration value into the packet.
        val cReqData = JobRequest(StateThreePacket(req.topSid))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }

    override fun setTopQueueTime(
        req: SetTopQueueTimeReq,
        callback: ChannelCallback<SessInfoExtEvent>
    ) {
        Logger2.debug(TAG, "setTopQueueTime: req=$req")
        // Uses UidTimeStatePacket, whereas add2ndQueueAndChorusReq sends the same three fields in
        // UidTimeStateAltPacket.
        val cReqData = JobRequest(UidTimeStatePacket(req.topSid, req.uid, req.time))
        launcher?.let {
            ChannelSignalBinder.registerCallback(callback, it, cReqData)
        }
    }
}
