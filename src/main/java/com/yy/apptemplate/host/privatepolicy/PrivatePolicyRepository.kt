/*
 * Suspends the caller until privacy consent is granted, then runs the block; the public and inline
 * versions share the same logic.
 */
package com.yy.apptemplate.host.privatepolicy

import kotlinx.coroutines.flow.firstOrNull

/**
 * 已授权则立马执行，否则协程挂起，在授权后执行
 */
suspend fun awaitPolicyGranted(block: () -> Unit) {
    if (PrivatePolicyRepo.getGrantedValue() == true) {
        block.invoke()
    } else {
        // StateFlow never completes, so this returns only once a true value is emitted, and the
        // block then runs in the resumed coroutine.
        PrivatePolicyRepo.grantedFlow().firstOrNull { it }
        block.invoke()
    }
}

/**
 * 内联版本，逻辑同上
 */
private suspend inline fun awaitPolicyGrantedNow(block: () -> Unit) {
    if (PrivatePolicyRepo.getGrantedValue() == true) {
        block.invoke()
    } else {
        PrivatePolicyRepo.grantedFlow().firstOrNull { it }
        block.invoke()
    }
}
