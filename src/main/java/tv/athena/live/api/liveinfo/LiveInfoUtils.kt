/*
 * Looks up LiveInfo records by uid or mic number and reads client type, video and audio presence
 * from them. Each lookup splits on isMix: a mixed info matches through the uid or mic of the
 * layouts in its streams' video mixLayout params, and a plain one matches through its own uid or
 * micNo. No state is kept beyond the log tag.
 */
package tv.athena.live.api.liveinfo

import tv.athena.live.api.util.StringUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

object LiveInfoUtils {

    private val TAG = "LiveInfoUtils"

    /**
     * A mixed info whose layouts hold uids 7 and 9 gives true for 9 and false for 3; streams
     * lacking video, mixLayout or params are skipped.
     */
    fun containsUid(liveInfo: LiveInfo, uid: Long): Boolean {
        return if (liveInfo.isMix) {
            var existInfo = false
            for (streamInfo in liveInfo.streamInfoList) {
                streamInfo.video?.mixLayout?.params?.let { params ->
                    for (layout in params) {
                        if (layout.uid == uid) {
                            existInfo = true
                            // Only leaves the layout loop; the remaining streams are still walked,
                            // but existInfo stays true once set.
                            break
                        }
                    }
                }
            }
            existInfo
        } else {
            liveInfo.uid == uid
        }
    }

    /**
     * 检查liveInfo 是否包含当前micNo
     */
    fun containsMicNo(liveInfo: LiveInfo, micNo: Int): Boolean {
        return if (liveInfo.isMix) {
            var existInfo = false
            for (streamInfo in liveInfo.streamInfoList) {
                streamInfo.video?.mixLayout?.params?.let { params ->
                    for (layout in params) {
                        if (layout.mic == micNo) {
                            existInfo = true
                            break
                        }
                    }
                    // Returns as soon as one stream's layouts hold the mic, so later streams are
                    // not read.
                    if (existInfo) return true
                }
            }
            existInfo
        } else {
            liveInfo.micNo == micNo
        }
    }

    /**
     * 根据micNo 获取推流端上麦uid, 支持混流
     * @return Uid.
     */
    fun getUidByMicNo(liveInfos: Collection<LiveInfo>, micNo: Int): Long {
        // match only records whether a mic was found, to pick the log level below; the returned 0
        // cannot tell a miss from a matched uid of 0.
        var match = false
        var uid = 0L
        if (FP.empty(liveInfos)) return uid
        for (liveInfo in liveInfos) {
            if (!liveInfo.hasVideo()) {
                continue
            }
            if (liveInfo.isMix) {
                for (streamInfo in liveInfo.streamInfoList) {
                    streamInfo.video?.mixLayout?.params?.let { layoutList ->
                        for (layout in layoutList) {
                            if (layout.mic == micNo) {
                                match = true
                                uid = layout.uid
                                // Leaves only the layout loop, so the scan goes on and a later
                                // matching layout or plain info overwrites uid; only a plain match
                                // stops the outer loop at once.
                                break
                            }
                        }
                    }
                }
            } else if (liveInfo.micNo == micNo) {
                uid = liveInfo.uid
                match = true
                break
            }
        }
        if (match && uid == 0L) {
            AthLiveLog.errorFormat(
                TAG,
                "getUidByMicNo error,  micNo: $micNo, " +
                    "uid is 0 from live info"
            )
        } else {
            AthLiveLog.info(TAG, "getUidByMicNo, micNo: $micNo " + "uid: $uid")
        }
        return uid
    }

    /**
     * Input order is kept, and a mixed info is added once per matching layout, so it appears twice
     * if two of its layouts hold the uid.
     */
    fun getLiveInfosByUid(liveInfoList: List<LiveInfo>, uid: Long,
                          videoOnly: Boolean): MutableList<LiveInfo> {
        AthLiveLog.info(TAG, "getLiveInfosByUid called with: liveInfoList = [" + liveInfoList + "]," +
            " uid = [" + uid + "], videoOnly = [" + videoOnly + "]")
        val resultList = mutableListOf<LiveInfo>()
        if (FP.empty(liveInfoList)) {
            return resultList
        }
        for (liveInfo in liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()){
                continue
            }
            if (liveInfo.isMix) {
                for (streamInfo in liveInfo.streamInfoList) {
                    streamInfo.video?.mixLayout?.params?.let { layoutList ->
                        for (layout in layoutList) {
                            if (layout.uid == uid) {
                                resultList.add(liveInfo)
                            }
                        }

                    }
                }
            } else if (liveInfo.uid == uid) {
                if ((!videoOnly || liveInfo.hasVideo())){
                    resultList.add(liveInfo)
                }
            }
        }
        return resultList
    }

    /**
     * Matches by mic number as above, but results go through a linked set, so each info appears
     * once, in first-seen order, even when several layouts share the mic.
     */
    fun getLiveInfosByMicNo(
        liveInfoList: Collection<LiveInfo>, micNo: Int,
        videoOnly: Boolean
    ): MutableList<LiveInfo> {
        val micNoInfoSet = linkedSetOf<LiveInfo>()
        if (FP.empty(liveInfoList)) {
            return mutableListOf()
        }
        for (liveInfo in liveInfoList) {
            if (videoOnly && !liveInfo.hasVideo()){
                continue
            }
            if (liveInfo.isMix) {
                for (streamInfo in liveInfo.streamInfoList) {
                    streamInfo.video?.mixLayout?.params?.let { layoutList ->
                        for (layout in layoutList) {
                            if (layout.mic == micNo) {
                                micNoInfoSet.add(liveInfo)
                            }
                        }

                    }
                }
            } else if (liveInfo.micNo == micNo) {
                if ((!videoOnly || liveInfo.hasVideo())){
                    micNoInfoSet.add(liveInfo)
                }
            }
        }
        AthLiveLog.infoFormat(
            TAG, "getLiveInfosByMicNo called with: liveInfoList = ["
                + liveInfoList + "], micNo = [" + micNo +
                "], videoOnly = [" + videoOnly + "], resultList: %s",micNoInfoSet
        )
        return ArrayList(micNoInfoSet)
    }

    /**
     * 推流端客户端类型
     */
    fun getClientType(liveInfo: LiveInfo?): Int {
        // Extend maps from every video stream's buzInfo are merged here; when two streams share a
        // key, the later stream's value wins.
        val extend = HashMap<String, String>()
        if (liveInfo != null && liveInfo.hasVideo()) {
            for (streamInfo in liveInfo.streamInfoList) {
                streamInfo.video?.let { video ->
                    video.buzInfo?.let { buzInfo ->
                        extend.putAll(buzInfo.extend)
                    }
                }
            }
        }
        // A null or video-less info, or a missing clientType key, passes null to safeParseInt with
        // -1 as the default.
        var clientType = StringUtils.safeParseInt(extend["clientType"], -1).toInt()
        AthLiveLog.info(TAG,"getClientType: $clientType, liveInfo: $liveInfo")
        return clientType
    }

    /**
     * Null or empty input gives false; otherwise true as soon as one info reports video.
     */
    fun hasVideo(liveInfos: Collection<LiveInfo>?): Boolean {
        if (liveInfos == null) return false
        var hasVideo = false
        if (!FP.empty(liveInfos)) {
            for (info in liveInfos) {
                if (info.hasVideo()) {
                    hasVideo = true
                    break
                }
            }
        }
        return hasVideo
    }

    /**
     * Only the first stream's audio is read, so a later stream's audio does not count.
     */
    fun hasAudio(liveInfo: LiveInfo?): Boolean {
        return liveInfo != null && !FP.empty(liveInfo.streamInfoList)
                && liveInfo.streamInfoList[0].audio != null
    }

    /**
     * True if any info passes the single-info check above; an empty list gives false.
     */
    fun hasAudio(liveInfoList: List<LiveInfo>): Boolean {
        liveInfoList.forEach {
            if (hasAudio(it)) return true
        }
        return false
    }
}
