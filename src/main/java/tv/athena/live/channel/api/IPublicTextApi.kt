/*
 * Declares public text operations: sending plain, full and quick-reply text, switching text event
 * pushes on or off, querying history and extra user info, and blocking text for a subchannel or a
 * user. Where a method takes a ChannelCallback, the reply comes through it typed with its result.
 * sendText and the two history calls take only a request. Listeners are MediaEventListener
 * instances.
 */
package tv.athena.live.channel.api

import app.channel.event2.ChannelAccessEventArgs
import app.channel.event2.SidUidListEventArgs
import app.text.ProtocolRequests
import app.text.SvcEvent.FullTextChatList
import app.text.SvcEvent.MessageDetail
import app.text.SvcEvent.NestedMapPacket
import app.text.SvcEvent.NicknameInfo
import event.MediaEventListener
import protocol.SessEvent
import request.ChannelRequests
import tv.athena.live.channel.callback.ChannelCallback

interface IPublicTextApi : IFuncApi {

    fun addEventHandler(listener: MediaEventListener)

    fun removeEventHandler(listener: MediaEventListener)

    fun clearEventHandler()

    fun sendText(request: ChannelRequests.TextReq)

    fun sendFullText(request: ProtocolRequests.ReplyRequest, callback: ChannelCallback<MessageDetail>)

    /**
     * The push toggles differ in shape: this one takes the flag first and then group types,
     * requestMultiTextEventPush takes uids first and then the flag, and requestTextEventPush takes
     * the flag alone.
     */
    fun requestFullTextEventPush(enable: Boolean, groupTypes: List<ProtocolRequests.GroupTypeInfo>)

    fun queryFullTextHistory(request: ProtocolRequests.TokenRequest, callback: ChannelCallback<FullTextChatList>)

    fun sendQuickReply(request: ProtocolRequests.QuoteReplyRequest, callback: ChannelCallback<NicknameInfo>)

    fun requestMultiTextEventPush(uids: List<Long>, enable: Boolean)

    fun requestTextEventPush(enable: Boolean)

    fun requestUInfoExQuery(request: ProtocolRequests.LongArrayRequest, callback: ChannelCallback<NestedMapPacket>)

    fun queryHistoryMessageText(request: ChannelRequests.HistoryMessageTextReq)

    fun requestHistoryMsgWithCount(request: ChannelRequests.HistoryMessageTextCountReq)

    fun disableSubChannelText(
        request: ChannelRequests.DisableSubChannelTextRequest,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    )

    /**
     * Both blocking calls return SessInfoExtEvent, matching the other session-changing calls in
     * the channel and mic interfaces.
     */
    fun disableUserText(
        request: ChannelRequests.DisableTextRequest,
        callback: ChannelCallback<SessEvent.SessInfoExtEvent>
    )

    fun queryPermOfUserChatCtrl(
        request: ChannelRequests.PermOfUserChatCtrlRequest,
        callback: ChannelCallback<ChannelAccessEventArgs>
    )

    fun querySubChannelForbiddenList(
        request: ChannelRequests.SubChannelForbiddenLisRequest,
        callback: ChannelCallback<SidUidListEventArgs>
    )
}
