/*
 * Supplies host version info, market channel and runtime info to the host code.
 */
package com.yy.apptemplate.host

import appinfo.RuntimeInfo
import appinfo.SdkInfo

interface HostEnvironment {
    val versionInfo: SdkInfo
    val marketChannel: String
    fun getRuntimeInfo(): RuntimeInfo
}
