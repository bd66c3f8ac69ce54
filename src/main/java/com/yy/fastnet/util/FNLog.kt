/*
 * Checks each logging call against logLevel and forwards the rest to DualLogFacade in format,
 * lazy-lambda and plain-string forms. It also adds a RequestFinishedInfo extension that builds a
 * readable request summary. Every public log method returns early when logLevel.large is true for
 * its own level, so changing logLevel at runtime affects all later calls. logLevel starts at
 * FATAL.
 */
package com.yy.fastnet.util

import app.log.DualLogFacade
import com.yy.fastnet.LogLevel
import com.yy.fastnet.RequestFinishedInfoWrapper
import org.chromium.net.RequestFinishedInfo
import java.net.URI

object FNLog {
    /**
     * Shared mutable setting read on every call. It is a plain var with no synchronisation.
     */
    var logLevel = LogLevel.FATAL

    fun d(tag: String, format: String, vararg args: Any) {
        if (logLevel.large(LogLevel.DEBUG)) {
            return
        }
        DualLogFacade.debugFormat(tag, format, *args)
    }

    /**
     * Positional arguments after format fill thrown first. A call whose third argument is not a
     * Throwable resolves to the vararg-only overload below.
     */
    fun e(
        tag: String,
        format: String,
        thrown: Throwable? = null,
        vararg args: Any
    ) {
        if (logLevel.large(LogLevel.ERROR)) {
            return
        }
        DualLogFacade.errorThrowableFormat(tag, format, thrown, *args)
    }

    fun i(tag: String, format: String, vararg args: Any) {
        if (logLevel.large(LogLevel.INFO)) {
            return
        }
        DualLogFacade.infoFormat(tag, format, *args)
    }

    fun v(tag: String, format: String, vararg args: Any) {
        if (logLevel.large(LogLevel.VERBOSE)) {
            return
        }
        DualLogFacade.verboseFormat(tag, format, *args)
    }

    fun w(tag: String, format: String, vararg args: Any) {
        if (logLevel.large(LogLevel.WARN)) {
            return
        }
        DualLogFacade.warnFormat(tag, format, *args)
    }

    fun e(tag: String, format: String, vararg args: Any) {
        if (logLevel.large(LogLevel.ERROR)) {
            return
        }
        DualLogFacade.errorThrowableFormat(tag, format, null, *args)
    }

    /**
     * The lambda is passed to DualLogFacade without being evaluated here, so no message is built
     * when the level check returns early.
     */
    fun d(tag: String, message: () -> Any) {
        if (logLevel.large(LogLevel.DEBUG)) {
            return
        }
        DualLogFacade.debugLazy(tag, message)
    }

    fun i(tag: String, message: () -> Any) {
        if (logLevel.large(LogLevel.INFO)) {
            return
        }
        DualLogFacade.infoLazy(tag, message)
    }

    fun v(tag: String, message: () -> Any) {
        if (logLevel.large(LogLevel.VERBOSE)) {
            return
        }
        DualLogFacade.verboseLazy(tag, message)
    }

    fun w(tag: String, message: () -> Any) {
        if (logLevel.large(LogLevel.WARN)) {
            return
        }
        DualLogFacade.warnLazy(tag, message)
    }

    fun d(tag: String, message: String) {
        if (logLevel.large(LogLevel.DEBUG)) {
            return
        }
        DualLogFacade.debug(tag, message)
    }

    fun i(tag: String, message: String) {
        if (logLevel.large(LogLevel.INFO)) {
            return
        }
        DualLogFacade.info(tag, message)
    }

    fun v(tag: String, message: String) {
        if (logLevel.large(LogLevel.VERBOSE)) {
            return
        }
        DualLogFacade.verbose(tag, message)
    }

    fun w(tag: String, message: String) {
        if (logLevel.large(LogLevel.WARN)) {
            return
        }
        DualLogFacade.warn(tag, message)
    }

    fun e(tag: String, message: () -> Any, thrown: Throwable? = null) {
        if (logLevel.large(LogLevel.ERROR)) {
            return
        }
        DualLogFacade.errorLazy(tag, message, thrown)
    }

    fun e(tag: String, message: String) {
        if (logLevel.large(LogLevel.ERROR)) {
            return
        }
        DualLogFacade.error(tag, message)
    }


    /**
     * With a response, it lists host, status code, negotiated protocol, cache flag and metrics.
     * Without one, it lists only metrics and the exception. When the info carries no metrics, the
     * metrics line reads "null".
     */
    fun RequestFinishedInfo.printString(): String? {
        val metrics =
            this.metrics?.let {
                """
                totalTime: ${it.totalTimeMs} peer: ${it.ip} local: $-localIp
            """.trimIndent()
            }
        // For a RequestFinishedInfoWrapper the host is taken from originUrl rather than url.
        val url = if (this is RequestFinishedInfoWrapper) this.originUrl else this.url

        val printString = this.responseInfo?.let {
            """
                host: ${getHostName(url)}
                httpStatusCode: ${it.httpStatusCode}
                protocol: ${it.negotiatedProtocol}
                wasCached: ${it.wasCached()}
                metrics: $metrics
            """.trimIndent()
        } ?: """
                metrics: $metrics
                exception: ${this.exception} 
             """.trimIndent()
        return printString
    }


    private fun getHostName(url: String): String? {
        var host: String?
        try {
            val uri = URI(url)
            host = uri.host
            if (host != null && host.startsWith("www.")) {
                host = host.substring(4)
            }
        } catch (e: Exception) {
            host = ""
        }
        return host
    }

    private fun disableAll(): Boolean {
        return logLevel.large(LogLevel.FATAL)
    }

    private fun disableDebug(): Boolean {
        return logLevel.large(LogLevel.DEBUG)
    }

    private fun disableError(): Boolean {
        return logLevel.large(LogLevel.ERROR)
    }

    private fun disableInfo(): Boolean {
        return logLevel.large(LogLevel.INFO)
    }

    private fun disableVerbose(): Boolean {
        return logLevel.large(LogLevel.VERBOSE)
    }

    private fun disableWarn(): Boolean {
        return logLevel.large(LogLevel.WARN)
    }
}
