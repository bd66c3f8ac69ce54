/*
 * Implements ILogger by forwarding each level to the matching DualLogFacade call, turning a null
 * message into an empty string so the facade always gets non-null text.
 */
package com.yy.apptemplate.host.appupdate

import logging.ILogger
import app.log.DualLogFacade

class LogAdapter : ILogger {
    override fun d(tag: String, msg: String?) {
        DualLogFacade.debug(tag, msg ?: "")
    }

    override fun i(tag: String, msg: String?) {
        DualLogFacade.info(tag, msg ?: "")
    }

    override fun w(tag: String, msg: String?) {
        DualLogFacade.warn(tag, msg ?: "")
    }

    override fun e(tag: String, msg: String?) {
        DualLogFacade.error(tag, msg ?: "")
    }

    /**
     * Takes the same facade path as the three-argument e, with an empty message.
     */
    override fun error(tag: String, t: Throwable) {
        DualLogFacade.errorThrowableFormat(tag, "", t)
    }

    override fun e(tag: String, msg: String?, t: Throwable) {
        DualLogFacade.errorThrowableFormat(tag, msg ?: "", t)
    }

    override fun v(tag: String, msg: String?) {
        DualLogFacade.verbose(tag, msg ?: "")
    }
}
