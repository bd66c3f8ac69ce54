/*
 * Reads integer settings from system properties and creates atomic updaters for long fields named
 * by Kotlin properties.
 */
package app.util3

import java.util.concurrent.atomic.AtomicLongFieldUpdater
import kotlin.reflect.KProperty1

/**
 * A missing, non-integer or security-blocked property yields default.
 */
internal fun getIntProperty(name: String, default: Int): Int = try {
    System.getProperty("io.ktor.utils.io.$name")?.toIntOrNull() ?: default
} catch (e: SecurityException) {
    default
}

public inline fun <reified Owner : Any> newLongFieldUpdater(p: KProperty1<Owner, Long>): AtomicLongFieldUpdater<Owner> =
    AtomicLongFieldUpdater.newUpdater(Owner::class.java, p.name)
