/*
 * Declares a second DSL marker annotation, separate from ComposableSimulate, for builder scopes
 * that also carry layout params.
 */
package com.yy.apptemplate.host.feedback

@DslMarker
annotation class ComposableSimulateWithLayoutParams
