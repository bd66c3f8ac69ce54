package tv.athena.util

/** Switches read at start: both follow the debuggable flag of RuntimeInfo. */
object RuntimeFlags {
    val showLogcat: Boolean get() = AppRuntimeInfo.isDebuggable
    val enabled: Boolean get() = AppRuntimeInfo.isDebuggable
}
