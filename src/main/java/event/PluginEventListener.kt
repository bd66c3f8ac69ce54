/*
 * Defines a base receiver for channel state, authentication, role, naming, user and channel list
 * events. Each callback has an empty default body, so a subclass overrides just the events it
 * cares about, and any other event passes without effect or error. The class holds no fields, so
 * it keeps no state between calls.
 */
package event

import app.channel.event2.AdminChangeNotifyEventArgs
import app.channel.event2.ChangeUserRoleEventArgs
import app.channel.event2.ChannelDataBytesEventArgs
import app.channel.event2.ChannelIdsEventArgs
import app.channel.event2.ChannelInfoEventArgs
import app.channel.event2.ChannelInfoListEventArgs
import app.channel.event2.ChannelModeEventArgs
import app.channel.event2.ChannelNameHolder
import app.channel.event2.ChannelNickEventArgs
import app.channel.event2.ChannelSidPair
import app.channel.event2.ChannelStateEventArgs
import app.channel.event2.CommonAuthEventArgs
import app.channel.event2.NameHolder
import app.channel.event2.QueryUserStructEventArgs
import app.channel.event2.UserListEventArgs
import app.channel.event2.UserProfileInfoEventArgs
import app.channel.event2.UserRoleChangeEventArgs
import app.proto.EventProtocol
import app.text.SvcEvent
import protocol.SessEvent
import tv.athena.live.channel.api.JoinResult

/**
 * Declared abstract, yet no member is abstract, so an empty subclass compiles and ignores every
 * event.
 */
abstract class PluginEventListener {
   open fun onChannelState(event: ChannelStateEventArgs){}
   open fun onCommonAuth(event: CommonAuthEventArgs){}
   open fun onChannelName(event: ChannelNameHolder){}
   open fun onUserRoleChange(event: UserRoleChangeEventArgs){}
   open fun onUserProfileInfo(event: UserProfileInfoEventArgs){}
   open fun onChannelInfo(event: ChannelInfoEventArgs){}
   /**
    * Unlike the rest, this callback takes a bare Long instead of an event object.
    */
   open fun onTimeTick(timeStamp: Long){}
   open fun onJoinResult(event: JoinResult){}
   open fun onChannelNick(event: ChannelNickEventArgs){}
   open fun onChannelMode(event: ChannelModeEventArgs){}
   open fun onUserList(event: UserListEventArgs){}
   open fun onChannelDataBytes(event: ChannelDataBytesEventArgs){}
   open fun onName(event: NameHolder){}
   open fun onQueryUserStruct(event: QueryUserStructEventArgs){}
   /**
    * Like onChannelDetail and onShortBytes, this takes a type nested in another class rather than
    * one from app.channel.event2.
    */
   open fun onTwoStringPacket(event: EventProtocol.TwoStringPacket){}
   open fun onChangeUserRole(event: ChangeUserRoleEventArgs){}
   open fun onChannelDetail(event: SvcEvent.ChannelDetail){}
   open fun onAdminChangeNotify(event: AdminChangeNotifyEventArgs){}
   open fun onChannelInfoList(event: ChannelInfoListEventArgs){}
   open fun onChannelIds(event: ChannelIdsEventArgs){}
   open fun onShortBytes(event: SessEvent.ShortBytesEvent){}
   open fun onChannelSidPair(event: ChannelSidPair){}
}
