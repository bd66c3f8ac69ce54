package app.runtime

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the app is in the background: true while none of its activities is started. AppBootstrap keeps it
 * current from the activity lifecycle.
 */
object AppStateHolder {
    private val background = MutableStateFlow(true)
    val backgroundState: StateFlow<Boolean> = background

    private var startedActivities = 0

    fun onActivityStarted() {
        startedActivities++
        background.value = false
    }

    fun onActivityStopped() {
        startedActivities = maxOf(0, startedActivities - 1)
        background.value = startedActivities == 0
    }
}
