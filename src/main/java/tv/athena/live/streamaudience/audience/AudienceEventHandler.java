/*
 * Declares the audience-side callbacks that one listener receives for channel-level changes. These
 * cover group and live-info set changes, stream configuration updates, audio state and volume
 * reports, network and loss notices, metadata maps and business events. Every method is abstract
 * with no default body, so an implementer must supply all of them even if it ignores most.
 * Set-based callbacks hand over a whole batch per call. onLiveInfoChanged reports additions and
 * removals together, while onLiveInfoAdded and onLiveInfoRemoved each report one side.
 */
package tv.athena.live.streamaudience.audience;

import java.util.Map;
import java.util.Set;

import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels;
import tv.athena.live.streamaudience.model.BuzInfo;
import tv.athena.live.streamaudience.model.BuzInfoKey;
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo;
import tv.athena.live.streamaudience.model.GroupInfo;
import tv.athena.live.streamaudience.model.LiveInfo;
import tv.athena.live.streamaudience.model.TransConfig;

public interface AudienceEventHandler {
    void onGroupInfoAdded(Set<GroupInfo> groupInfos);

    void onGroupInfoRemoved(Set<GroupInfo> groupInfos);

    void onLiveInfoChanged(Set<LiveInfo> newLiveInfos, Set<LiveInfo> removedLiveInfos);

    void onLiveInfoAdded(Set<LiveInfo> newLiveInfos);

    void onLiveInfoRemoved(Set<LiveInfo> removedLiveInfos);

    void onStreamInfoChanged(Set<TransConfig> callbackList);

    void onCdnPlayNoFastPlay(PlayerMessageModels.CdnPlayNoFastPlay data);

    void onFlvHttpStatusNotify(PlayerMessageModels.FlvHttpStatusInfo data);

    void onNoLiveInfoNotify();

    void onAnchorSysIpInfo(PlayerMessageModels.ThunderIpInfo data);

    void onGlobalChannelAudioBroadcast(GlobalAudioControlInfo data);

    void onChannelAudioStateNotify(PlayerMessageModels.ChannelAudioStateInfo data);

    void onAudioStreamStatusInfo(PlayerMessageModels.LiveAudioStreamStatusInfo data);

    void onAudioRenderVolume(PlayerMessageModels.AudioRenderVolumeInfo data);

    void onVideoViewerLossNotifyInfo(PlayerMessageModels.VideoViewLossNotifyInfo video);

    void onNetLinkInfoNotify(PlayerMessageModels.VideoLinkInfo video);

    void onRemoteAudioStats(PlayerMessageModels.RemoteAudioStatsArray data);

    void shouldSwitchSystem(PlayerMessageModels.SwitchModeInfo data);

    void onBizEvent(PlayerMessageModels.ThunderPrivateDebugInfo data);

    void onBizEventWithCode(PlayerMessageModels.AudienceAudioParams params);

    /**
     * metaData is nested: each Long key maps to its own map from Short keys to Long values.
     */
    void onUpdateMetaData(Map<Long, Map<Short, Long>> metaData);

    void onUpdateBuzInfoMap(Map<BuzInfoKey, BuzInfo> buzInfoMap);
}
