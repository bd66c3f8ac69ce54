package tv.athena.util

object RuntimeInfo {
    val isDebuggable: Boolean get() = n_2.d
}
