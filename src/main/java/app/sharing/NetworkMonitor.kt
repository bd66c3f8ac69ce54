package app.sharing

/**
 * Connectivity as the host sees it: whether a network is usable now, and a wait until the
 * monitor has read the first state.
 */
interface NetworkMonitor {
    fun isNetworkAvailable(): Boolean
    suspend fun awaitInit()
}
