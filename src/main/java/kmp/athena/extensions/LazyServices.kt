package kmp.athena.extensions

import kmp.athena.api.ServiceRegistry
import proto.Logger2 as Logger
import ads.reward.StatusProvider

/**
 * Resolved once on first use, then reused. The registry must hold Logger by then.
 */
private val loggerLazy by lazy { ServiceRegistry.get(Logger::class) }
fun getLogger(): Logger = loggerLazy

private val serviceLazy by lazy { ServiceRegistry.get(StatusProvider::class) }
fun getService(): StatusProvider = serviceLazy
