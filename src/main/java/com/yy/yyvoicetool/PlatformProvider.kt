package com.yy.yyvoicetool

import tool.ToolService
import appinfo.RuntimeInfo
import appinfo.SdkInfo
import com.yy.apptemplate.host.HostEnvironment
import sdk.info.AppSdkInfo

class PlatformProvider : HostEnvironment {

    /**
     * ToolService is built on the first getRuntimeInfo call and the same instance is reused
     * afterwards.
     */
    private val lazyService = lazy { ToolService() }


    override fun getVersionInfo(): SdkInfo {
        return AppSdkInfo
    }

    override fun getMarketChannel(): String {
        return "armeabi-v7a"
    }

    override fun getRuntimeInfo(): RuntimeInfo {
        return lazyService.value
    }

}
