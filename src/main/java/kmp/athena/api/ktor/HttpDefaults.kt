/*
 * Holds one shared constant, BUFFER_SIZE, for the ktor API package.
 */
package kmp.athena.api.ktor

object HttpDefaults {
    const val BUFFER_SIZE = 32
}
