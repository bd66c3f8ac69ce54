/*
 * Functional interface, so a lambda can supply the cleanup that destroy runs.
 */
package kmp.athena.extensions.utils

fun interface Disposable {
    fun destroy()
}
