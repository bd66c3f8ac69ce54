/*
 * Defers the ServiceRegistry lookups for the Logger and StatusProvider until first read. The lazy
 * delegates then cache the result, so later reads return the same instance.
 */
package kmp.athena.extensions

import kmp.athena.api.ServiceRegistry
import proto.Logger2 as Logger
import ads.reward.StatusProvider

object LazyServices {
    private val loggerLazy by lazy { ServiceRegistry.get(Logger::class) }
    val logger: Logger get() = loggerLazy

    private val serviceLazy by lazy { ServiceRegistry.get(StatusProvider::class) }
    val service: StatusProvider get() = serviceLazy
}
