/*
 * Helpers for main-thread work: a LiveData observer that detaches on its first matching value, and
 * a runner that calls a block inline on the main thread or posts it there.
 */
package com.yy.apptemplate.host

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 持续观察，直到某个值满足 [predicate]：此时移除观察者并以该值调用 [onMatch]。
 */
fun <T> LiveData<T>.observeUntilMatch(predicate: (T) -> Boolean, onMatch: (T) -> Unit) {
    observeForever(object : Observer<T> {
        override fun onChanged(value: T) {
            if (predicate(value)) {
                // Removed before onMatch, so values set during onMatch cannot reach this observer.
                removeObserver(this)
                onMatch(value)
            }
        }
    })
}

fun runOnMainThread(block: () -> Unit) {
    if (Looper.getMainLooper().thread == Thread.currentThread()) {
        block.invoke()
    } else {
        mainHandler.post(block::invoke)
    }
}

private val mainHandler: Handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
    val looper = Looper.getMainLooper()
    Handler(looper)
}
