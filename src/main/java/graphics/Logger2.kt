/*
 * Forwards each logging call to the printer held by LogConfig2, dropping it while logging is
 * disabled. Every method reads the flag and printer at call time, so changes to either apply from
 * the next call.
 */
package graphics

/**
 * Encapsulated Logger so that it can be disabled easier
 */
object Logger2 {
    /**
     * Used whenever a caller omits the tag; the throwable-only error overload has no default and
     * needs an explicit tag.
     */
    private const val DEFAULT_TAG = "SVGALog"

    fun verbose(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig2.isEnabled()) return
        // The safe call skips output when no printer is set.
        LogConfig2.getLogImp()?.verbose(tag, msg)
    }

    fun info(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.getLogImp()?.info(tag, msg)
    }

    fun debug(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.getLogImp()?.debug(tag, msg)
    }

    fun warn(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.getLogImp()?.warn(tag, msg)
    }

    fun error(tag: String = DEFAULT_TAG, msg: String) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.getLogImp()?.error(tag, msg)
    }

    fun error(tag: String, error: Throwable) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.getLogImp()?.error(tag, error)
    }

    fun error(tag: String = DEFAULT_TAG, msg: String, error: Throwable) {
        if (!LogConfig2.isEnabled()) return
        LogConfig2.getLogImp()?.error(tag, msg, error)
    }
}
