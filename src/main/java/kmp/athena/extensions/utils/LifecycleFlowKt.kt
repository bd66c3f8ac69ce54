/*
 * Collects a Flow in a LifecycleCoroutineScope once the lifecycle reaches created, started or
 * resumed, suspending collection while it is below that state.
 */
package kmp.athena.extensions.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * The returned Job lets callers cancel collection early, and the scope cancels it on destroy.
 */
fun <T> Flow<T>.collectWhenCreated(
    lifecycleScope: LifecycleCoroutineScope,
    action: suspend (value: T) -> Unit
): Job = lifecycleScope.launchWhenCreated {
    collect { action(it) }
}

fun <T> Flow<T>.collectWhenStarted(
    lifecycleScope: LifecycleCoroutineScope,
    action: suspend (value: T) -> Unit
): Job = lifecycleScope.launchWhenStarted {
    collect { action(it) }
}

fun <T> Flow<T>.collectWhenResumed(
    lifecycleScope: LifecycleCoroutineScope,
    action: suspend (value: T) -> Unit
): Job = lifecycleScope.launchWhenResumed {
    collect { action(it) }
}

/**
 * Scope of the fragment's view lifecycle; reading viewLifecycleOwner when no view exists throws.
 */
inline val Fragment.viewLifecycleScope
    get() = viewLifecycleOwner.lifecycleScope
