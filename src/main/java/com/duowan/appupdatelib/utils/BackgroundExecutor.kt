/*
 * Runs each Runnable as a coroutine on one shared IO-dispatcher scope, created once with the
 * companion.
 */
package com.duowan.appupdatelib.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BackgroundExecutor {

    companion object {
        private val scope = CoroutineScopes.createScope(dispatcher = Dispatchers.IO)

        fun execute(r: Runnable) {
            scope.launch {
                r.run()
            }
        }
    }
}
