package signalapi

import channel.ChannelState
import kotlinx.coroutines.flow.StateFlow

/**
 * The signalling channel: its state, and a wait until it can carry requests.
 */
interface SignalService {
    val statusFlow: StateFlow<ChannelState>
    suspend fun waitForChannel()
    fun isChannelAvailable(): Boolean
}
