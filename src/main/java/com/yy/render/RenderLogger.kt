/*
 * Declares a logging sink with one tag-and-message method for each of five severity levels.
 */
package com.yy.render

interface RenderLogger {
    fun logDebug(tag: String, message: String)
    fun logInfo(tag: String, message: String)
    fun logWarning(tag: String, message: String)
    fun logError(tag: String, message: String)
    fun logVerbose(tag: String, message: String)
}
