/*
 * Gives every callback this class overrides an empty body, so a subclass overrides only the
 * audience events it needs and the rest are silently dropped. It keeps no state and forwards
 * nothing, and the dispatcher of the events decides their order and thread.
 */
package tv.athena.live.api.simple

import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo

/**
 * Description: 仅供内部使用
 */
@Deprecated("业务请使用 AbsAudienceEventHandler")
open class SimpleAudienceEventHandler : IAudienceEventHandler {
    override fun onAudienceAudioParams(params: String?) {
    }

    override fun onNetLinkInfoNotify(info: PlayerMessageModels.VideoLinkInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: PlayerMessageModels.CdnPlayNoFastPlay?) {
    }

    override fun onRemoteAudioStats(info: PlayerMessageModels.RemoteAudioStatsArray?) {
    }

    override fun onGlobalChannelAudioBroadcast(info: GlobalAudioControlInfo?) {
    }

    override fun onAudioStreamStatusInfo(info: PlayerMessageModels.LiveAudioStreamStatusInfo?) {
    }

    override fun onChannelAudioStateNotify(info: PlayerMessageModels.ChannelAudioStateInfo?) {
    }

    override fun onAudioRenderVolume(info: PlayerMessageModels.AudioRenderVolumeInfo?) {
    }

    /**
     * The default makes no switch and returns nothing, so an event of this kind has no effect
     * unless a subclass acts on it.
     */
    override fun shouldSwitchSystem(info: PlayerMessageModels.SwitchModeInfo?) {
    }

    override fun onNoLiveInfoNotify() {
    }

    override fun onThunderPrivateDebugInfo(info: String?) {
    }

    override fun onFlvHttpStatusNotify(info: PlayerMessageModels.FlvHttpStatusInfo?) {
    }

    override fun onVideoViewerLossNotifyInfo(info: PlayerMessageModels.VideoViewLossNotifyInfo?) {
    }

    /**
     * The nested map may be null; the default neither reads nor modifies it, so an override that
     * keeps it should expect a caller to own and change it.
     */
    override fun onUpdateMetaData(map: MutableMap<Long, MutableMap<Short, Long>>?) {
    }

    override fun onUpdateBuzInfoMap(map: Map<BuzInfoKey, BuzInfo>?) {
    }
}
