/*
 * Builds coroutine scopes whose SupervisorJob optionally has the given job as parent, so one
 * child's failure leaves sibling coroutines running.
 */
package com.duowan.appupdatelib.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

object CoroutineScopes {

    fun createScope(
        job: Job? = null,
        dispatcher: CoroutineDispatcher
    ): CoroutineScope {
        return CoroutineScope(dispatcher + SupervisorJob(job))
    }

}
