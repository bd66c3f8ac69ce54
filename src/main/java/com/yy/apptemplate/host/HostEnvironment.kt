package com.yy.apptemplate.host

import hostapi.RuntimeInfo
import hostapi.SdkInfo

/**
 * The host supplies this through HostInjects. HostInitializer and PluginHostService read version and
 * channel data from it.
 */
interface HostEnvironment {
    fun getVersionInfo(): SdkInfo
    fun getMarketChannel(): String
    fun getRuntimeInfo(): RuntimeInfo
}
