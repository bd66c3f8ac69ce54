/*
 * Adapts the LogRegistry.Logger interface to DualLogFacade. Every level forwards to the matching
 * format call on the facade. A null tag or format becomes an empty string, and the arguments are
 * passed through as a spread vararg.
 */
package com.yy.apptemplate.host.plugin

import app.log.DualLogFacade
import logging.LogRegistry
class LogDelegate : LogRegistry.Logger {
    override fun debug(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.debugFormat(tag.orEmpty(), format.orEmpty(), *args)
    }

    override fun error(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.errorFormat(tag.orEmpty(), format.orEmpty(), *args)
    }

    /**
     * Only tag and format are normalised; the throwable is handed over as is, so a null throwable
     * reaches the facade unchanged.
     */
    override fun errorThrowable(tag: String?, format: String?, throwable: Throwable?, vararg args: Any?) {
        DualLogFacade.errorThrowableFormat(tag.orEmpty(), format.orEmpty(), throwable, *args)
    }

    override fun info(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.infoFormat(tag.orEmpty(), format.orEmpty(), *args)
    }

    override fun verbose(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.verboseFormat(tag.orEmpty(), format.orEmpty(), *args)
    }

    override fun warn(tag: String?, format: String?, vararg args: Any?) {
        DualLogFacade.warnFormat(tag.orEmpty(), format.orEmpty(), *args)
    }
}
