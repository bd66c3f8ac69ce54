package tv.athena.easysignal

import com.bratevik.api.base.ProtoRequest
import tv.athena.easysignal.strategy.RetryStrategy
import tv.athena.easysignal.strategy.DefaultRetryStrategy

/**
 * Each request gets its own new DefaultRetryStrategy unless a strategy is passed in.
 */
class JobRequest(var request: ProtoRequest, var reqStrategy: RetryStrategy = DefaultRetryStrategy()) {

    var isEnabled: Boolean = true
    var isCancelled: Boolean = false
    var tag: String? = null

    override fun toString(): String {
        // Prints only the simple class name of the request, not its fields.
        return "JobRequest(${request::class.java.simpleName}, reqStrategy=$reqStrategy)"
    }
}
