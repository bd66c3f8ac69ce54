/*
 * Callback that receives log messages one at a time; the message may be null.
 */
package com.yy.fastnet

interface OnLogListener {
    fun onLog(msg: String?)
}
