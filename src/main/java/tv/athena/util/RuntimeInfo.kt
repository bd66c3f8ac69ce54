package tv.athena.util

object RuntimeInfo {
    val isDebuggable: Boolean get() = AppRuntimeInfo.isDebuggable
}
