/*
 * Holds a retry count and an interval in milliseconds; @Keep preserves the class during code
 * shrinking.
 */
package tv.athena.live.streambase.http.concrete

import androidx.annotation.Keep

@Keep
data class HttpRetry(val retryCount: Int, val retryIntervalMillis: Long)
