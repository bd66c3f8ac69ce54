/*
 * Describes the host environment: a fixed SDK info object, a constant market channel, and runtime
 * info from one ToolService.
 */
package com.yy.yyvoicetool

import tool.ToolService
import appinfo.RuntimeInfo
import appinfo.SdkInfo
import com.yy.apptemplate.host.HostEnvironment
import sdk.info.AppSdkInfo

class PlatformProvider : HostEnvironment {

    /**
     * Created on the first getRuntimeInfo call and reused afterwards.
     */
    private val lazyService = lazy { ToolService() }


    override val versionInfo: SdkInfo
        get() = AppSdkInfo

    override val marketChannel: String
        get() = "armeabi-v7a"

    override fun getRuntimeInfo(): RuntimeInfo {
        return lazyService.value
    }

}
