package tv.athena.util

/** Switches read at start: both follow the debuggable flag of RuntimeInfo. */
object RuntimeFlags {
    val showLogcat: Boolean get() = n_2.d
    val enabled: Boolean get() = n_2.d
}
