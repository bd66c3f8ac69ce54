package com.yy.apptemplate.host.protocol

import android.os.Looper
import com.bratevik.api.mobile.YYHandler
import j9.Log
import k6.SvcEvent

internal class ProtocolServiceHandler(private val service: ProtocolServiceImpl, looper: Looper) :
    YYHandler(looper) {

    /**
     * Starts at -1 so the first channel state event always reports its IP, unless that IP is
     * itself -1.
     */
    private var lastIp = -1

    @YYHandler.MessageHandler(message = 3)
    fun onChannelState(state: SvcEvent.ChannelState) {
        Log.d(
            "ProtocolService",
            "onChannelState "  + if (state.channelState == 2) "ok" else ", service is not available")
        val ip = state.ipString
        // The state is logged on every event, but onApIpChanged runs only when the IP value
        // differs from the last one seen.
        if (state.ip != lastIp) {
            lastIp = state.ip
            Log.dFormat("ProtocolService", "onChannelState ApIp change, ip=%s", ip)
            service.onApIpChanged(ip)
        }
    }

    @YYHandler.MessageHandler(message = 2)
    fun onSubscribeRes(res: SvcEvent.SubscribeRes?) {
        if (res == null) {
            Log.e("ProtocolService", "onSubscribeRes is null!")
            return
        }
        Log.dFormat(
            "ProtocolService",
            "SvcEvent.ETSvcSubscribeRes mSuccessTypes: %s, mFailSvcTypes: %s",
            res.successTypes,
            res.failSvcTypes
        )
    }

    @YYHandler.MessageHandler(message = 1)
    fun onSvcData(data: SvcEvent.SvcData?) {
        // Null events are logged and dropped without reaching the service.
        if (data == null) {
            Log.e("ProtocolService", "OnSvcData is null!")
            return
        }
        service.onDataReceive(data.svcType, data.data)
    }
}
