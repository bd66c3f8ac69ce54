/*
 * Separate DSL marker, so its scopes restrict implicit receivers independently of
 * ComposableSimulate.
 */
package kmp.athena.extensions.utils

@DslMarker
annotation class ComposableSimulateWithLayoutParams
