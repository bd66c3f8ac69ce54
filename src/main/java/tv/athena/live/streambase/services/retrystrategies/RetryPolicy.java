package tv.athena.live.streambase.services.retrystrategies;

public class RetryPolicy {

    /**
     * Indicator of a retry that should never end.
     */
    public static final int UNLIMITED = -1;

    /**
     * Remaining retries. UNLIMITED (-1) is never decremented, and any other negative value behaves
     * like zero.
     */
    protected int retryCount;

    private long interval;

    /**
     * Construct a RetryPolicy with no retries and a 5000 delay between attempts.
     */
    public RetryPolicy() {
        this(0, 5000L);
    }

    /**
     * Construct a RetryPolicy given a maximum number of attempts
     * and a fixed delay between attempts.
     */
    public RetryPolicy(int retryCount, long interval) {
        this.retryCount = retryCount;
        this.interval = interval;
    }

    /**
     * Get the retry interval.
     *
     * @return The retry interval
     */
    public long getInterval() {
        return interval;
    }

    /**
     * Consume the retry.
     *
     * @return If there is one retry available
     */
    public boolean consumeRetry() {
        // Decrements only while positive, so a count of 3 allows exactly three successful calls.
        if (retryCount > 0) {
            retryCount--;
            return true;
        } else if (retryCount == -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Determine if a retry is still available.
     *
     * @return If there are remainder retries available
     */
    public boolean canRetry() {
        // Applies the same rule as consumeRetry but does not use up a retry.
        if (retryCount == -1) {
            return true;
        }
        return retryCount > 0;
    }
}
