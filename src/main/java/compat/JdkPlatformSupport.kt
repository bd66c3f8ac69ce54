/*
 * Supplies JDK helpers used through platformImpl. Throwable's addSuppressed and getSuppressed are
 * found by reflection once, when SuppressionMethods is first touched, and are kept as nullable
 * Method handles. If a method is not found, adding does nothing and reading returns an empty list.
 * Members are open so that a subclass can replace any of them.
 */
package compat

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.regex.MatchResult
import kotlin.jvm.JvmField
import kotlin.jvm.Throws
import kotlin.random.Random
import kotlin.random.asKotlinRandom
import kotlin.text.MatchGroup

/**
 * Platform helpers; Throwable's suppression methods are reached through reflection.
 */
internal open class JdkPlatformSupport {

    object SuppressionMethods {
        @JvmField
        val addSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull {
                // singleOrNull matches only the overload whose one parameter is exactly Throwable;
                // overloads with no parameters or with several are skipped.
                it.name == "addSuppressed" && it.parameterTypes.singleOrNull() == Throwable::class.java
            }

        @JvmField
        val getSuppressedMethod: Method? =
            Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }

    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Errors from the reflective invoke are not caught; they reach the caller as the declared
     * exceptions.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun getSuppressedExceptions(exception: Throwable): List<Throwable> =
        (SuppressionMethods.getSuppressedMethod?.invoke(exception) as Array<Throwable>?)?.asList()
            ?: emptyList()

    /**
     * ThreadLocalRandom.current() belongs to the calling thread, so the wrapped Random should be
     * used only on that thread.
     */
    open fun newRandom(): Random = java.util.concurrent.ThreadLocalRandom.current().asKotlinRandom()

    /**
     * Looking up a group by name is not supported here; always throws.
     */
    open fun findGroupByName(matchResult: MatchResult, name: String): MatchGroup? {
        throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    }
}
