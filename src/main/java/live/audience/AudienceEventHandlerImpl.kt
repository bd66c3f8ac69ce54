/*
 * Receives stream-audience callbacks and routes each one onward: live-info changes go to the
 * LiveInfoEntrance, group-info changes go to the radio player manager and then the entrance,
 * anchor IP info goes to the play-status manager's misc handlers, and most other player
 * notifications fan out to every registered IAudienceEventHandler. Handlers join and leave through
 * addAudienceEventHandler and removeAudienceEventHandler, which share one synchronized set that
 * each fan-out locks while it iterates. Most callbacks log first and then pass their argument on,
 * nulls included, either unchanged or with only its params field unwrapped. Stream-info changes
 * are only logged.
 */
package live.audience

import java.util.Collections
import liveinfo.LiveInfoEntrance
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.audience.AudienceEventHandler
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.AudioRenderVolumeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.AudienceAudioParams
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.CdnPlayNoFastPlay
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.ChannelAudioStateInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.FlvHttpStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.LiveAudioStreamStatusInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.RemoteAudioStatsArray
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.SwitchModeInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.ThunderIpInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.ThunderPrivateDebugInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoLinkInfo
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels.VideoViewLossNotifyInfo
import tv.athena.live.streamaudience.model.BuzInfo
import tv.athena.live.streamaudience.model.BuzInfoKey
import tv.athena.live.streamaudience.model.GlobalAudioControlInfo
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.TransConfig
import tv.athena.live.utils.AthLiveLog

/**
 * Both dependencies are kept for the object's lifetime, and componentApi is read on each call to
 * reach its radio player, play-status and audio managers.
 */
class AudienceEventHandlerImpl (private val liveInfoEntranceImpl: LiveInfoEntrance,
                                private val componentApi:YYViewerComponentApiImpl): AudienceEventHandler {
    /**
     * The synchronized wrapper guards add and remove by itself, but iterating over it is not
     * atomic, so each fan-out below locks this same set while walking it. Backed by a
     * LinkedHashSet, so handlers are called in registration order, and adding the same handler
     * twice keeps one entry and gives one notification per event.
     */
    private val eventHandlers = Collections.synchronizedSet(mutableSetOf<IAudienceEventHandler>())

    /**
     * Live-info set changes go only to the LiveInfoEntrance, never to registered handlers, and a
     * null set is passed through as it is.
     */
    override fun onLiveInfoRemoved(liveInfos: Set<LiveInfo>?) {
        AthLiveLog.infoFormat("AudienceEventHandlerImpl", "lic=========didRemoveLiveInfoSet=========, %s", liveInfos)
        liveInfoEntranceImpl.onRemoveLiveInfoSet(liveInfos)
    }

    override fun onLiveInfoAdded(liveInfos: Set<LiveInfo>?) {
        AthLiveLog.infoFormat("AudienceEventHandlerImpl", "lic=========didAddLiveInfoSet=========, %s ", liveInfos)
        liveInfoEntranceImpl.onAddLiveInfoSet(liveInfos)
    }

    /**
     * The log prints the target set before the source set, while the entrance receives them in
     * from, to order.
     */
    override fun onLiveInfoChanged(fromLiveInfos: Set<LiveInfo>?, toLiveInfos: Set<LiveInfo>?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "lic=========didUpdateLiveInfoSet=========: toSet = [$toLiveInfos], ===fromSet = [$fromLiveInfos]")
        liveInfoEntranceImpl.onUpdateLiveInfoSet(fromLiveInfos, toLiveInfos)
    }

    /**
     * For both removal and addition, the radio player manager is called before the entrance. Here
     * the sets are non-null by signature.
     */
    override fun onGroupInfoRemoved(groupInfo: Set<GroupInfo>) {
        AthLiveLog.info("AudienceEventHandlerImpl", "didRemoveGroupInfoSet called with: staleSet = $groupInfo")
        componentApi.mRadioPlayerManager.removeGroupInfos(groupInfo)
        liveInfoEntranceImpl.onRemoveGroupInfoSet(groupInfo)
    }

    override fun onGroupInfoAdded(groupInfo: Set<GroupInfo>) {
        AthLiveLog.info("AudienceEventHandlerImpl", "didAddGroupInfoSet called with: freshSet = $groupInfo")
        componentApi.mRadioPlayerManager.addGroupInfos(groupInfo)
        liveInfoEntranceImpl.onAddGroupInfoSet(groupInfo)
    }

    override fun shouldSwitchSystem(switchModeInfo: SwitchModeInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "shouldSwitchSystem called with: switchModeInfo = $switchModeInfo")
        // This pattern repeats in each fan-out. Holding the set's monitor stops a concurrent add
        // or remove from changing the set mid-loop, so handlers run under the lock. If one handler
        // throws, the loop stops and the later handlers miss that event.
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.shouldSwitchSystem(switchModeInfo) }
        }
    }

    override fun onGlobalChannelAudioBroadcast(controlInfo: GlobalAudioControlInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onGlobalChannelAudioBroadcast called with: controlInfo = $controlInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onGlobalChannelAudioBroadcast(controlInfo) }
        }
    }

    /**
     * The transConfigs are only logged and are not forwarded anywhere. The log text names
     * onTransConfigNotify rather than this method.
     */
    override fun onStreamInfoChanged(transConfigs: Set<TransConfig?>?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onTransConfigNotify called with: transConfigs = $transConfigs")
    }

    override fun onNetLinkInfoNotify(netLinkInfo: VideoLinkInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onNetLinkInfoNotify called with: netLinkInfo = $netLinkInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onNetLinkInfoNotify(netLinkInfo) }
        }
    }

    override fun onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo: VideoViewLossNotifyInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onVideoViewerLossNotifyInfo called with: videoViewLossNotifyInfo = $videoViewLossNotifyInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onVideoViewerLossNotifyInfo(videoViewLossNotifyInfo) }
        }
    }

    override fun onUpdateMetaData(metaData: MutableMap<Long, MutableMap<Short, Long>>?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onUpdateMetaData called with: metaData = $metaData")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onUpdateMetaData(metaData) }
        }
    }

    override fun onCdnPlayNoFastPlay(cdnPlayNoFastPlay: CdnPlayNoFastPlay?) {
        // Unlike most neighbours, this log line leaves out the payload.
        AthLiveLog.info("AudienceEventHandlerImpl", "lic==onCdnPlayNoFastPlay called")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onCdnPlayNoFastPlay(cdnPlayNoFastPlay) }
        }
    }

    override fun onFlvHttpStatusNotify(flvHttpStatusInfo: FlvHttpStatusInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onFlvHttpStatusNotify called with: flvHttpStatusInfo = $flvHttpStatusInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onFlvHttpStatusNotify(flvHttpStatusInfo) }
        }
    }

    override fun onNoLiveInfoNotify() {
        AthLiveLog.info("AudienceEventHandlerImpl", "lic==onNoLiveInfoNotify called")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onNoLiveInfoNotify() }
        }
    }

    override fun onUpdateBuzInfoMap(buzInfoMap: MutableMap<BuzInfoKey, BuzInfo>?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onUpdateBuzInfoMap called with: buzInfoMap = $buzInfoMap")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onUpdateBuzInfoMap(buzInfoMap) }
        }
    }

    override fun onChannelAudioStateNotify(channelAudioStateInfo: ChannelAudioStateInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onChannelAudioStateNotify called with: info = $channelAudioStateInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onChannelAudioStateNotify(channelAudioStateInfo) }
        }
    }

    /**
     * This event goes to the play-status manager's misc handlers instead of eventHandlers, and
     * locks that collection while iterating. Registered IAudienceEventHandlers therefore never see
     * it.
     */
    override fun onAnchorSysIpInfo(anchorSysIpInfo: ThunderIpInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onAnchorSysIpInfo called with: info = $anchorSysIpInfo")
        val miscEventHandlers = componentApi.mPlayStatusManager.miscEventHandlers
        synchronized(miscEventHandlers) {
            miscEventHandlers.forEach { it.onAnchorSysIpInfo(anchorSysIpInfo) }
        }
    }

    /**
     * Handlers receive this as onThunderPrivateDebugInfo with only the params field. A null
     * debugInfo gives them null, and it is logged at debug level.
     */
    override fun onBizEvent(debugInfo: ThunderPrivateDebugInfo?) {
        AthLiveLog.debug("AudienceEventHandlerImpl", "onThunderPrivateDebugInfo params:" + debugInfo)
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onThunderPrivateDebugInfo(debugInfo?.params) }
        }
    }


    override fun onAudioStreamStatusInfo(audioStreamStatusInfo: LiveAudioStreamStatusInfo?) {
        AthLiveLog.info("AudienceEventHandlerImpl", "onAudioStreamStatusInfo called with: info = $audioStreamStatusInfo")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onAudioStreamStatusInfo(audioStreamStatusInfo) }
        }
    }

    /**
     * The audio API gets the volume info first, then every handler gets it. There is no log line
     * here, unlike most callbacks.
     */
    override fun onAudioRenderVolume(audioRenderVolumeInfo: AudioRenderVolumeInfo?) {
        componentApi.mAudioApi.notifySpeakingUidChange(audioRenderVolumeInfo)
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onAudioRenderVolume(audioRenderVolumeInfo) }
        }
    }

    /**
     * Handlers receive this as onAudienceAudioParams with only the params field, and a null
     * argument gives them null. The debug log leaves out the payload.
     */
    override fun onBizEventWithCode(audienceAudioParams: AudienceAudioParams?) {
        AthLiveLog.debug("AudienceEventHandlerImpl", "onAudienceAudioParams")
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onAudienceAudioParams(audienceAudioParams?.params) }
        }
    }

    /**
     * The stats are forwarded to every handler without logging.
     */
    override fun onRemoteAudioStats(remoteAudioStatsInfo: RemoteAudioStatsArray?) {
        synchronized(eventHandlers) {
            eventHandlers.forEach { handler -> handler.onRemoteAudioStats(remoteAudioStatsInfo) }
        }
    }

    /**
     * The set's own lock guards this add, so a call from another thread waits until any fan-out
     * holding the lock has finished. A handler that is already present is not added again.
     */
    fun addAudienceEventHandler(handler: IAudienceEventHandler) {
        AthLiveLog.info("AudienceEventHandlerImpl", "addAudienceEventHandler called with: handler = $handler")
        eventHandlers.add(handler)
    }

    /**
     * Removing a handler that was never registered does nothing. Like add, it waits for any
     * fan-out that holds the lock on another thread.
     */
    fun removeAudienceEventHandler(handler: IAudienceEventHandler) {
        AthLiveLog.info("AudienceEventHandlerImpl", "removeAudienceEventHandler called with: handler = $handler")
        eventHandlers.remove(handler)
    }
}
