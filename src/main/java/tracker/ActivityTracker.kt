package tracker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.yy.sdk.crashreport.ActivityHistory

/**
 * Tells the crash report's activity history when a tracked activity comes to the foreground; the activity marks
 * the background itself when it pauses.
 */
object ActivityTracker {
    fun track(owner: LifecycleOwner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                ActivityHistory.markState("FG")
            }
        })
    }
}
