/*
 * Defines a base receiver for channel range, time, member list, window, lock, role, kick and level
 * events. Every callback has an empty default body, so a subclass overrides only what it needs and
 * other events are dropped without error. No method calls another, so overriding one callback
 * never triggers a sibling.
 */
package event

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

/**
 * Declared abstract with no abstract member, so an empty subclass compiles.
 */
abstract class StreamEventListener {
  open fun onChannelRange(event: ChannelRangeEventArgs){}
  open fun onChannelTimestamp(event: ChannelTimestampEventArgs){}
  /**
   * Separate from onChannelMemberList below, so a subclass wanting both member list kinds
   * overrides both.
   */
  open fun onMemberList(event: MemberListEventArgs){}
  open fun onChannelMemberList(event: ChannelMemberListEventArgs){}
  /**
   * Takes ChannelEventArgsBase, while onChannelEvent takes ChannelEventArgs and onChannelBase
   * takes ChannelBaseEventArgs; each needs its own override.
   */
  open fun onChannelEventBase(event: ChannelEventArgsBase){}
  open fun onChannelWindow(event: ChannelWindowEventArgs){}
  open fun onChannelFinish(event: ChannelFinishEventArgs){}
  open fun onChannelEditable(event: ChannelEditableEventArgs){}
  open fun onChannelVisible(event: ChannelVisibleEventArgs){}
  open fun onChannelTimeRange(event: ChannelTimeRangeEventArgs){}
  /**
   * One of four time callbacks, with onChannelTime, onChannelTimestamp and onChannelTimeRange,
   * each taking its own type.
   */
  open fun onChannelTime2(event: ChannelTimeEventArgs2){}
  open fun onChannelEvent(event: ChannelEventArgs){}
  open fun onChannelLock(event: ChannelLockEventArgs){}
  open fun onAdminRoleChange(event: AdminRoleChangeEventArgs){}
  open fun onChannelCount(event: ChannelCountEventArgs){}
  open fun onChannelTime(event: ChannelTimeEventArgs){}
  open fun onUserKick(event: UserKickEventArgs){}
  open fun onChannelBase(event: ChannelBaseEventArgs){}
  open fun onChannelRoleId(event: ChannelRoleIdEventArgs){}
  open fun onChannelSid(event: ChannelSidEventArgs){}
  open fun onChannelLevel(event: ChannelLevelEventArgs){}
}
