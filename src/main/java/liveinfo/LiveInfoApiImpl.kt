/*
 * Answers questions about the live session's current audio and video streams by reading the viewer
 * component's LiveInfo list and its player list. Counting, per-uid lookup and the lianmai check
 * all go through getLiveInfoList, so they reflect whatever the list holder contains at call time.
 * Registration of video count change listeners is handed to the component's video count manager.
 * The P2P check parses a LiveInfo from JSON, uses a StreamLineSelector to pick the stream that
 * matches the last gear, and then combines the stream flag, system config, a local override and
 * the IP stack to decide.
 */
package liveinfo

import app.garretra.VodPlayerPreference
import app.live.log.Logger2
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.api.liveinfo.listener.VideoCountChangeListener
import tv.athena.live.component.YYViewerComponentApiImpl
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.streamaudience.CdnSdkInit
import tv.athena.live.streamaudience.audience.streamline.StreamLineSelector
import tv.athena.live.streamaudience.model.GroupInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streambase.abtest.YLKAbTest
import tv.athena.live.streambase.config.ipv6.IPv6Manager
import tv.athena.live.streambase.config.system.SystemConfigManager
import tv.athena.live.streambase.model.ClientRole
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

class LiveInfoApiImpl(
    viewerComponentApi: YYViewerComponentApiImpl,
) : ILiveInfoApi {

    private val componentApi = viewerComponentApi

    /**
     * Each instance has its own selector, and only findMatchGearStreamInfo uses it to map the
     * preferred gear to the best quality and then to a stream with a usable URL.
     */
    private val streamLineManager: StreamLineSelector = StreamLineSelector()

    companion object {
        const val TAG = "LiveInfoApiImpl"
    }


    override fun hasAudio(): Boolean {
        val hasAudio = LiveInfoUtils.hasAudio(getLiveInfoList())
        AudioLogUtil.logValue("hasAudio: called: ", hasAudio, TAG)
        return hasAudio
    }

    override fun hasVideo(): Boolean {
        val hasVideo = LiveInfoUtils.hasVideo(getLiveInfoList())
        AudioLogUtil.logValue("hasVideo() called: ", hasVideo, TAG)
        return hasVideo
    }

    override fun removeVideoCountChangeListener(listener: VideoCountChangeListener) {
        componentApi.mVideoCountManager.removeListener(listener)
    }

    override fun hasVideo(uid: Long): Boolean {
        // True when the per-uid filter over the current list returns a non-empty result; the
        // trailing true is passed to LiveInfoUtils unchanged.
        val hasVideo = !FP.isEmpty(LiveInfoUtils.getLiveInfosByUid(getLiveInfoList(), uid, true))
        AthLiveLog.infoFormat(TAG, "hasVideoStream called with: uid = [$uid], hasVideoStream: %b", hasVideo)
        return hasVideo
    }

    private fun getVideoStreamCountOnMultiSource(liveInfos: List<LiveInfo>): Int {
        AthLiveLog.info(TAG, "getVideoStreamListSizeOnMultiSource called with: liveInfos = [$liveInfos]")
        return 1
    }

    /*
     * 多源时直接按多源计数；混流按布局参数个数计数；其余每个有视频的 LiveInfo 计一路
     */
    override fun getVideoCount(): Int {
        val liveInfos = getLiveInfoList()
        var videoStreamSize = 0
        // LiveInfos without video add nothing. Example: two plain video LiveInfos plus one mix
        // LiveInfo whose first video stream has a layout with three params gives 1 + 1 + 3 = 5.
        for (info in liveInfos) {
            if (info.hasVideo()) {
                if (info.isMultiSource) {
                    // The first multi-source LiveInfo with video ends the loop, and whatever
                    // videoStreamSize had counted up to that point is discarded.
                    return getVideoStreamCountOnMultiSource(liveInfos)
                } else {
                    if (info.isMix) {
                        for (streamInfo in info.streamInfoList) {
                            if (streamInfo.video != null) {
                                val mixVideoLayout = streamInfo.video.mixLayout
                                if (mixVideoLayout != null) {
                                    // Each layout param counts as one video, so a mix contributes
                                    // as many videos as its layout describes.
                                    videoStreamSize += FP.size(mixVideoLayout.params)
                                } else {
                                    AthLiveLog.info(
                                        TAG, "bug!!!!getVideoStreamListSize failed, video is not null while mix " +
                                                "layout is null"
                                    )
                                }
                                // Stops after the first stream with video in this mix LiveInfo, so
                                // later video streams in the same mix are never counted, even when
                                // the layout was null and nothing was added.
                                break
                            }
                        }
                    } else {
                        videoStreamSize++
                    }
                }
            }
        }
        return videoStreamSize
    }

    /**
     * Returns null when liveInfo is null; otherwise it returns the stream chosen from the streams
     * for the current properties that matches the best quality for curPreferGear, which may also
     * be null.
     */
    private fun findMatchGearStreamInfo(liveInfo: LiveInfo?, curPreferGear: Int): StreamInfo? {
        var streamInfo: StreamInfo? = null

        if (liveInfo != null) {
            val ylkLive = componentApi.getYLKLive()
            // The quality switch strategy falls back to 0 when there is no YLK live object.
            val qualityStrategy =
                ylkLive?.qualitySwitchStrategy
            val bestMatch = streamLineManager.findBestMatch(
                liveInfo.videoQuality, curPreferGear,
                qualityStrategy ?: 0
            )
            streamInfo =
                streamLineManager.findAvailableUrlStreamInfo(liveInfo.streamsForCurrentProperties(), bestMatch)
            AthLiveLog.info(
                TAG, "findMatchGearStreamInfo: needGear=$curPreferGear, bestMatch=$bestMatch, " +
                        "bestStreamInfo=$streamInfo"
            )
        }
    return streamInfo
}

private fun checkP2pEnable(streamInfo: StreamInfo): Boolean {
    // Starts from the stream's own P2P flag, which is only considered when lineHasUrl exists,
    // combined with the system config switch.
    var isP2pEnable = streamInfo.lineHasUrl != null && streamInfo.lineHasUrl.isP2p == 1 && SystemConfigManager.isP2pEnabled()
    // 本地强制开关 p2p：1 开启，2 关闭
    if (VodPlayerPreference.getPreferenceValue() == 1) {
        Logger2.info(TAG, "Local force open p2p")
        isP2pEnable = true
    } else if (VodPlayerPreference.getPreferenceValue() == 2) {
        Logger2.info(TAG, "Local force close p2p")
        isP2pEnable = false
    }
    val isIpv6InternalGrayEnable = YLKAbTest.getAbValue(YLKAbTest.IPV6) == 2
    val ipv6Type: Long = IPv6Manager.getInstance().getIpStack()
    // All four conditions must hold: the CDN SDK uses P2P, the flag above, an accepted IP stack
    // type and a video track on the stream. Only IP stack type 1 passes, or type 3 when the IPv6
    // AB value is not 2.
    val willPlayWithP2p = (CdnSdkInit.isUseP2p()
            && isP2pEnable
            && (ipv6Type == 1L || (ipv6Type == 3L && !isIpv6InternalGrayEnable))
            && streamInfo.video != null)
    return willPlayWithP2p
}

/**
 * Returns false at each early exit: null or empty JSON, no last gear, an empty parse result, a
 * null first element, or no stream matching the gear.
 */
override fun checkLiveInfoP2pEnable(liveInfoJson: String?): Boolean {
    if (liveInfoJson == null || liveInfoJson.isEmpty()) {
        AthLiveLog.warn(TAG, "parseInputSource: ignore, json is empty")
        return false
    }
    val curPreferGear = componentApi.getYLKLive().lastGear ?: return false
    // The JSON is parsed with the current gear, and only the first LiveInfo of the resulting set
    // is checked.
    val liveInfoSet = LiveInfo.generateByJson(liveInfoJson, curPreferGear.gear)
    if (liveInfoSet.isNullOrEmpty()) {
        AthLiveLog.warn(
            TAG,
            "parseInputSource: ignore, json parse result is empty, curPreferGear=$curPreferGear"
        )
        return false
    }
    val liveInfo = liveInfoSet.first() ?: return false
    val streamInfo = findMatchGearStreamInfo(liveInfo, curPreferGear.gear)
    if (streamInfo == null) {
        AthLiveLog.errorFormat(
            TAG,
            "startPlay: ignore, findMatchGearStreamInfo is null, curPreferGear=$curPreferGear"
        )
        return false
    }
    var isP2pEnable = checkP2pEnable(streamInfo)
    AthLiveLog.warn(TAG, "checkWillPlayWithP2p: isP2pEnable=$isP2pEnable, target=$streamInfo")
    return isP2pEnable
}

/**
 * True when any video LiveInfo has a stream whose buzInfo extend map holds "lianmaiType" equal to
 * the decimal string of lianMaiType, e.g. 3 matches "3". The break leaves only the inner loop, so
 * the outer loop keeps scanning, which cannot turn the result back to false.
 */
override fun containsLianMaiType(lianMaiType: Int): Boolean {
    var result = false
    for (liveInfo in getLiveInfoList()) {
        if (liveInfo.hasVideo()) {
            for (streamInfo in liveInfo.streamInfoList) {
                if (streamInfo.video != null && streamInfo.video.buzInfo != null
                    && FP.isEqual(
                        lianMaiType.toString(),
                        streamInfo.video.buzInfo.extend["lianmaiType"]
                    )
                ) {
                    result = true
                    break
                }
            }
        }
    }
    return result
}

override fun getCurPlayStreamInfo(): StreamInfo? {
    // 获取audience播放的直播流
    val role = componentApi.getAudience()?.ylkLive?.role
    // A null role, for example when there is no audience object, also counts as audience.
    val isAudience = role != ClientRole.Anchor // 不是主播就是观众
    // An audience gets the first mix player's stream and an anchor gets the first non-mix player's
    // stream; the result is null when no player matches.
    for (player in componentApi.mPlayerListHolder.getPlayers()) {
        if (isAudience && player.isMix) {
            return player.currentStreamInfo
        } else if (!isAudience && !player.isMix) {
            return player.currentStreamInfo
        }
    }
    return null
}

override fun getCurGroupInfo(): GroupInfo? {
    return componentApi.mRadioPlayerManager.getCurrentGroupInfo()
}

override fun getCurPlayingUrl(): String? {
    // Returns getPlayerUuid of the first mix player in holder order; null when no player is mixed.
    for (player in componentApi.mPlayerListHolder.getPlayers()) {
        if (player.isMix) {
            return player.getPlayerUuid()
        }
    }
    return null
}

override fun addVideoCountChangeListener(listener: VideoCountChangeListener) {
    componentApi.mVideoCountManager.addListener(listener)
}

/**
 * Every query in this class reads the list through this method.
 */
override fun getLiveInfoList(): MutableList<LiveInfo> {
    return componentApi.getLiveInfoListHolder().getLiveInfoList()
}
}
