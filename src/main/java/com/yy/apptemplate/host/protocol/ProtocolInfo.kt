package com.yy.apptemplate.host.protocol

import appcontext.AppContextHolder
import com.yy.hiidostatis.api.WellatoSDK
import java.util.UUID

/**
 * Values the protocol headers carry: a fresh trace id per request and the device id (the hdid).
 */
object ProtocolInfo {
    fun getTraceId(): String = UUID.randomUUID().toString().replace("-", "")

    fun getDeviceId(): String = WellatoSDK.getInstance().getHdid(AppContextHolder.getContext()) ?: ""
}
