/*
 * Declares the component api for pushing an external stream over RTMP. Callers can start and stop
 * a publish, update its audio and video metadata, and run a bandwidth probe. They can also add or
 * remove stats handlers and event callbacks.
 */
package tv.athena.live.api

import com.ultron.UltronRtmpPublishParams
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi

interface IExternalSourceApi : IComponentApi {

    fun startRtmpPublish(url: String, params: UltronRtmpPublishParams): Int

    fun updateMetaData(videoMetaData: UltronRtmpPublishParams.VideoMetaData, audioMetaData: UltronRtmpPublishParams.AudioMetaData): Int

    fun stopRtmpPublish(): Int

    fun startBandwidthProbe(url: String, startingBitrate: Int): Int

    fun stopBandwidthProbe(): Int

    fun addUltronStatsEventHandler(handler: UltronStatsEventHandlerImp)

    fun removeUltronStatsEventHandler(handler: UltronStatsEventHandlerImp)

    fun registerUltronEventCallback(callback: UltronEventCallback?)

    /**
     * Nullable result, so callers must handle the case where no IYLKExternalSourceApi is returned.
     */
    fun getIYLKExternalSourceApi(): IYLKExternalSourceApi?

    fun unRegisterUltronEventCallback(callback: UltronEventCallback?)
}
