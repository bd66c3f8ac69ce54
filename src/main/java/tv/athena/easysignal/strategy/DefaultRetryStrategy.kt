package tv.athena.easysignal.strategy

/**
 * Retries a timed-out request up to maxRetries times; each retry waits timeoutMs longer than the
 * one before.
 */
class DefaultRetryStrategy(
    private val timeoutMs: Long = 10_000L,
    private val maxRetries: Int = 2
) : RetryStrategy {
    private var retries = 0

    override fun reset() {
        // The retry count spans the whole request, so a resend does not clear it.
    }

    override fun getTimeout(): Long = timeoutMs * (retries + 1)

    override fun shouldRetry(): Boolean {
        if (retries >= maxRetries) return false
        retries++
        return true
    }

    override fun toString(): String = "DefaultChannelContext(retries=$retries/$maxRetries)"
}
