/*
 * Offers the same static method set as DualLogFacade but sends each call to the single optional
 * ILog stored in log. Every method reads log when called and does nothing while it is null, so
 * messages logged before assignment are dropped, not queued. Lazy forms hand the VoidAction on
 * without running it, format forms spread their vararg into the target call, and error forms add a
 * Throwable slot.
 */
package app.log

import action.VoidAction
import tv.athena.klog.api.ILog

// Forwards every call to a single logger while it is set.
object LogFacade {
    /**
     * Set from outside; replacing it redirects later calls, and null turns every method into a
     * no-op.
     */
    var log: ILog? = null

    @JvmStatic
    fun debugLazy(tag: String, message: VoidAction<out Any>) {
        log?.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        log?.d(tag, message)
    }

    @JvmStatic
    fun debugFormat(tag: String, format: String, vararg args: Any?) {
        log?.d(tag, format, *args)
    }

    @JvmStatic
    fun errorLazy(tag: String, message: VoidAction<out Any>, e: Throwable? = null) {
        log?.e(tag, message, e)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        log?.e(tag, message)
    }

    /**
     * error precedes the vararg, so callers supply a Throwable or null before any format
     * arguments, or name them.
     */
    @JvmStatic
    fun errorThrowableFormat(tag: String, format: String, error: Throwable? = null, vararg args: Any?) {
        log?.e(tag, format, error, *args)
    }

    /**
     * The explicit null fills the Throwable slot so every element of args reaches the e overload
     * that errorThrowableFormat also calls.
     */
    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg args: Any?) {
        log?.e(tag, format, null, *args)
    }

    @JvmStatic
    fun fatalLazy(tag: String, message: VoidAction<out Any>) {
        log?.n(tag, message)
    }

    @JvmStatic
    fun fatal(tag: String, message: String) {
        log?.n(tag, message)
    }

    @JvmStatic
    fun fatalFormat(tag: String, format: String, vararg args: Any?) {
        log?.n(tag, format, *args)
    }

    @JvmStatic
    fun infoLazy(tag: String, message: VoidAction<out Any>) {
        log?.i(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        log?.i(tag, message)
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any?) {
        log?.i(tag, format, *args)
    }

    @JvmStatic
    fun noticeLazy(tag: String, message: VoidAction<out Any>) {
        log?.m(tag, message)
    }

    @JvmStatic
    fun notice(tag: String, message: String) {
        log?.m(tag, message)
    }

    @JvmStatic
    fun noticeFormat(tag: String, format: String, vararg args: Any?) {
        log?.m(tag, format, *args)
    }

    @JvmStatic
    fun traceLazy(tag: String, message: VoidAction<out Any>) {
        log?.h(tag, message)
    }

    @JvmStatic
    fun trace(tag: String, message: String) {
        log?.h(tag, message)
    }

    @JvmStatic
    fun traceFormat(tag: String, format: String, vararg args: Any?) {
        log?.h(tag, format, *args)
    }

    @JvmStatic
    fun verboseLazy(tag: String, message: VoidAction<out Any>) {
        log?.v(tag, message)
    }

    @JvmStatic
    fun verbose(tag: String, message: String) {
        log?.v(tag, message)
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg args: Any?) {
        log?.v(tag, format, *args)
    }

    @JvmStatic
    fun warnLazy(tag: String, message: VoidAction<out Any>) {
        log?.w(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        log?.w(tag, message)
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg args: Any?) {
        log?.w(tag, format, *args)
    }
}
