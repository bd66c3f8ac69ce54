package tv.athena.live.streamaudience.api

import tv.athena.live.streamaudience.model.StreamInfo

/**
 * Gear filtering of the descending-gear test (DescGearAbTestApiImpl).
 */
interface IDescGearAbTestApi {
    fun filterStreamInfo(liveRemoteStreams: List<StreamInfo>?): List<StreamInfo>?

    fun shouldUseV2(liveRemoteStreams: List<StreamInfo>?): Boolean
}
