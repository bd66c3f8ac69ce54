/*
 * Holds the settings a call needs (request message, response class, timeout, retry range and retry
 * strategy), which callers set as properties before enqueueing. Here enqueue only checks that
 * request and responseClass are set and throws NullPointerException otherwise; subclasses such as
 * NamedCall call it to get that check.
 */
package live.adapter

import com.google.protobuf.nano.MessageNano
import tv.athena.live.request.Call
import tv.athena.live.request.callback.BroadcastCallback
import tv.athena.live.request.callback.PbCallback

abstract class AbstractCall<RSP: MessageNano> : Call<RSP> {
    var request: MessageNano? = null
    var retryRange: LongArray? = null
    var timeout: Long = 0L
    var responseClass: Class<RSP>? = null
    var retryStrategy: Int = FLAG_1

    override fun enqueue(callback: PbCallback<RSP>?) {
        // Checked before responseClass, so when both are missing the request error is the one
        // thrown.
        request ?: kotlin.run { throw NullPointerException("req must not be null.") }
        responseClass ?: kotlin.run { throw NullPointerException("api方法的返回值必须要有泛型类型，如Call<xxx>") }
    }

    override fun register(observer: BroadcastCallback<RSP>?): String = ""

    override fun unregister(token: String) {

    }

    companion object {
        const val FLAG_1 = 1

        const val  FLAG_2 = 2

        const val FLAG_4 = 4

        const val DEFAULT_TIMEOUT = 10000L

        private val DEFAULT_RETRY_RANGE = intArrayOf(10000, 10000,10000)

        fun getDefaultRetryRange() = DEFAULT_RETRY_RANGE
    }
}
