/*
 * Receives service-channel events and passes them to ProtocolServiceImpl. Access-point events
 * trigger a resubscription only when the numeric address changes. Subscribe results are only
 * logged. Data events are forwarded with their role as the type and their notice as the payload.
 * Null subscribe and data events are logged as errors and dropped.
 */
package com.yy.apptemplate.host.protocol

import android.os.Looper
import com.bratevik.api.mobile.YYHandler
import app.text.SvcEvent
import logging.LogRegistry as Log

internal class ProtocolServiceHandler(private val service: ProtocolServiceImpl, looper: Looper) :
    YYHandler(looper) {

    /**
     * Starts at -1, so the first access point reported triggers onApIpChanged unless its apIp is
     * itself -1.
     */
    private var lastIp = -1

    @YYHandler.MessageHandler(message = 3)
    fun onChannelState(state: SvcEvent.ApInfo) {
        Log.d(
            "ProtocolService",
            "onChannelState "  + if (state.apId == 2) "ok" else ", service is not available")
        val ip = state.apIpString
        // Repeated events for the same access point do nothing beyond the log line above, so
        // subscriptions are not resent for them.
        if (state.apIp != lastIp) {
            lastIp = state.apIp
            Log.debugFormat("ProtocolService", "onChannelState ApIp change, ip=%s", ip)
            service.onApIpChanged(ip)
        }
    }

    @YYHandler.MessageHandler(message = 2)
    fun onSubscribeRes(res: SvcEvent.IdListPacket?) {
        if (res == null) {
            Log.e("ProtocolService", "onSubscribeRes is null!")
            return
        }
        Log.debugFormat(
            "ProtocolService",
            "SvcEvent.ETSvcSubscribeRes mSuccessTypes: %s, mFailSvcTypes: %s",
            res.ids.contentToString(),
            res.extraIds.contentToString()
        )
    }

    @YYHandler.MessageHandler(message = 1)
    fun onSvcData(data: SvcEvent.GroupInfo2?) {
        if (data == null) {
            Log.e("ProtocolService", "OnSvcData is null!")
            return
        }
        service.onDataReceive(data.role, data.notice)
    }
}
