package compat

import kotlin.PublishedApi
import kotlin.SinceKotlin
import kotlin.jvm.JvmField

private inline fun <reified T> Any.castOrThrow() =
    try {
        this as T
    } catch (e: ClassCastException) {
        val baseClassLoader = T::class.java.classLoader
        val instanceClassLoader = javaClass.classLoader
        // A cast that fails across two different classloaders is rethrown as
        // ClassNotFoundException naming both loaders; a failure within the same loader keeps the
        // original exception.
        if (instanceClassLoader == baseClassLoader) {
            // If the class was loaded from the same classloader its base type belongs to, this is an error.
            throw e
        }

        throw ClassNotFoundException(
            "Instance class was loaded from a different classloader: $instanceClassLoader, base type classloader: $baseClassLoader",
            e
        )
    }

/**
 * Delegates the three-part check to the current Kotlin version.
 */
@PublishedApi
@SinceKotlin("1.2")
internal fun currentSatisfies(first: Int, second: Int, third: Int): Boolean =
    KotlinVersion.CURRENT.isAtLeast(first, second, third)

@JvmField
internal val platformImpl: JdkPlatformSupport = JdkPlatformSupport()
