/*
 * Holds a started-live flag that other code reads through isStartLiving, and pushes each update to
 * the registered listeners.
 */
package tv.athena.live.component

import tv.athena.live.api.IStartLiveStateProvider
import tv.athena.live.api.IStartLiveStateProvider.StartLiveStateListener
import tv.athena.live.utils.AthLiveLog
import java.util.concurrent.CopyOnWriteArrayList

internal class StartLiveStateProvider: IStartLiveStateProvider {

    companion object {
        private const val TAG = "StartLiveStateProvider"
    }

    private var startLiving = false

    private val listeners: CopyOnWriteArrayList<StartLiveStateListener> by lazy { CopyOnWriteArrayList<StartLiveStateListener>() }

    /**
     * The contains check keeps a listener from being added twice.
     */
    override fun addStartLiveStateListener(listener: StartLiveStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /**
     * Stores the flag, then calls onStartLive or onStopLive on every listener on each call, even
     * when the value is unchanged. The copy-on-write list lets a listener remove itself while it
     * is being notified.
     */
    fun updateStartLive(startLive: Boolean) {
        AthLiveLog.info(TAG, "updateStartLive: to=$startLive, from=$startLiving")
        startLiving = startLive
        listeners.forEach {
            if (startLiving) {
                it.onStartLive()
            } else {
                it.onStopLive()
            }
        }
    }

    override fun removeStartLiveStateListener(listener: StartLiveStateListener) {
        listeners.remove(listener)
    }

    override fun isStartLiving() = startLiving
}
