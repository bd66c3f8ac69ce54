/*
 * Adapts a Kotlin function to Runnable and calls it each time run executes.
 */
package com.yy.render

class InvokeRunnable(@JvmField val runnable: () -> Unit) : Runnable {
    override fun run() {
        runnable()
    }
}
