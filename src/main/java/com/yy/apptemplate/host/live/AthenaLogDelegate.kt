/*
 * Adapts the live SDK's ILogDelegate interface to DualLogFacade, sending each level and overload
 * to the facade method of the same level. Plain-message overloads go to the simple facade calls,
 * and format overloads pass their arguments on.
 */
package com.yy.apptemplate.host.live

import app.log.DualLogFacade
import tv.athena.live.api.ILogDelegate

class AthenaLogDelegate : ILogDelegate {

    override fun d(tag: String, msg: String) {
        DualLogFacade.debug(tag, msg)
    }

    override fun d(tag: String, msg: String, throwable: Throwable) {
        DualLogFacade.debug(tag, msg)
    }

    /**
     * The spread operator unpacks the vararg array, so the facade receives the individual
     * arguments rather than one array object.
     */
    override fun d(tag: String, format: String, vararg args: Any) {
        DualLogFacade.debugFormat(tag, format, *args)
    }

    /**
     * The error-with-throwable overload is routed to errorThrowableFormat, with msg used as the
     * format text and the throwable passed alongside it.
     */
    override fun e(tag: String, msg: String, throwable: Throwable) {
        DualLogFacade.errorThrowableFormat(tag, msg, throwable)
    }

    override fun e(tag: String, format: String, vararg args: Any) {
        DualLogFacade.errorFormat(tag, format, *args)
    }

    override fun i(tag: String, msg: String) {
        DualLogFacade.info(tag, msg)
    }

    override fun i(tag: String, format: String, vararg args: Any) {
        DualLogFacade.infoFormat(tag, format, *args)
    }

    override fun v(tag: String, msg: String) {
        DualLogFacade.verbose(tag, msg)
    }

    override fun v(tag: String, format: String, vararg args: Any) {
        DualLogFacade.verboseFormat(tag, format, *args)
    }

    override fun w(tag: String, msg: String) {
        DualLogFacade.warn(tag, msg)
    }

    override fun w(tag: String, format: String, vararg args: Any) {
        DualLogFacade.warnFormat(tag, format, *args)
    }
}
