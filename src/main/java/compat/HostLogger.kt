package compat

import app.log.DualLogFacade
import proto.Logger2

/**
 * The logger handed to the shared component: its lines go to the app's log facade.
 */
class HostLogger : Logger2 {
    override fun d(tag: String, message: String) = DualLogFacade.debug(tag, message)

    override fun i(tag: String, message: String) = DualLogFacade.info(tag, message)

    override fun w(tag: String, message: String) = DualLogFacade.warn(tag, message)

    override fun e(tag: String, message: String, throwable: Throwable?) =
        DualLogFacade.errorThrowableFormat(tag, message, throwable)
}
