/*
 * Implements the public-text channel API in two directions: outgoing calls turn caller requests
 * into protocol packets and send them through the SignalLauncher taken from the host in attach,
 * and incoming broadcasts are converted into event args and passed to every registered
 * MediaEventListener. Every send goes through the nullable signalLauncher, so nothing is sent
 * before attach or after release, and callers get no error in that case. release unregisters the
 * same ten message ids with the same callback objects that attach registered, then drops the
 * launcher and the listeners. Request-response calls wrap the caller's ChannelCallback in a nested
 * RequestCallbackHandler subclass that builds or forwards the reply and calls onSuccess. The
 * eventHandlers list is shared by the broadcast callbacks and by the add, remove and clear
 * methods.
 */
package tv.athena.live.channel.impl.publictext

import app.channel.event.ChannelEventParseUtil
import app.channel.event2.ChannelAccessEventArgs
import app.channel.event2.ChannelResultEventArgs
import app.channel.event2.ChannelRoleStateEventArgs
import app.channel.event2.ChannelUserListEventArgs
import app.channel.event2.SendTextResultEventArgs
import app.channel.event2.SidUidListEventArgs
import app.channel.event2.UserProfileEventArgs
import app.text.ProtocolRequests
import app.text.SvcEvent
import athena.channel.callback.ChannelEventCallback
import athena.channel.callback.RequestCallbackHandler
import com.garvato.core.channel.ChannelInfo
import event.MediaEventListener
import logging.LogRegistry as Logger
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import protocol.Packets
import protocol.SessEvent
import request.ChannelRequests
import tv.athena.easysignal.JobRequest
import tv.athena.easysignal.SignalLauncher
import tv.athena.live.channel.api.IPublicTextApi
import tv.athena.live.channel.callback.ChannelCallback
import tv.athena.live.channel.impl.ChannelFuncApi
import tv.athena.live.channel.impl.IHostAbility
import tv.athena.live.channel.impl.channeldata.ChannelSignalBinder

/**
 * Of the lifecycle hooks, only attach and release change state; onChannelJoined and onChannelLeft
 * only log, so joining or leaving a channel neither resubscribes broadcasts nor clears listeners.
 */
internal class PublicTextApiImpl : ChannelFuncApi(),
    IPublicTextApi {

    /**
     * Uses ChannelSignalBinder.registerCallback instead of a RequestCallbackHandler subclass, so
     * the caller's callback gets the raw SessInfoExtEvent.
     */
    override fun disableSubChannelText(
        request: ChannelRequests.DisableSubChannelTextRequest,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    ) {
        Logger.info(TAG, "disableSubChannelText: req=$request")
        val textCtrlPacket = Packets.TextCtrlPacket(request.sid, request.subSid, request.textCtrl)
        // When the launcher is null, neither the packet nor the registration happens, so the
        // caller's callback is never invoked, not even with a failure.
        signalLauncher?.let { launcher ->
            ChannelSignalBinder.registerCallback(
                callback,
                launcher,
                JobRequest(
                    textCtrlPacket,
                    request.reqStrategy
                )
            )
        }
    }

    override fun requestMultiTextEventPush(
        otherSidList: List<Long>,
        isPush: Boolean
    ) {
        Logger.info(TAG, "requestMultiTextEventPush: $isPush, $otherSidList")

        // One array is created per call and handed to every GroupAppIds built below, in both
        // branches.
        val appIds = intArrayOf(31)

        // Both branches build the same list, one GroupAppIds per sid with groupType 2 and groupId
        // set to that sid. Only the wrapper differs: GroupAppIdsArrayRequest when subscribing,
        // GroupAppIdsBatchRequest when not. For example, otherSidList [100, 200] gives two entries
        // with groupId 100 and 200, and an empty list still sends a request carrying an empty
        // array.
        if (isPush) {
            val groupAppIdsList = otherSidList.map { sid ->
                ProtocolRequests.GroupAppIds().apply {
                    groupType = 2L
                    groupId = sid
                    // The `this.` is required: inside apply, the local val appIds shadows the
                    // receiver's property, so a bare `appIds = appIds` would target the local val
                    // and would not compile.
                    this.appIds = appIds
                }.also {
                    // also runs after apply has filled the object, so this logs once per sid, with
                    // the finished values.
                    Logger.infoFormat(TAG, "requestMultiTextEventPush true,  ssid: %d,subscribeType: %s", sid, appIds)
                }
            }
            signalLauncher?.sendRequestWithClassName(JobRequest(
                ProtocolRequests.GroupAppIdsArrayRequest(groupAppIdsList.toTypedArray())
            ))
        } else {
            val groupAppIdsList = otherSidList.map { sid ->
                ProtocolRequests.GroupAppIds().apply {
                    groupType = 2L
                    groupId = sid
                    this.appIds =   appIds
                }.also {
                    Logger.infoFormat(TAG, "requestMultiTextEventPush false, ssid: %d,subscribeType: %s", sid, appIds)
                }
            }
            signalLauncher?.sendRequestWithClassName(JobRequest(
                ProtocolRequests.GroupAppIdsBatchRequest(groupAppIdsList.toTypedArray())
            ))
        }
    }

    override fun requestFullTextEventPush(
        startPush: Boolean,
        groupIdAndTypes: List<ProtocolRequests.GroupTypeInfo>
    ) {
        Logger.info(TAG, "requestFullTextEventPush: startPush=$startPush, groupIdAndTypes=$groupIdAndTypes")
        // The caller's list is passed through unchanged; startPush picks GroupTypeArrayRequest and
        // false picks GroupTypeBatchRequest, mirroring the subscribe/unsubscribe split in
        // requestMultiTextEventPush.
        if (startPush) {
            val topChannelIdReq = ProtocolRequests.GroupTypeArrayRequest(groupIdAndTypes.toTypedArray())
            signalLauncher?.sendRequestWithClassName(JobRequest(topChannelIdReq))
        } else {
            val topChannelIdReq = ProtocolRequests.GroupTypeBatchRequest(groupIdAndTypes.toTypedArray())
            signalLauncher?.sendRequestWithClassName(JobRequest(topChannelIdReq))
        }
    }

    override fun queryPermOfUserChatCtrl(
        request: ChannelRequests.PermOfUserChatCtrlRequest,
        callback: ChannelCallback<ChannelAccessEventArgs>
    ) {
        Logger.info(TAG, "queryPermOfUserChatCtrl: req=$request")
        // The packet takes uid first, then topsid and subSid; the reply is routed to
        // QueryPermOfUserChatCtrlCallback, which builds ChannelAccessEventArgs before calling the
        // caller back.
        val packet = Packets.UidSubSidPacket(request.uid, request.topsid, request.subSid)
        signalLauncher?.let { launcher ->
            launcher.sendRequestWithClassName(JobRequest(packet, request.reqStrategy),
                    QueryPermOfUserChatCtrlCallback(
                        callback
                    ))
        }
    }

    override fun querySubChannelForbiddenList(
        request: ChannelRequests.SubChannelForbiddenLisRequest,
        callback: ChannelCallback<SidUidListEventArgs>
    ) {
        Logger.info(TAG, "querySubChannelForbiddenList: req=$request")
        // Only sid and subSid go into the packet; reqStrategy travels on the JobRequest, and the
        // reply is parsed by QuerySubChannelForbiddenListCallback.
        val packet = Packets.SubPacket(request.sid, request.subSid)
        signalLauncher?.let { launcher ->
            launcher.sendRequestWithClassName(
                JobRequest(packet, request.reqStrategy),
                QuerySubChannelForbiddenListCallback(callback)
            )
        }
    }

    override fun queryHistoryMessageText(req: ChannelRequests.HistoryMessageTextReq) {
        Logger.info(TAG, "queryHistoryMessageText: req=$req")
        // Fire-and-forget: no response handler is attached, so this method itself reports nothing
        // back to the caller.
        signalLauncher?.sendRequestWithClassName(JobRequest((ProtocolRequests.FetchRequest(req.topsid, req.subSid))))
    }

    override fun requestHistoryMsgWithCount(req: ChannelRequests.HistoryMessageTextCountReq) {
        Logger.info(TAG, "requestHistoryMsgWithCount: req=$req")
        // Same FetchRequest as queryHistoryMessageText, with requestMsgCount widened to Long as an
        // extra argument.
        signalLauncher?.sendRequestWithClassName(JobRequest((ProtocolRequests.FetchRequest(req.topsid, req.subSid, req.requestMsgCount.toLong()))))
    }

    override fun requestTextEventPush(push: Boolean) {
        Logger.info(TAG, "add2ndQueueAndChorusReq: $push")
        // true sends AppIdListRequest and false sends AppIdSyncRequest; both carry the single id
        // 31, the same id requestMultiTextEventPush uses.
        if (push) {
            signalLauncher?.sendRequestWithClassName(JobRequest(ProtocolRequests.AppIdListRequest(intArrayOf(31))))
        } else {
            signalLauncher?.sendRequestWithClassName(JobRequest(ProtocolRequests.AppIdSyncRequest(intArrayOf(31))))
        }
    }

    override fun sendQuickReply(
        req: ProtocolRequests.QuoteReplyRequest,
        callback: ChannelCallback<SvcEvent.NicknameInfo>
    ) {
        Logger.info(TAG, "sendQuickReply: req=$req, msgId=22")
        // The reply is matched by the numeric id 22 given to sendRequestWithResponse and handed to
        // SendQuickReplyCallback, which forwards it unchanged.
        signalLauncher?.let { launcher ->
            launcher.sendRequestWithResponse(
                JobRequest(req),
                22,
                SendQuickReplyCallback(callback)
            )
        }
    }

    override fun queryFullTextHistory(
        req: ProtocolRequests.TokenRequest,
        callback: ChannelCallback<SvcEvent.FullTextChatList>
    ) {
        Logger.info(TAG, "queryFullTextHistory: req=$req")
        // Same pattern as sendQuickReply, with reply id 18 and QueryFullTextHistoryCallback.
        signalLauncher?.let { launcher ->
            launcher.sendRequestWithResponse(
                JobRequest(req),
                18,
                QueryFullTextHistoryCallback(callback)
            )
        }
    }

    override fun requestUInfoExQuery(
        req: ProtocolRequests.LongArrayRequest,
        callback: ChannelCallback<SvcEvent.NestedMapPacket>
    ) {
        Logger.info(TAG, "requestUInfoExQuery: req=$req")
        // This uses sendRequestForResponse rather than sendRequestWithResponse, as the other
        // reply-id calls do, with reply id 21.
        signalLauncher?.let { launcher ->
            launcher.sendRequestForResponse(
                JobRequest(req),
                21,
                RequestUInfoExQueryCallback(callback)
            )
        }
    }

    override fun clearEventHandler() {
        Logger.info(TAG, "clearEventHandler")
        // Removes every listener, including ones added by other callers; events that arrive later
        // reach no one until a handler is added again.
        eventHandlers.clear()
    }

    override fun addEventHandler(handler: MediaEventListener) {
        Logger.info(TAG, "addEventHandler: $handler, size=${eventHandlers.size}")
        // A handler already present, by equals, is not added again, so it is notified once per
        // event however often it is registered.
        if (eventHandlers.contains(handler).not()) {
            eventHandlers.add(handler)
        }
    }

    override fun removeEventHandler(handler: MediaEventListener) {
        Logger.info(TAG, "removeEventHandler: $handler")
        // Removing a handler that is not registered leaves the list unchanged.
        eventHandlers.remove(handler)
    }

    override fun sendFullText(
        req: ProtocolRequests.ReplyRequest,
        callback: ChannelCallback<SvcEvent.MessageDetail>
    ) {
        Logger.info(TAG, "sendFullText: req=$req, msgId=15")
        // Reply id 15; SendFullTextCallback passes the MessageDetail straight to the caller.
        signalLauncher?.let { launcher ->
            launcher.sendRequestWithResponse(
                JobRequest(req),
                15,
                SendFullTextCallback(callback)
            )
        }
    }

    override fun disableUserText(
        request: ChannelRequests.DisableTextRequest,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    ) {
        Logger.info(TAG, "disableUserText: req=$request")
        // reason is passed as the fifth packet field; the outcome reaches the caller through
        // ChannelSignalBinder.registerCallback, as in disableSubChannelText.
        val packet = Packets.UnmutePacket(request.sid, request.subSid, request.disable, request.beOperated,
            request.reason)
        signalLauncher?.let { launcher ->
            ChannelSignalBinder.registerCallback(
                callback,
                launcher,
                JobRequest(packet, request.reqStrategy)
            )
        }
    }


    override fun sendText(req: ChannelRequests.TextReq) {
        // The payload fields are copied positionally from TextReq, so the argument order must
        // match MultiPayloadRequest's constructor.
        val textRequest = ProtocolRequests.MultiPayloadRequest(req.svcType, req.sid, req.subSid, req.len, req.data)
        // payloads and extraPayloads are assigned only when non-null, so a request without extInfo
        // or extProps keeps whatever defaults MultiPayloadRequest sets.
        req.extInfo?.let {
            textRequest.payloads = it
        }
        req.extProps?.let {
            textRequest.extraPayloads = it
        }
        signalLauncher?.sendRequestWithClassName(JobRequest(textRequest))
    }

    override fun attach(host: IHostAbility) {
        Logger.info(TAG, "onApiCreate")
        // Every other method reads this field, so attach must run before any request or broadcast
        // can work.
        signalLauncher = host.getSignalLauncher()
        // subscribe the broadcast message ids of the text events
        signalLauncher?.let {
            it.registerBroadcast(
                20030,
                sendTextResultCallback
            )
            it.registerBroadcast(
                20043,
                channelVoiceEnableCallback
            )
            it.registerBroadcast(
                20042,
                channelTextEnableCallback
            )
            it.registerBroadcast(
                20041,
                disableVoiceTextEventCallback
            )
            it.registerBroadcast(
                20003,
                textEventCallback
            )
            it.registerBroadcast(
                20067,
                historyTextChatResCallback
            )
            it.registerBroadcast(
                20070,
                textChatRevokeCallback
            )
            it.registerBroadcast(
                16,
                fullTextEventCallback
            )
            it.registerBroadcast(
                17,
                fullTextChatRevokeCallback
            )
            it.registerBroadcast(
                23,
                fullTextChatRevokeEventCallback
            )
        }
    }

    override fun onChannelJoined(
        info: ChannelInfo?
    ) {
        Logger.info(TAG, "onJoin")
    }

    override fun onChannelLeft(
        leaveSid: Long?
    ) {
        Logger.info(TAG, "onLeave")
    }

    override fun release() {
        Logger.info(TAG, "onApiDestroy")

        // The ids and callback objects must match attach one for one; unRegisterBroadcast is given
        // the same instances that were registered, which works because each callback is a val
        // created once per instance.
        signalLauncher?.let {
            it.unRegisterBroadcast(
                20030,
                sendTextResultCallback
            )
            it.unRegisterBroadcast(
                20043,
                channelVoiceEnableCallback
            )
            it.unRegisterBroadcast(
                20042,
                channelTextEnableCallback
            )
            it.unRegisterBroadcast(
                20041,
                disableVoiceTextEventCallback
            )
            it.unRegisterBroadcast(
                20003,
                textEventCallback
            )
            it.unRegisterBroadcast(
                20067,
                historyTextChatResCallback
            )
            it.unRegisterBroadcast(
                20070,
                textChatRevokeCallback
            )
            it.unRegisterBroadcast(
                16,
                fullTextEventCallback
            )
            it.unRegisterBroadcast(
                17,
                fullTextChatRevokeCallback
            )
            it.unRegisterBroadcast(
                23,
                fullTextChatRevokeEventCallback
            )
        }

        // Nulled after unregistering, so later requests become no-ops instead of reaching a
        // released launcher.
        signalLauncher = null
        eventHandlers.clear()
    }

    /**
     * The callbacks below read eventHandlers only inside dispatch, so it does not matter that they
     * are initialized before eventHandlers, which is declared later in the class. Each one turns a
     * SessEvent or SvcEvent into the listener call that matches it.
     */
    private val sendTextResultCallback = object : ChannelEventCallback<SessEvent.SessInfo>() {
        override fun dispatch(et: SessEvent.SessInfo) {
            Logger.info(TAG, "mSendTextResultEventCallback: ${eventHandlers.size}, et = $et")
            // The text argument is the byte array stored under key 6 of infos, decoded by Kotlin's
            // String(ByteArray) as UTF-8. When infos is null, the empty byte array gives an empty
            // string.
            val eventArgs = SendTextResultEventArgs(
                et.eventType(),
                et.topSid(),
                et.subSid(),
                et.endTime,
                et.sid,
                et.startTime,
                String(et.infos?.getValue(6) ?: byteArrayOf()),
                et.status,
                ChannelEventParseUtil.toUserDataWrapper(et.infos)
            )

            Logger.info(TAG,
			         "mSendTextResultEventCallback: eventArgs = $eventArgs")
            // Handlers are called in registration order on the dispatching thread. Because
            // eventHandlers is a CopyOnWriteArrayList, a handler that adds or removes listeners
            // during this loop does not change the current iteration.
            eventHandlers.forEach { handler -> handler.onChannelUpdate(eventArgs) }
        }
    }

    private val channelVoiceEnableCallback = object : ChannelEventCallback<SessEvent.LongArrayEvent>() {
        override fun dispatch(et: SessEvent.LongArrayEvent) {
            Logger.info(TAG, "mChannelVoiceEnableEventCallback: ${eventHandlers.size}, et = $et")
            val eventArgs = ChannelUserListEventArgs(
                et.eventType(),
                et.topSid(),
                et.subSid(),
                et.sessId,
                et.values,
                et.uid,
                et.stamp,
                et.online
            )
            // The parser runs before logging and dispatch, so whatever it sets on eventArgs is
            // what handlers receive.
            ChannelEventParseUtil.parseSetUserSpeakable(eventArgs)
            Logger.info(TAG, "mChannelVoiceEnableEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { handler -> handler.onChannelUserList(eventArgs) } 
        }
    }

    private val channelTextEnableCallback = object : ChannelEventCallback<SessEvent.SessTimeEvent>() {
        override fun dispatch(et: SessEvent.SessTimeEvent) {
            Logger.info(TAG,
			"mChannelTextEnableEventCallback: ${eventHandlers.size}, et = $et")
            val eventArgs = ChannelRoleStateEventArgs(
                et.eventType(),
                et.topSid(),
                et.subSid(),
                et.endTime,
                et.uid,
                et.startTime,
                et.status
            )
            // As with the voice callback, the args are passed to the parser before handlers see
            // them.
            ChannelEventParseUtil.parseTextDisableEventArgs(eventArgs)
            Logger.info(TAG,
			         "mChannelTextEnableEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { handler -> handler.onChannelRoleState(eventArgs) }
        }
    }

    private val disableVoiceTextEventCallback =
    object : ChannelEventCallback<SessEvent.SessMediaEvent>() {
        override fun dispatch(event: SessEvent.SessMediaEvent) {
            Logger.info(TAG, "mDisableVoiceTextEventCallback: ${eventHandlers.size}, et = $event")
            // Unlike sendTextResultCallback, which uses the default String conversion, the payload
            // here is decoded with an explicit UTF-8 Charset.
            val eventArgs = ChannelResultEventArgs(
                event.eventType(), event.topSid(), event.subSid(),
                event.subSid2,
                event.stamp,
                event.uid,
                event.rootSid2,
                event.count,
                event.online,
                String(event.payload, Charset.forName("utf-8"))
            )
            // Runs before logging and dispatch, so handlers get the args after this parse step.
            ChannelEventParseUtil.parseForbitUserEventArgs(eventArgs)

            Logger.info(TAG, "mDisableVoiceTextEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { handler -> handler.onChannelResult(eventArgs) } 
        }
    }

    private val textEventCallback =
    object : ChannelEventCallback<SessEvent.UserInfo>() {
        override fun dispatch(et: SessEvent.UserInfo) {
            Logger.info(TAG, "mTextEventCallback: ${eventHandlers.size}, et = $et")
            // The fields are copied one to one with no parse step, so UserProfileEventArgs carries
            // exactly what arrived.
            val eventArgs = UserProfileEventArgs(
                et.eventType(),
                et.topSid(),
                et.subSid(),
                et.uid,
                et.sessFlag,
                et.uuid,
                et.nick,
                et.text,
                et.stamp,
                et.bdMCastId,
                et.extInfoMap,
                et.extProps
            )
            Logger.info(TAG, "mTextEventCallback: eventArgs = $eventArgs")
            eventHandlers.forEach { handler -> handler.onUserProfile(eventArgs) }
        }
    }

    private val historyTextChatResCallback =
            object : ChannelEventCallback<SessEvent.TextChatEvent>() {
        override fun dispatch(et: SessEvent.TextChatEvent) {
            Logger.info(TAG, "mHistoryTextChatResCallback: $et")
            // The raw TextChatEvent is forwarded without conversion; this callback and the three
            // after it pass their events straight to handlers.
            eventHandlers.forEach { handler -> handler.onTextChat(et) } 
        }
    }

    private val textChatRevokeCallback =
            object : ChannelEventCallback<SessEvent.ChatRoomEvent>() {
        override fun dispatch(et: SessEvent.ChatRoomEvent) {
            Logger.info(TAG, "mTextChatRevokeEventCallback: $et")
            eventHandlers.forEach { handler -> handler.onChatRoom(et) }
        }
    }

    private val fullTextEventCallback =
            object : ChannelEventCallback<SvcEvent.RichMessage>() {
        override fun dispatch(et: SvcEvent.RichMessage) {
            Logger.info(TAG,
			        "mFullTextEventCallback: ${eventHandlers.size}, et = $et")
            // The RichMessage is forwarded as received, with the handler count logged first.
            eventHandlers.forEach { handler -> handler.onRichMessage(et) } 
        }
    }

    private val fullTextChatRevokeCallback =
            object : ChannelEventCallback<SvcEvent.MessageExtra>() {
        override fun dispatch(et: SvcEvent.MessageExtra) {
            Logger.info(TAG, "mFullTextChatRevokeEventCallback: $et")
            // This is registered under id 17, while the similarly named
            // fullTextChatRevokeEventCallback below is registered under 23 and delivers
            // SvcEvent.UserInfo instead.
            eventHandlers.forEach { handler -> handler.onMessageExtra(et) } 
        }
    }

    private val fullTextChatRevokeEventCallback =
            object : ChannelEventCallback<SvcEvent.UserInfo>() {
        override fun dispatch(event: SvcEvent.UserInfo) {
            Logger.info(TAG, "mFullTextChatRevokeEventCallback: $event")
            // The SvcEvent.UserInfo is forwarded unchanged to onUserInfo.
            eventHandlers.forEach { handler -> handler.onUserInfo(event) } 
        }
    }

    /**
     * Only dispatchResult is overridden, so failures take the base RequestCallbackHandler path.
     */
    class QueryPermOfUserChatCtrlCallback(private val callback:
        ChannelCallback<ChannelAccessEventArgs>) : RequestCallbackHandler<SessEvent.FlagsEvent>() {

        override fun dispatchResult(et: SessEvent.FlagsEvent) {
            // The flag order D, C, E, A, B is positional for the ChannelAccessEventArgs
            // constructor; reordering it would silently swap which flag lands in which field.
            val arg = ChannelAccessEventArgs(
                et.eventType(), et.topSid(), et.subSid(), et.stamp, et.uid,
                et.time, et.flagD, et.flagC, et.flagE, et.flagA, et.flagB
            )

            ChannelEventParseUtil.parseQueryUserForbiddenResEventArgs(arg)
            Logger.info("ReqCallbackHandler", "queryPermOfUserChatCtrl.onHandlerSuccess: $arg")
            callback.onSuccess(arg)
        }
    }

    class QuerySubChannelForbiddenListCallback(private val callback:
        ChannelCallback<SidUidListEventArgs>) : RequestCallbackHandler<SessEvent.OptLongArrayEvent>() {

        override fun dispatchResult(et: SessEvent.OptLongArrayEvent) {
            // sid, otherValues and values are passed positionally, then parseForbiddenTextUids
            // runs before the caller's onSuccess sees the args.
            val arg = SidUidListEventArgs(
                et.eventType(),
                et.topSid(),
                et.subSid(),
                et.sid,
                et.otherValues,
                et.values
            )

            ChannelEventParseUtil.parseForbiddenTextUids(arg)
            Logger.info("ReqCallbackHandler", "querySubChannelForbiddenList.onResponse: $arg")
            callback.onSuccess(arg)
        }
    }

    class QueryFullTextHistoryCallback(private val callback:
        ChannelCallback<SvcEvent.FullTextChatList>) : RequestCallbackHandler<SvcEvent.FullTextChatList>() {

        override fun dispatchResult(et: SvcEvent.FullTextChatList) {
            Logger.info("ReqCallbackHandler", "queryFullTextHistory.onHandlerSuccess: $et")
            callback.onSuccess(et)
        }

        /**
         * The base handling runs first and the log follows; the result type needs no conversion,
         * so dispatchResult forwards it as is.
         */
        override fun notifyFailure(errorCode: Int, msg: String?) {
            super.notifyFailure(errorCode, msg)
            Logger.info("ReqCallbackHandler", "queryFullTextHistory.onHandlerFailure: errorCode=$errorCode, $msg")
        }
    }

    class SendFullTextCallback(private val callback:
        ChannelCallback<SvcEvent.MessageDetail>) : RequestCallbackHandler<SvcEvent.MessageDetail>() {
        override fun dispatchResult(et: SvcEvent.MessageDetail) {
            Logger.info("ReqCallbackHandler", "sendFullText.onHandlerSuccess: $et")
            callback.onSuccess(et)
        }

        /**
         * Same failure pattern as QueryFullTextHistoryCallback: super first, then log.
         */
        override fun notifyFailure(errorCode: Int, msg: String?) {
            super.notifyFailure(errorCode, msg)
            Logger.info("ReqCallbackHandler", "sendFullText.onHandlerFailure: errorCode=$errorCode, $msg")
        }
    }

    class RequestUInfoExQueryCallback(private val callback:
        ChannelCallback<SvcEvent.NestedMapPacket>) : RequestCallbackHandler<SvcEvent.NestedMapPacket>() {

        override fun dispatchResult(et: SvcEvent.NestedMapPacket) {
            Logger.info("ReqCallbackHandler", "requestUInfoExQuery.onHandlerSuccess: $et")
            callback.onSuccess(et)
        }

        override fun notifyFailure(errorCode: Int, msg: String?) {
            // Here the log comes before super.notifyFailure, the reverse of the other handlers in
            // this file.
            Logger.info("ReqCallbackHandler", "requestUInfoExQuery.onHandlerFailure: errorCode=$errorCode, $msg")
            super.notifyFailure(errorCode, msg)
        }
    }

    class SendQuickReplyCallback(private val callback:
        ChannelCallback<SvcEvent.NicknameInfo>) : RequestCallbackHandler<SvcEvent.NicknameInfo>() {
        override fun dispatchResult(et: SvcEvent.NicknameInfo) {
            Logger.info("ReqCallbackHandler", "sendQuickReply.onHandlerSuccess: $et")
            callback.onSuccess(et)
        }

        /**
         * super runs first and the log follows, matching SendFullTextCallback.
         */
        override fun notifyFailure(errorCode: Int, msg: String?) {
            super.notifyFailure(errorCode, msg)
            Logger.info("ReqCallbackHandler", "sendQuickReply.onHandlerFailure: errorCode=$errorCode, $msg")
        }
    }

    // 信令请求
	private var signalLauncher: SignalLauncher? = null
    // 事件回调
    private val eventHandlers = CopyOnWriteArrayList<MediaEventListener>()

    companion object {
        // Used by the outer class's logs; the nested handlers log under the literal tag
        // "ReqCallbackHandler" instead.
        const val TAG = "ch=PublicTextApiImpl"
    }
}
