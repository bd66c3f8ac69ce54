/*
 * Gives static entry points, callable from Java through @JvmStatic, that copy each logging call to
 * two optional ILog targets held in primaryLog and secondaryLog. Each level comes in three shapes:
 * a VoidAction that this object hands on without running, a ready string, and a format whose
 * vararg arguments are spread into the target call. The error level adds forms that carry a
 * Throwable. Both targets are set by assignment from outside, and each call reads the fields at
 * that moment, so a target assigned later receives only later messages.
 */
package app.log

import action.VoidAction
import tv.athena.klog.api.ILog

// Forwards every call to both loggers, each one only while it is set.
object DualLogFacade {
    /**
     * Always called before secondaryLog, so if its call throws, the secondary target gets nothing
     * for that message; null means this target is skipped.
     */
    var primaryLog: ILog? = null

    /**
     * Assign null to stop copying to this target; with both fields null every method here does
     * nothing.
     */
    var secondaryLog: ILog? = null

    @JvmStatic
    fun debugLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.d(tag, message)
        secondaryLog?.d(tag, message)
    }

    @JvmStatic
    fun debug(tag: String, message: String) {
        primaryLog?.d(tag, message)
        secondaryLog?.d(tag, message)
    }

    @JvmStatic
    fun debugFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.d(tag, format, *args)
        secondaryLog?.d(tag, format, *args)
    }

    @JvmStatic
    fun errorLazy(tag: String, message: VoidAction<out Any>, e: Throwable? = null) {
        primaryLog?.e(tag, message, e)
        secondaryLog?.e(tag, message, e)
    }

    @JvmStatic
    fun error(tag: String, message: String) {
        primaryLog?.e(tag, message)
        secondaryLog?.e(tag, message)
    }

    /**
     * Because error sits before the vararg, a Kotlin call such as errorThrowableFormat(t, f, "x")
     * does not compile; callers pass a Throwable or null first, or name args.
     */
    @JvmStatic
    fun errorThrowableFormat(tag: String, format: String, error: Throwable? = null, vararg args: Any?) {
        primaryLog?.e(tag, format, error, *args)
        secondaryLog?.e(tag, format, error, *args)
    }

    /**
     * The explicit null fills the Throwable slot, so args stay format arguments and reach the same
     * e overload that errorThrowableFormat uses.
     */
    @JvmStatic
    fun errorFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.e(tag, format, null, *args)
        secondaryLog?.e(tag, format, null, *args)
    }

    @JvmStatic
    fun fatalLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.n(tag, message)
        secondaryLog?.n(tag, message)
    }

    @JvmStatic
    fun fatal(tag: String, message: String) {
        primaryLog?.n(tag, message)
        secondaryLog?.n(tag, message)
    }

    @JvmStatic
    fun fatalFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.n(tag, format, *args)
        secondaryLog?.n(tag, format, *args)
    }

    @JvmStatic
    fun infoLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.i(tag, message)
        secondaryLog?.i(tag, message)
    }

    @JvmStatic
    fun info(tag: String, message: String) {
        primaryLog?.i(tag, message)
        secondaryLog?.i(tag, message)
    }

    @JvmStatic
    fun infoFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.i(tag, format, *args)
        secondaryLog?.i(tag, format, *args)
    }

    @JvmStatic
    fun noticeLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.m(tag, message)
        secondaryLog?.m(tag, message)
    }

    @JvmStatic
    fun notice(tag: String, message: String) {
        primaryLog?.m(tag, message)
        secondaryLog?.m(tag, message)
    }

    @JvmStatic
    fun noticeFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.m(tag, format, *args)
        secondaryLog?.m(tag, format, *args)
    }

    @JvmStatic
    fun traceLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.h(tag, message)
        secondaryLog?.h(tag, message)
    }

    @JvmStatic
    fun trace(tag: String, message: String) {
        primaryLog?.h(tag, message)
        secondaryLog?.h(tag, message)
    }

    @JvmStatic
    fun traceFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.h(tag, format, *args)
        secondaryLog?.h(tag, format, *args)
    }

    @JvmStatic
    fun verboseLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.v(tag, message)
        secondaryLog?.v(tag, message)
    }

    @JvmStatic
    fun verbose(tag: String, message: String) {
        primaryLog?.v(tag, message)
        secondaryLog?.v(tag, message)
    }

    @JvmStatic
    fun verboseFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.v(tag, format, *args)
        secondaryLog?.v(tag, format, *args)
    }

    @JvmStatic
    fun warnLazy(tag: String, message: VoidAction<out Any>) {
        primaryLog?.w(tag, message)
        secondaryLog?.w(tag, message)
    }

    @JvmStatic
    fun warn(tag: String, message: String) {
        primaryLog?.w(tag, message)
        secondaryLog?.w(tag, message)
    }

    @JvmStatic
    fun warnFormat(tag: String, format: String, vararg args: Any?) {
        primaryLog?.w(tag, format, *args)
        secondaryLog?.w(tag, format, *args)
    }

    // The short names callers use for the same levels.
    @JvmStatic fun d(tag: String, message: String) = debug(tag, message)
    @JvmStatic fun i(tag: String, message: String) = info(tag, message)
    /**
     * information and log are further names for info, so messages sent through them land at the
     * same level as i.
     */
    @JvmStatic fun information(tag: String, message: String) = info(tag, message)
    @JvmStatic fun log(tag: String, message: String) = info(tag, message)
    /**
     * The spread operator hands on each element; without it the whole array would become a single
     * format argument.
     */
    @JvmStatic fun logFormat(tag: String, format: String, vararg args: Any?) = infoFormat(tag, format, *args)
    @JvmStatic fun w(tag: String, message: String) = warn(tag, message)
    @JvmStatic fun e(tag: String, message: String) = error(tag, message)

    /**
     * Passes message and error with no vararg arguments, the same three-argument shape errorLazy
     * uses but with a string instead of a VoidAction.
     */
    @JvmStatic
    fun errorWithThrowable(tag: String, message: String, error: Throwable?) {
        primaryLog?.e(tag, message, error)
        secondaryLog?.e(tag, message, error)
    }

    @JvmStatic
    fun exception(tag: String, message: String, error: Throwable?) = errorWithThrowable(tag, message, error)
}
