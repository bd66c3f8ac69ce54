package kmp.athena.api

import app.host.ServiceLocator
import kotlin.reflect.KClass

object ServiceRegistry {
    fun <T : Any> get(iService: KClass<T>): T {
        // The app's one registry holds the entry (it throws when nothing is registered).
        return ServiceLocator.get(iService.java)
    }

    fun <T : Any> register(iService: KClass<T>, create: () -> T) {
        // Re-registering replaces the entry; the factory runs on first get, at most once.
        ServiceLocator.register(iService.java, create)
    }
}
