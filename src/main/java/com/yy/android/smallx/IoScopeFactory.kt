/*
 * Supplies a new coroutine scope on the IO dispatcher each time it is invoked.
 */
package com.yy.android.smallx

import com.duowan.appupdatelib.utils.CoroutineScopes.createScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal object IoScopeFactory : () -> @JvmSuppressWildcards CoroutineScope {
    override fun invoke() = createScope(dispatcher = Dispatchers.IO)
}
