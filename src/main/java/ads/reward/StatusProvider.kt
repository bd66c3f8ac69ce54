/*
 * Read-only flags for readiness, loading, expiry and debug mode.
 */
package ads.reward

interface StatusProvider {
    val isReady: Boolean
    val isLoading: Boolean
    val isExpired: Boolean
    fun isDebugMode(): Boolean
}
