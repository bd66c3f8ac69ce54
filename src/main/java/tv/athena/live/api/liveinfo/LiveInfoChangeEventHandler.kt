/*
 * Declares how LiveInfoChangeListener instances are added (optionally with an isPingLiveInfos
 * flag, or at the head), removed and listed.
 */
package tv.athena.live.api.liveinfo

import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener

interface LiveInfoChangeEventHandler {

    fun addLiveInfoChangeListener(listener: LiveInfoChangeListener?)

    fun addLiveInfoChangeListener(listener: LiveInfoChangeListener?, isPingLiveInfos: Boolean)

    fun addLiveInfoChangeListenerToHead(listener: LiveInfoChangeListener?, isPingLiveInfos: Boolean)

    fun removeLiveInfoChangeListener(listener: LiveInfoChangeListener?)

    fun getListeners(): MutableList<LiveInfoChangeListener>
}
