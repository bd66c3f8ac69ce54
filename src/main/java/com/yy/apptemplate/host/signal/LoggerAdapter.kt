/*
 * Connects the udb ILog interface to DualLogFacade. Each level call is passed on with a null tag
 * or message replaced by an empty string. The throwable variant goes to errorThrowableFormat, and
 * the throwable is passed as given, even when null.
 */
package com.yy.apptemplate.host.signal

import app.log.DualLogFacade
import udb.ILog

class LoggerAdapter : ILog {

    override fun debug(tag: String?, msg: String?) {
        DualLogFacade.debug(tag ?: "", msg ?: "")
    }

    override fun error(tag: String?, msg: String?) {
        DualLogFacade.error(tag ?: "", msg ?: "")
    }

    override fun info(tag: String?, msg: String?) {
        DualLogFacade.info(tag ?: "", msg ?: "")
    }

    override fun verbose(tag: String?, msg: String?) {
        DualLogFacade.verbose(tag ?: "", msg ?: "")
    }

    override fun warn(tag: String?, msg: String?) {
        DualLogFacade.warn(tag ?: "", msg ?: "")
    }

    override fun error(tag: String?, msg: String?, tr: Throwable?) {
        DualLogFacade.errorThrowableFormat(tag ?: "", msg ?: "", tr)
    }

}
