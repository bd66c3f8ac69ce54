/*
 * Forwards log calls from two sinks, LogDelegate and RiskLogger, to DualLogFacade at the same
 * level. Every method turns the tag into a string with toString, so a null tag is logged as the
 * text "null". A null message or format becomes an empty string. Plain-message calls go to the
 * facade's plain methods, and format calls go to its Format variants with the arguments spread
 * through.
 */
package com.yy.apptemplate.host.pay

import app.log.DualLogFacade
import logging.LogDelegate
import x6.RiskLogger

class PayLoggerAdapter : LogDelegate, RiskLogger {
    override fun verbose(tag: Any?, msg: String?) {
        DualLogFacade.verbose(tag.toString(), msg.orEmpty())
    }

    override fun debug(tag: Any?, msg: String?) {
        DualLogFacade.debug(tag.toString(), msg.orEmpty())
    }

    override fun info(tag: Any?, msg: String?) {
        DualLogFacade.info(tag.toString(), msg.orEmpty())
    }

    override fun warn(tag: Any?, msg: String?) {
        DualLogFacade.warn(tag.toString(), msg.orEmpty())
    }

    override fun error(tag: Any?, msg: String?, t: Throwable?) {
        // An error with a throwable goes through errorThrowableFormat, with the message as its
        // format and no arguments.
        DualLogFacade.errorThrowableFormat(tag.toString(), msg.orEmpty(), t)
    }

    override fun verbose(tag: Any?, format: String?, vararg args: Any) {
        // The spread operator hands the vararg array on as separate arguments rather than as one
        // array object.
        DualLogFacade.verboseFormat(tag.toString() ,format.orEmpty(), *args)
    }

    override fun debug(tag: Any?, format: String?, vararg args: Any) {
        DualLogFacade.debugFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun info(tag: Any?, format: String?, vararg args: Any) {
        DualLogFacade.infoFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun warn(tag: Any?, format: String?, vararg args: Any) {
        DualLogFacade.warnFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun error(tag: Any?, format: String?, vararg args: Any) {
        DualLogFacade.errorFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun debug(tag: Any?, msg: String?, throwable: Throwable?) {
        DualLogFacade.debug(tag.toString(), msg.orEmpty())
    }

    // The risk SDK logs through these (its log sink, x6.RiskLogger).
    override fun verbose(tag: String?, format: String?, vararg args: Any?) {
        // These overloads take a String? tag and nullable arguments, which keeps them apart from
        // the LogDelegate overloads above that take an Any? tag.
        DualLogFacade.verboseFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun debug(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.debugFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun info(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.infoFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun warn(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.warnFormat(tag.toString(), format.orEmpty(), *args)
    }

    override fun error(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.errorFormat(tag.toString(), format.orEmpty(), *args)
    }

    /**
     * The throwable goes ahead of the spread arguments in the facade call.
     */
    override fun errorThrowable(tag: String?, format: String?, throwable: Throwable?, vararg args: Any?) {
        DualLogFacade.errorThrowableFormat(tag.toString(), format.orEmpty(), throwable, *args)
    }
}
