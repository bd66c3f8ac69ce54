/*
 * Exposes the external-source publishing API by forwarding each IExternalSourceApi call unchanged
 * to the ExternalSourceViewModel it is built with, so all state and results come from that view
 * model. The return codes are the view model's own, and most of them are -1 when its engine or
 * publish id is not ready.
 */
package tv.athena.live.component.screenRecord

import com.ultron.UltronRtmpPublishParams
import tv.athena.live.api.IExternalSourceApi
import tv.athena.live.api.UltronEventCallback
import tv.athena.live.api.UltronStatsEventHandlerImp
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi

class ExternalSourceApiImpl(private val externalSourceViewModel: ExternalSourceViewModel) : IExternalSourceApi {

    override fun addUltronStatsEventHandler(callback: UltronStatsEventHandlerImp) {
        externalSourceViewModel.addUltronStatsEventHandler(callback)
    }

    override fun removeUltronStatsEventHandler(callback: UltronStatsEventHandlerImp) {
        externalSourceViewModel.removeUltronStatsEventHandler(callback)
    }

    override fun startBandwidthProbe(url: String, startingBitrate: Int): Int {
        // Routed to startBandwidthProbe2, which returns -1 when the view model holds no engine.
        return externalSourceViewModel.startBandwidthProbe2(url, startingBitrate)
    }

    override fun startRtmpPublish(url: String, params: UltronRtmpPublishParams): Int {
        // Returns 0 only when the engine hands back a positive publish id, otherwise -1.
        return externalSourceViewModel.startRtmpPublish(url, params)
    }

    override fun updateMetaData(videoMetaData: UltronRtmpPublishParams.VideoMetaData, audioMetaData: UltronRtmpPublishParams.AudioMetaData): Int {
        return externalSourceViewModel.updateMetaData(videoMetaData, audioMetaData)
    }

    override fun getIYLKExternalSourceApi(): IYLKExternalSourceApi? {
        return externalSourceViewModel.getIYLKExternalSourceApi()
    }
    override fun registerUltronEventCallback(callback: UltronEventCallback?) {
        externalSourceViewModel.registerUltronEventCallback(callback)
    }

    override fun stopBandwidthProbe(): Int {
        return externalSourceViewModel.stopBandwidthProbe()
    }

    override fun stopRtmpPublish(): Int {
        // Returns the engine's stop result as is, not the 0/-1 mapping used by startRtmpPublish.
        return externalSourceViewModel.stopRtmpPublish()
    }

    override fun unRegisterUltronEventCallback(callback: UltronEventCallback?) {
        externalSourceViewModel.unRegisterUltronEventCallback(callback)
    }

}
