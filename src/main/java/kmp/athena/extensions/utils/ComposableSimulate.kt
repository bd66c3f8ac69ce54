/*
 * DSL marker that stops outer scopes with this annotation from being implicit receivers inside
 * nested blocks.
 */
package kmp.athena.extensions.utils

@DslMarker
annotation class ComposableSimulate
