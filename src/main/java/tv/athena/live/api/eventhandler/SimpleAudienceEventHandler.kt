/*
 * Supplies the same empty implementation of all fifteen IAudienceEventHandler callbacks as
 * AbsAudienceEventHandler, marked deprecated with a note that sends callers to that class. Because
 * it is open and not abstract, it can be subclassed or used as it is, as a listener that drops
 * every event. It holds no state.
 */
package tv.athena.live.api.eventhandler

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * 事件处理 简单实现
 */
@Deprecated("业务请使用 AbsAudienceEventHandler")
open class SimpleAudienceEventHandler : IAudienceEventHandler {


    /**
     * Each override here returns at once, so a subclass that leaves one out quietly loses that
     * event.
     */
    override fun onNoLiveInfoNotify() {}

    /**
     * Nullable payloads are received and discarded, so a null value is never dereferenced in this
     * class.
     */
    override fun onUpdateMetaData(uids: MutableMap<Long, MutableMap<Short, Long>>?) {}

    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {}

    override fun onAudioStreamStatusInfo(info: PlayerMessageModels.LiveAudioStreamStatusInfo?) {}

    override fun onVideoViewerLossNotifyInfo(info: PlayerMessageModels.VideoViewLossNotifyInfo?) {}

    override fun onFlvHttpStatusNotify(info: PlayerMessageModels.FlvHttpStatusInfo?) {}

    override fun onCdnPlayNoFastPlay(status: PlayerMessageModels.CdnPlayNoFastPlay?) {}

    override fun onNetLinkInfoNotify(info: PlayerMessageModels.VideoLinkInfo?) {}

    override fun shouldSwitchSystem(info: PlayerMessageModels.SwitchModeInfo?) {}

    override fun onThunderPrivateDebugInfo(debugInfo: String?) {}

    override fun onAudioRenderVolume(statusInfo: PlayerMessageModels.AudioRenderVolumeInfo?) {}

    override fun onChannelAudioStateNotify(channelAudioStateInfo: PlayerMessageModels.ChannelAudioStateInfo?) {}

    override fun onAudienceAudioParams(audienceAudioParams: String?) {}

    override fun onRemoteAudioStats(remoteAudioStatsArray: PlayerMessageModels.RemoteAudioStatsArray?) {}

    override fun onGlobalChannelAudioBroadcast(globalAudioControlInfo: GlobalAudioControlInfo?) {}
}
