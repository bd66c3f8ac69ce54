package events2

import io.ktor.events.EventDefinition
import io.ktor.events.Events
import org.slf4j.Logger

/**
 * Invokes [Events.raise] and swallows any error.
 *
 * @param definition [EventDefinition] instance.
 * @param value event value.
 *
 */
public fun <T> Events.dispatchSafely(
    definition: EventDefinition<T>,
    value: T,
    logger: Logger? = null
) {
    // Every Throwable stops here, Errors included; with no logger, the failure leaves no trace.
    try {
        raise(definition, value)
    } catch (t: Throwable) {
        // Swallow throwable.
        logger?.error("Some handlers have thrown an exception", t)
    }
}
