package com.yy.apptemplate.host

/**
 * The host app's version as the protocol headers carry it.
 */
object AppVersion {
    fun getVersion(): String = HostInjects.injects.versionInfo.getVersion()
}
