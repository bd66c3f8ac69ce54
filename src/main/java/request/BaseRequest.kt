package request

import tv.athena.easysignal.strategy.RetryStrategy
import tv.athena.easysignal.strategy.DefaultRetryStrategy

/**
 * Base of the channel requests. The strategy is handed to the JobRequest that carries the request
 * and decides the timeout and the retries of the signal request.
 */
open class BaseRequest {
    var reqStrategy: RetryStrategy = DefaultRetryStrategy()
}
