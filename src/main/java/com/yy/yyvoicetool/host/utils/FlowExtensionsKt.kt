package com.yy.yyvoicetool.host.utils

import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

/**
 * Utility functions for collecting flows with lifecycle awareness.
 * 
 * These extension functions simplify collecting flows within lifecycle scopes,
 * collecting once the lifecycle is started or resumed.
 */

inline fun <T> Flow<T>.collectWhenStarted(
    lifecycleScope: LifecycleCoroutineScope,
    crossinline action: suspend (T) -> Unit
) {
    // Collection pauses while the lifecycle is below STARTED and stops when the scope is
    // destroyed.
    lifecycleScope.launchWhenStarted { 
        collect { value -> action(value) }
    }
}

/**
 * Returns the Job so a caller can cancel collection before the lifecycle ends.
 */
inline fun <T> Flow<T>.collectWhenResumed(
    lifecycleScope: LifecycleCoroutineScope,
    crossinline action: suspend (T) -> Unit
): Job {
    return lifecycleScope.launchWhenResumed {
        collect { value -> action(value) }
    }
}
