/*
 * Keeps the ordered list of LiveInfoChangeListener objects that the entrance notifies when
 * LiveInfo changes. Every add method goes through addListenerInternal, which ignores null, skips
 * duplicates and places the listener at the head or the tail. When initialization is requested,
 * the listener at once receives the component's current non-empty LiveInfo list, so it catches up
 * on entries added before it registered.
 */
package liveinfo

import java.util.concurrent.CopyOnWriteArrayList

import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

private const val TAG = "LiveInfoChangeEventHandler"

class LiveInfoChangeEventHandlerImpl(viewerComponentApi: YYViewerComponentApiImpl) : LiveInfoChangeEventHandler {

    private val componentApi = viewerComponentApi

    /**
     * Copy-on-write, so each add or remove copies the array and any iteration already running,
     * such as notification over getListeners, sees a stable snapshot.
     */
    private val listeners = CopyOnWriteArrayList<LiveInfoChangeListener>()


    override fun addLiveInfoChangeListener(listener: LiveInfoChangeListener?) {
        // The single-argument form appends at the tail and always replays the current list.
        addLiveInfoChangeListener(listener, true)
    }

    override fun addLiveInfoChangeListenerToHead(listener: LiveInfoChangeListener?, firstInit: Boolean) {
        AthLiveLog.info(TAG, "addLiveInfoChangeListenerToHead called with: listener = [$listener]" + "needInit = [$firstInit]")
        addListenerInternal(listener, firstInit, true)
    }

    private fun addListenerInternal(listener: LiveInfoChangeListener?, firstInit: Boolean, addFirst: Boolean) {
        AthLiveLog.info(
            TAG, "addLiveInfoChangeListener called with: listener = [" + listener + "], needInit = [" + firstInit
                    + "], addToHead:" + addFirst
        )
        if (listener == null) {
            return
        }
        // A listener that is already present keeps its position even when addFirst is true, but
        // the replay below still runs for it, so it may receive the same LiveInfos twice.
        if (!listeners.contains(listener)) {
            if (addFirst) {
                listeners.add(0, listener)
            } else {
                listeners.add(listener)
            }

        }
        if (firstInit) {
            val liveInfos = componentApi.getLiveInfoListHolder().getLiveInfoList()
            if (!FP.isEmpty(liveInfos)) {
                listener.onAddLiveInfos(liveInfos)
            }
        }
    }

    override fun removeLiveInfoChangeListener(listener: LiveInfoChangeListener?) {
        AthLiveLog.info(TAG, "removeLiveInfoChangeListener called with: listener = [$listener]")
        if (listener != null) {
            listeners.remove(listener)
        }
    }

    override fun addLiveInfoChangeListener(listener: LiveInfoChangeListener?, needInit: Boolean) {
        AthLiveLog.info(TAG, "addLiveInfoChangeListener called with: listener = [$listener] needInit = [$needInit]")
        addListenerInternal(listener, needInit, false)
    }

    override fun getListeners(): MutableList<LiveInfoChangeListener> {
        // Returns the live list itself, and the entrance iterates it to notify listeners.
        return listeners
    }

}
