/*
 * Adapts the streaming library's ILog interface, whose tags and messages may be null, to
 * DualLogFacade. Each tag and message passes through orEmpty, so null becomes "" before reaching
 * the facade, while vararg arguments, which may contain nulls, are spread through unchanged. Every
 * level has a plain overload and a format overload, and error also has an overload that takes a
 * throwable.
 */
package com.yy.apptemplate.host.live

import app.log.DualLogFacade
import tv.athena.live.streambase.log.ILog

class StreamLogAdapter : ILog {

    override fun debug(tag: String?, msg: String?) {
        // orEmpty turns a null tag or message into "", so a call such as debug(null, null) logs an
        // empty tag and message instead of failing on the facade's parameters.
        DualLogFacade.debug(tag.orEmpty(), msg.orEmpty())
    }

    override fun error(tag: String?, msg: String?) {
        DualLogFacade.error(tag.orEmpty(), msg.orEmpty())
    }

    override fun info(tag: String?, msg: String?) {
        DualLogFacade.info(tag.orEmpty(), msg.orEmpty())
    }

    override fun verbose(tag: String?, msg: String?) {
        DualLogFacade.verbose(tag.orEmpty(), msg.orEmpty())
    }

    override fun warn(tag: String?, msg: String?) {
        DualLogFacade.warn(tag.orEmpty(), msg.orEmpty())
    }

    override fun debug(tag: String?, msg: String?, vararg args: Any?) {
        // msg is used as the format string, and the spread passes each argument separately,
        // including null entries.
        DualLogFacade.debugFormat(tag.orEmpty(), msg.orEmpty(), *args)
    }

    override fun error(tag: String?, msg: String?, vararg args: Any?) {
        DualLogFacade.errorFormat(tag.orEmpty(), msg.orEmpty(), *args)
    }

    override fun info(tag: String?, msg: String?, vararg args: Any?) {
        DualLogFacade.infoFormat(tag.orEmpty(), msg.orEmpty(), *args)
    }

    override fun verbose(tag: String?, msg: String?, vararg args: Any?) {
        DualLogFacade.verboseFormat(tag.orEmpty(), msg.orEmpty(), *args)
    }

    override fun warn(tag: String?, msg: String?, vararg args: Any?) {
        DualLogFacade.warnFormat(tag.orEmpty(), msg.orEmpty(), *args)
    }

    override fun error(tag: String?, msg: String?, tr: Throwable?) {
        // The throwable is forwarded as given, including null, while tag and message are still
        // made non-null.
        DualLogFacade.errorThrowableFormat(tag.orEmpty(), msg.orEmpty(), tr)
    }
}
