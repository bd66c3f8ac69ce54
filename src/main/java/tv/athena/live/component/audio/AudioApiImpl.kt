/*
 * Controls whether audio plays for the live streams of the current channel and which player plays
 * it. The class listens for join events and for live info being added, updated and removed. If a
 * multi live player exists, that player takes the audio; otherwise each LiveInfo gets a player
 * from the player factory. Playback is gated by the audio-enabled flag, the auto-subscribe flag
 * and whether the stream has audio. Enable changes go to every audience player, the radio player
 * manager and the multi live player. Speaking uids from render-volume callbacks are stored and
 * passed on to registered listeners.
 */
package tv.athena.live.component.audio

import app.radio.RadioPlayerManager
import java.util.Collections
import tv.athena.live.api.audio.AbsAudioFocusChangeListener
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.audio.SpeakingUidChangeListener
import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.liveinfo.listener.LiveInfoChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.AudiencePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels
import tv.athena.live.streamaudience.model.EmptyLiveInfo
import tv.athena.live.streamaudience.model.GlobalAudioBCData
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.model.Channel
import tv.athena.live.utils.AthLiveLog

private const val TAG = "AudioApiImpl"

/**
 * The init block registers this instance as a join-channel and live-info listener, and release()
 * removes both registrations, so each instance needs release() when it is discarded.
 */
class AudioApiImpl(
    private val componentApi: YYViewerComponentApiImpl,
    radioPlayerManager: RadioPlayerManager,
) : IAudioApi, LiveInfoChangeListener, JoinChannelListener {

    /**
     * Records the last enable request and whether focus handling caused it; applyAudioEnable
     * replaces it on every call, including duplicate requests it otherwise ignores.
     */
    data class AudioEnableSnapshot(
        var isAudioEnable: Boolean,
        var causeFocusChange: Boolean,
    )

    // 是否是因为焦点操作导致状态变化的
    private var audioEnableSnapshot = AudioEnableSnapshot(true, true)

    // 是否开启音频播放
    private var audioEnabled = true

    // 自动订阅音频
    private var autoSubscribe = false

    /**
     * The list is synchronized, but iterating over it still needs the list's own lock, which
     * notifySpeakingUidChange takes.
     */
    private val renderVolumeInfoList = Collections.synchronizedList(ArrayList<SpeakingUidChangeListener>(1))

    /**
     * Replaced as a whole on each volume callback and cleared before joining a channel.
     */
    private val speakingUidList: MutableCollection<Long> = Collections.synchronizedCollection(mutableListOf())

    /**
     * Created on first use, which may be release() if no focus API was called earlier.
     */
    private val mAudioFocusController by lazy {
        AudioFocusController(this)
    }

    /**
     * Holds the time of the last speaking-uid log line, so that line is written at most about once
     * per second.
     */
    private var lastSpeakingLogTime = 0L

    init {
        componentApi.getLiveKitChannelApi()?.addJoinChannelListener(this)
        componentApi.getLiveInfoChangeEventHandler().addLiveInfoChangeListener(this)
    }

    /**
     * Equality is checked first, so adding the same listener twice registers it once.
     */
    override fun addSpeakingUidChangeListener(listener: SpeakingUidChangeListener) {
        if (renderVolumeInfoList.contains(listener).not()) {
            renderVolumeInfoList.add(listener)
        }
    }

    /**
     * Setting the flag to false only records it and stops nothing already playing. Setting it to
     * true replays the current live infos, through the multi player if one exists and otherwise
     * through per-info players.
     */
    override fun autoSubscribeAudio(subscribe: Boolean) {
        AthLiveLog.info(TAG, "set autoSubscribeAudio from $autoSubscribe to $subscribe")
        autoSubscribe = subscribe
        // 当前已有正在播放直播流
        val liveInfos = getLiveInfos()
        // 自动订阅音频的 true ，订阅已有直播流的音频
        if (autoSubscribe) {
            if (!tryPlayByMultiPlayer(liveInfos, false)) {
                playAudio(liveInfos)
            }
        }
    }

    /**
     * Returns a copy, so callers never hold the live collection.
     */
    override fun getSpeakingUids(): List<Long> {
        return speakingUidList.toList()
    }

    override fun isLoseAudioFocus(): Boolean? {
        return mAudioFocusController.shouldResumeAudio()
    }

    /**
     * The multi live player takes priority; per-info players are used only when none exists.
     */
    override fun onAddLiveInfos(liveInfos: List<LiveInfo>) {
        if (!tryPlayByMultiPlayer(liveInfos, false)) {
            playAudio(liveInfos)
        }
    }

    /**
     * Only the flag is reset; players, the radio manager and the snapshot keep their current
     * state.
     */
    override fun onLeave() {
        AthLiveLog.info(TAG, "onLeaveChannel called")
        audioEnabled = true
    }

    /**
     * Only the multi live player is told; per-info players are left as they are here.
     */
    override fun onRemoveLiveInfos(liveInfos: List<LiveInfo>) {
        removeFromMultiLivePlayer(liveInfos)
    }

    /**
     * Only the target list is used; fromLiveInfos plays no part.
     */
    override fun onUpdateLiveInfos(fromLiveInfos: List<LiveInfo>, toLiveInfos: List<LiveInfo>) {
        if (!tryPlayByMultiPlayer(toLiveInfos, true)) {
            playUpdatedAudio(toLiveInfos, true)
        }
    }

    override fun queryGlobalAudioInfo() {
        AthLiveLog.info(TAG, "qryGlobalAudioInfo")
        componentApi.getAudience()?.qryGlobalAudioInfo()
    }

    override fun removeSpeakingUidChangeListener(listener: SpeakingUidChangeListener) {
        renderVolumeInfoList.remove(listener)
    }

    override fun setSubscribeGroupAppId(appId: Int) {
        AthLiveLog.info(TAG, "setSubscribeGroupAppId:$appId")
        componentApi.mRadioPlayerManager.setSubscribeAppId(appId)
    }

    override fun subGlobalAudioInfo(subscribe: Boolean, group: GlobalAudioBCData.AudioSubInfo) {
        AthLiveLog.info(TAG, "subGlobalAudioInfo called with: subscribe = $subscribe")
        componentApi.getAudience()?.subGlobalAudioInfo(subscribe, group)
    }

    /**
     * Unlike the other entry points, this forces the multi live player to handle the uid's streams
     * even when a viewer multi player API exists. Without a multi live player, the normal gates in
     * innerPlayAudio still apply, including autoSubscribe.
     */
    override fun subscribeAudioByUid(uid: Long) {
        AthLiveLog.info(TAG, "subscribeAudioByUid called with: uid = $uid")
        val liveInfos: List<LiveInfo> = LiveInfoUtils.getLiveInfosByUid(getLiveInfos(), uid, false)
        if (!innerPlayAudioByMultiPlayer(liveInfos, false, true)) {
            this.playAudio(liveInfos)
        }
    }

    /**
     * Clearing the uids before the join keeps speakers from the previous channel out of
     * getSpeakingUids.
     */
    override fun willJoin(channel: Channel?) {
        super.willJoin(channel)
        AthLiveLog.info(TAG, "willJoin channel = $channel, clear speakingUids")
        speakingUidList.clear()
    }

    override fun onJoinFailed(code: Int, info: String?) {
        super.onJoinFailed(code, info)
    }

    override fun onJoinSuccess(channel: Channel?) {
        super.onJoinSuccess(channel)
    }

    /**
     * Checks run in order: the audio gates, then skipping a player a ViewerPlayer already drives
     * with a real LiveInfo unless forced, then skipping a player stopped with stopPlayWithAudio.
     * Only after these is the player fed.
     */
    private fun innerPlayAudio(liveinfo: LiveInfo, fromLiveInfos: List<LiveInfo>?, isMultiSource: Boolean, forceSubscribe: Boolean, update: Boolean) {
        if (!shouldIgnoreAudio(liveinfo)) {
            val player = componentApi.mLivePlayerFactory.getOrCreateLivePlayer(liveinfo)

            val isEmptyLiveInfo = player.getLiveInfo() is EmptyLiveInfo
            if (componentApi.mLivePlayerFactory.hasViewerPlayer(player) && isEmptyLiveInfo.not() && !forceSubscribe) {
                AthLiveLog.info(TAG, "innerPlayAudio ignore, player is handled by ViewerPlayer, do nothing")
                return
            }

            if (player.isStopPlayWithAudio()) {
                AthLiveLog.info(TAG, "innerPlayAudio: ignore, player called stopPlayWithAudio()")
                return
            }

            // fromLiveInfos is non-null only on the multi-source path, where the caller passes the
            // whole list.
            if (isMultiSource) {
                val addResult = player.addLiveInfoSet(HashSet(fromLiveInfos!!))
                AthLiveLog.infoFormat(TAG, "innerPlayAudio, is multi source, add to live player, addResult: %d", addResult)
            }

            // An update replaces the player's set with this single LiveInfo and does not restart
            // playback. A fresh play instead sets the current video source and starts the audio
            // kind only.
            if (update) {
                AthLiveLog.info(TAG, "innerPlayAudio, update liveinfo $liveinfo")
                val liveInfoSet = HashSet<LiveInfo>().apply { add(liveinfo) }
                player.updateLiveInfoSet(liveInfoSet)
            } else {
                val source = componentApi.getVideoQualityLineEventHandler().getCurrentVideoSource()
                AthLiveLog.infoFormat(TAG, "innerPlayAudio called with: " +
                        "source: %d, " +
                        "isMultiSource: %b, " +
                        "liveinfo = [$liveinfo], " +
                        "player: %s", source, isMultiSource, player
                )

                player.setVideoSource(source)
                player.startPlayInner(ILivePlayer.MediaKind.Audio, false)
            }

        } else {
            AthLiveLog.info(TAG, "innerPlayAudio ignored, enableAudio: $audioEnabled, autoSubscribe: $autoSubscribe, hasAudio: ${LiveInfoUtils.hasAudio(liveinfo)}")
        }
    }

    /**
     * The first multi-source info gets the whole list and ends the loop. Example: for [A,
     * B(multi), C], A is played alone, B's player receives {A, B, C}, and C gets no separate call.
     */
    private fun playAudioForLiveInfos(liveInfos: List<LiveInfo>, forceSubscribe: Boolean, update: Boolean) {
        for (liveInfo in liveInfos) {
            if (liveInfo.isMultiSource()) {
                this.innerPlayAudio(liveInfo, liveInfos, true, forceSubscribe, update)
                break
            }
            this.innerPlayAudio(liveInfo, null, false, forceSubscribe, update)
        }
    }

    /**
     * Removal is routed only when a multi live player exists and no viewer multi player API is
     * present.
     */
    private fun removeFromMultiLivePlayer(liveInfos: List<LiveInfo>) {
        if (componentApi.mMultiPlayerHolder.getViewerMultiPlayerApi() == null && componentApi.mMultiPlayerHolder.getMultiLivePlayer() != null) {
            AthLiveLog.info(TAG, "remove liveInfo by MultiLivePlayer")
            componentApi.mMultiPlayerHolder.getMultiLivePlayer()?.removeLiveInfos(HashSet(liveInfos))
        }
    }

    /**
     * 存在 MultiLivePlayer 时交由其处理音频并返回 true
     */
    private fun innerPlayAudioByMultiPlayer(liveInfos: List<LiveInfo>, update: Boolean, forceSubscribe: Boolean): Boolean {
        // Returns true whenever a multi live player exists, even when it does nothing because a
        // viewer API owns it. Callers then skip per-info playback entirely.
        return componentApi.mMultiPlayerHolder.getMultiLivePlayer()?.let { player ->
            if (forceSubscribe || componentApi.mMultiPlayerHolder.getViewerMultiPlayerApi() == null) {
                AudioLogUtil.logValue("innerPlayAudio by MultiLivePlayer, forceSubscribe: ", forceSubscribe, TAG)
                if (update) {
                    liveInfos.forEach {
                        player.updateLiveInfo2(it)
                    }
                } else {
                    val data = HashSet(liveInfos)
                    player.addLiveInfos2(data)
                }

            } else {
                AthLiveLog.warn(TAG, "do nothing, innerPlayAudio by MultiLivePlayer container")
            }
            true
        } ?: false
    }

    /**
     * Entries with a null or non-numeric uid are dropped, and a null info clears the list. Each
     * listener receives its own mutable copy, so one listener's changes cannot reach another.
     */
    fun notifySpeakingUidChange(audioRenderVolumeInfo: PlayerMessageModels.AudioRenderVolumeInfo?) {
        val uidList = mutableListOf<Long>()
        audioRenderVolumeInfo?.let { info ->
            info.volumeInfos?.forEach {
                it.uid?.toLongOrNull()?.let { uid ->
                    uidList.add(uid)
                }
            }
        }

        speakingUidList.clear()
        speakingUidList.addAll(uidList)

        if (System.currentTimeMillis() - lastSpeakingLogTime > 1000L) {
            lastSpeakingLogTime = System.currentTimeMillis()
            AthLiveLog.info(TAG, "notifySpeakingUidChange, uids: $speakingUidList, AudioRenderVolumeInfo: $audioRenderVolumeInfo")
        }

        synchronized(renderVolumeInfoList) {
            for (listener in renderVolumeInfoList) {
                listener.onSpeakingUidChange(speakingUidList.toMutableList())
            }
        }
    }

    private fun getAudioFocusController(): AudioFocusController {
        return mAudioFocusController
    }

    private fun getLiveInfos(): List<LiveInfo> {
        return componentApi.getLiveInfoListHolder().getLiveInfoList()
    }

    private fun getPlayerList(): List<AudiencePlayer> {
        return componentApi.mPlayerListHolder.getPlayers()
    }

    private fun playAudio(liveInfos: List<LiveInfo>) {
        playAudioForLiveInfos(liveInfos, false, false)
    }

    private fun playUpdatedAudio(liveInfos: List<LiveInfo>, update: Boolean) {
        playAudioForLiveInfos(liveInfos, false, update)
    }

    private fun tryPlayByMultiPlayer(liveInfos: List<LiveInfo>, update: Boolean): Boolean {
        return innerPlayAudioByMultiPlayer(liveInfos, update, false)
    }

    /**
     * Audio is ignored if it is disabled, auto-subscribe is off, or the LiveInfo reports no audio;
     * any one of these is enough.
     */
    private fun shouldIgnoreAudio(liveinfo: LiveInfo): Boolean {
        return !audioEnabled || !autoSubscribe || !LiveInfoUtils.hasAudio(liveinfo)
    }

    fun getAudioSnapshot(): AudioEnableSnapshot {
        return audioEnableSnapshot
    }

    /**
     * Focus is requested or released only when the change is not caused by focus, so focus-driven
     * toggles do not act on focus again. The duplicate check comes after the snapshot and focus
     * steps, so a repeated enable still requests focus.
     */
    fun applyAudioEnable(enable: Boolean, causedByFocus: Boolean) {
        audioEnableSnapshot = AudioEnableSnapshot(enable, causedByFocus)
        if (causedByFocus.not()) {
            if (enable) {
                getAudioFocusController()?.requestAudioFocus()
            } else {
                getAudioFocusController()?.releaseAudioFocus()
            }
        }

        if (enable == audioEnabled) {
            AthLiveLog.warn(TAG, "duplicate enableAudio ignored")
            return
        }

        AthLiveLog.info(TAG, "enableAudio from $audioEnabled to $enable, causeFocusChange=$causedByFocus")
        audioEnabled = enable

        // Every audience player, the radio manager and the multi live player receive the new
        // state, but only when the value actually changes.
        getPlayerList().forEach { player ->
            player.setAudioEnable(enable)
        }

        if (audioEnabled) {
            componentApi.mRadioPlayerManager.start()
        } else {
            componentApi.mRadioPlayerManager.stop()
        }

        componentApi.mMultiPlayerHolder.getMultiLivePlayer()?.setAudioEnable(enable)
    }

    /**
     * Public calls always count as not caused by focus, so they request or release audio focus.
     */
    override fun enableAudio(enable: Boolean) {
        applyAudioEnable(enable, false)
    }

    /**
     * Unregisters from both event sources and turns focus control off; after this, live-info
     * changes no longer start audio here.
     */
    fun release() {
        componentApi.getLiveKitChannelApi()?.removeJoinChannelListener(this)
        componentApi.getLiveInfoChangeEventHandler().removeLiveInfoChangeListener(this)
        getAudioFocusController().enableAudioFocusControl(false)
    }

    override fun enableRenderVolumeDisplay(enable: Boolean) {
        AudioLogUtil.logValue("enableRenderVolumeDisplay() called with: enable = ", enable, TAG)
        componentApi.getAudience()?.enableRenderVolumeDisplay(enable)
    }

    override fun enableAudioFocusControl(enable: Boolean) {
        getAudioFocusController().enableAudioFocusControl(enable)
    }

    override fun addAudioFocusChangeListener(listener: AbsAudioFocusChangeListener) {
        getAudioFocusController().addListener(listener)
    }

    override fun removeAbsAudioFocusChangeListener(listener: AbsAudioFocusChangeListener) {
        getAudioFocusController().removeListener(listener)
    }

    override fun isAudioEnable(): Boolean {
        AthLiveLog.info(TAG, "isAudioEnable called: $audioEnabled")
        return audioEnabled
    }

}
