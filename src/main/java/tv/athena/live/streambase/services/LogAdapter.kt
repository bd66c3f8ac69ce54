/*
 * Implements ILog by passing each call straight to Logger2 with the same tag and message. The
 * error overload that takes a throwable maps to errorWithThrowable. Nothing is filtered or
 * reformatted here.
 */
package tv.athena.live.streambase.services

import app.live.log.Logger2
import tv.athena.live.streambase.services.logutil.ILog

class LogAdapter : ILog {
    override fun error(tag: String?, msg: String?) {
        Logger2.error(tag, msg)
    }

    override fun error(tag: String?, msg: String?, throwable: Throwable?) {
        Logger2.errorWithThrowable(tag, msg, throwable)
    }

    override fun debug(tag: String?, msg: String?) {
        Logger2.debug(tag, msg)
    }

    override fun info(tag: String?, msg: String?) {
        Logger2.info(tag, msg)
    }

    override fun verbose(tag: String?, msg: String?) {
        Logger2.verbose(tag, msg)
    }

    override fun warn(tag: String?, msg: String?) {
        Logger2.warn(tag, msg)
    }
}
