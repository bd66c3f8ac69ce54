/*
 * Forwards every ISRLogProxy call from the tv.athena.asraudiototext library to the DualLogFacade
 * method of the matching level. Format overloads spread their vararg arguments so the facade
 * receives them individually, and the plain-message overloads use the simple facade calls.
 */
package com.yy.apptemplate.host.live

import app.log.DualLogFacade
import tv.athena.asraudiototext.log.ISRLogProxy

class SrLogProxy : ISRLogProxy {
    override fun d(tag: String, format: String, vararg args: Any) {
        DualLogFacade.debugFormat(tag, format, *args)
    }

    /**
     * The message is passed as a format string, and the nullable throwable becomes its only format
     * argument rather than a separate throwable parameter.
     */
    override fun d(tag: String, msg: String, throwable: Throwable?) {
        DualLogFacade.debugFormat(tag, msg, throwable)
    }

    override fun d(tag: String, msg: String) {
        DualLogFacade.debug(tag, msg)
    }

    override fun e(tag: String, format: String, vararg args: Any) {
        DualLogFacade.errorFormat(tag, format, *args)
    }

    /**
     * Unlike the debug overload, errors go through errorThrowableFormat, which receives the
     * throwable as its own argument even when it is null.
     */
    override fun e(tag: String, msg: String, throwable: Throwable?) {
        DualLogFacade.errorThrowableFormat(tag, msg, throwable)
    }

    override fun i(tag: String, format: String, vararg args: Any) {
        DualLogFacade.infoFormat(tag, format, *args)
    }

    override fun i(tag: String, msg: String) {
        DualLogFacade.info(tag, msg)
    }

    override fun v(tag: String, format: String, vararg args: Any) {
        DualLogFacade.verboseFormat(tag, format, *args)
    }

    override fun v(tag: String, msg: String) {
        DualLogFacade.verbose(tag, msg)
    }

    override fun w(tag: String, format: String, vararg args: Any) {
        DualLogFacade.warnFormat(tag, format, *args)
    }

    override fun w(tag: String, msg: String) {
        DualLogFacade.warn(tag, msg)
    }
}
