package tv.athena.core.axis

/** A service that the app starts once it is registered (init) and stops at the end (unInit). */
interface AxisLifecycle {
    fun init()
    fun unInit()
}
