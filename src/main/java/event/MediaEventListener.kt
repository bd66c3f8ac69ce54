/*
 * Defines a base receiver for channel role, user list, result, text, rich message, profile and
 * chat room events. Each callback has an empty default body, so a subclass overrides only the
 * events it handles and the rest are ignored.
 */
package event

import app.channel.event2.ChannelResultEventArgs
import app.channel.event2.ChannelRoleStateEventArgs
import app.channel.event2.SendTextResultEventArgs
import app.channel.event2.ChannelUserListEventArgs
import app.channel.event2.UserProfileEventArgs
import app.text.SvcEvent
import protocol.SessEvent

/**
 * Declared abstract, yet no member is abstract, so an empty subclass compiles and ignores every
 * event.
 */
abstract class MediaEventListener {
   open fun onChannelRoleState(event: ChannelRoleStateEventArgs){}
   open fun onChannelUserList(event: ChannelUserListEventArgs){}
   open fun onChannelResult(event: ChannelResultEventArgs){}
   open fun onRichMessage(event: SvcEvent.RichMessage){}
   open fun onTextChat(event: SessEvent.TextChatEvent){}
   open fun onMessageExtra(event: SvcEvent.MessageExtra){}
   open fun onChannelUpdate(event: SendTextResultEventArgs){}
   open fun onUserProfile(event: UserProfileEventArgs){}
   open fun onUserInfo(event: SvcEvent.UserInfo){}
   open fun onChatRoom(event: SessEvent.ChatRoomEvent){}
}
