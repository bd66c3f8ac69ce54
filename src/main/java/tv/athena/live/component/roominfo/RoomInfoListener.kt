/*
 * Callback contract for a room-info component: subclasses must handle attach and detach, while
 * foreground and app-status changes default to doing nothing.
 */
package tv.athena.live.component.roominfo

import tv.athena.live.component.RoomInfoComponent
import tv.athena.live.status.ApplicationStatus

abstract class RoomInfoListener {
    abstract fun onRoomInfoAttached(startLiveComponent: RoomInfoComponent?)
    abstract fun onRoomInfoDetached(startLiveComponent: RoomInfoComponent?)
    open fun onForegroundChanged(foreground: Boolean) {}
    open fun onAppStatusChanged(applicationStatus: ApplicationStatus) {}
}
