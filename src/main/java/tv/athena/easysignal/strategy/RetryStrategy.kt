package tv.athena.easysignal.strategy

/**
 * How a signal request is retried: the wait for each attempt, and whether a timed-out request
 * goes out again.
 */
interface RetryStrategy {
    /** Called before each send. */
    fun reset()

    /** The wait for a response to the attempt being sent, in milliseconds. */
    fun getTimeout(): Long

    /** Called on a timeout; true sends the request again. */
    fun shouldRetry(): Boolean
}
