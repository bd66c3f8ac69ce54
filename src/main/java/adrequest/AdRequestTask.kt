package adrequest

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The gate for ad requests: they may go out only after the user has agreed to the privacy policy, when
 * MainActivity starts them.
 */
object AdRequestTask {
    private val started = MutableStateFlow(false)
    val requestStarted: StateFlow<Boolean> = started

    fun startRequest() {
        started.value = true
    }
}
