/*
 * Gives a do-nothing AudienceEventHandler. The class is open and each override below has an empty
 * body, so a subclass can override only the callbacks it cares about and leave the rest silent. No
 * state is kept and nothing is forwarded, so any of these calls returns at once with no effect,
 * whatever the argument, including null.
 */
package tv.athena.live.streamaudience.audience

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.TransConfig

/**
 * [AudienceEventHandler]的空实现
 */
internal open class EmptyAudienceEventHandler : AudienceEventHandler {

    override fun onNoLiveInfoNotify() {
    }

    override fun onBizEvent(info: PlayerMessageModels.ThunderPrivateDebugInfo?) {
    }

    override fun onStreamInfoChanged(infos: Set<TransConfig>?) {
    }

    override fun onRemoteAudioStats(info: PlayerMessageModels.RemoteAudioStatsArray?) {
    }

    override fun onBizEventWithCode(info: PlayerMessageModels.AudienceAudioParams?) {
    }

    override fun onVideoViewerLossNotifyInfo(info: PlayerMessageModels.VideoViewLossNotifyInfo?) {
    }

    /**
     * Despite the question-like name this returns Unit, so an override cannot answer through a
     * return value.
     */
    override fun shouldSwitchSystem(info: PlayerMessageModels.SwitchModeInfo?) {
    }

    /**
     * The sets from before and after the change arrive in one call, and either may be null.
     */
    override fun onLiveInfoChanged(before: Set<LiveInfo>?, after: Set<LiveInfo>?) {
    }

    override fun onAudioStreamStatusInfo(info: PlayerMessageModels.LiveAudioStreamStatusInfo?) {
    }

    /**
     * The map is nested, from a Long key to a map from Short to Long, and the outer map may be
     * null.
     */
    override fun onUpdateMetaData(map: Map<Long, Map<Short, Long>>?) {
    }

    override fun onUpdateBuzInfoMap(map: Map<BuzInfoKey, BuzInfo>?) {
    }

    override fun onFlvHttpStatusNotify(info: PlayerMessageModels.FlvHttpStatusInfo?) {
    }


    override fun onAnchorSysIpInfo(info: PlayerMessageModels.ThunderIpInfo?) {
    }

    override fun onAudioRenderVolume(info: PlayerMessageModels.AudioRenderVolumeInfo?) {
    }

    override fun onNetLinkInfoNotify(info: PlayerMessageModels.VideoLinkInfo?) {
    }

    override fun onChannelAudioStateNotify(info: PlayerMessageModels.ChannelAudioStateInfo?) {
    }

    override fun onCdnPlayNoFastPlay(info: PlayerMessageModels.CdnPlayNoFastPlay?) {
    }

    override fun onGlobalChannelAudioBroadcast(info: GlobalAudioControlInfo?) {
    }

    override fun onLiveInfoAdded(infos: Set<LiveInfo>?) {
    }

    override fun onGroupInfoAdded(infos: Set<GroupInfo>?) {
    }

    override fun onGroupInfoRemoved(infos: Set<GroupInfo>?) {
    }

    override fun onLiveInfoRemoved(infos: Set<LiveInfo>?) {
    }
}
