/*
 * Gives an open base class that implements every IAudienceEventHandler callback with an empty
 * body, so a subclass overrides only the events it cares about. The deprecation notes on the
 * interface and on SimpleAudienceEventHandler point to this class, and it has the same no-op
 * bodies as that one. It keeps no state and needs no call order.
 */
package tv.athena.live.api.eventhandler

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * It is not abstract, so it can be created directly as a listener that ignores all events. Because
 * it still implements the interface, it fits anywhere an IAudienceEventHandler is expected.
 */
open class AbsAudienceEventHandler : IAudienceEventHandler {

    override fun onNoLiveInfoNotify() {}

    /**
     * The parameters are nullable, so an override that reads a payload must handle null itself.
     */
    override fun onUpdateMetaData(uids: MutableMap<Long, MutableMap<Short, Long>>?) {

    }

    override fun onUpdateBuzInfoMap(buzInfoMap: Map<BuzInfoKey, BuzInfo>?) {
    }

    override fun onAudioStreamStatusInfo(info: PlayerMessageModels.LiveAudioStreamStatusInfo?) {
    }

    override fun onVideoViewerLossNotifyInfo(info: PlayerMessageModels.VideoViewLossNotifyInfo?) {
    }

    override fun onFlvHttpStatusNotify(info: PlayerMessageModels.FlvHttpStatusInfo?) {
    }

    override fun onCdnPlayNoFastPlay(status: PlayerMessageModels.CdnPlayNoFastPlay?) {
    }

    override fun onNetLinkInfoNotify(info: PlayerMessageModels.VideoLinkInfo?) {
    }

    override fun shouldSwitchSystem(info: PlayerMessageModels.SwitchModeInfo?) {
    }

    override fun onThunderPrivateDebugInfo(debugInfo: String?) {}

    override fun onAudioRenderVolume(statusInfo: PlayerMessageModels.AudioRenderVolumeInfo?) {}

    override fun onChannelAudioStateNotify(channelAudioStateInfo: PlayerMessageModels.ChannelAudioStateInfo?) {}

    override fun onAudienceAudioParams(audienceAudioParams: String?) {}

    override fun onRemoteAudioStats(remoteAudioStatsArray: PlayerMessageModels.RemoteAudioStatsArray?) {}

    override fun onGlobalChannelAudioBroadcast(globalAudioControlInfo: GlobalAudioControlInfo?) {}
}
