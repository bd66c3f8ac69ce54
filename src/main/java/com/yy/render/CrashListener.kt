/*
 * Declares a callback that receives crash error text and may throw any Exception.
 */
package com.yy.render

interface CrashListener {
    @Throws(Exception::class)
    fun onCrash(error: String)
}
