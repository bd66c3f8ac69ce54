package tv.athena.annotation

import kotlin.reflect.KClass

/**
 * Marks the implementation of a service interface. Nothing generates a registry from it: each part
 * registers its marked classes in app.host.ServiceLocator at the app's start.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ServiceRegister(val serviceInterface: KClass<*>)
