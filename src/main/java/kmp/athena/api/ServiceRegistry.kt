package kmp.athena.api

import kmp.athena.api.ktor.ConcurrentMap
import kotlin.reflect.KClass

object ServiceRegistry {
    private val services = ConcurrentMap<KClass<*>, Lazy<*>>()

    fun <T : Any> get(iService: KClass<T>): T {
        return (services[iService] ?: throw RuntimeException("service $iService not registered yet")).value as T
    }

    fun <T : Any> register(iService: KClass<T>, create: () -> T) {
        // Re-registering replaces the entry; the factory runs on first get, at most once.
        services[iService] = lazy(create)
    }
}
