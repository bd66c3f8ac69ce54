/*
 * Keeps the set of LiveInfo entries one video source has claimed and compares incoming lists
 * against it. getLiveInfosToAdd returns entries not yet held and getLiveInfosToUpdate returns
 * those already held; neither changes the set, so a caller passes their results to addLiveInfos or
 * updateLiveInfos to apply them. Subclasses supply the log tag and decide in
 * removeLiveInfoIfNeeded which entries they drop.
 */
package tv.athena.live.api.videoid

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.AthLiveLog

/**
 * 视频源分类标识
 */
abstract class AbsVideoId {
    /**
     * 视频源单播liveId或组播channel列表
     */
    var mLiveInfos = HashSet<LiveInfo>()

    open fun hasVideo(): Boolean {
        return LiveInfoUtils.hasVideo(mLiveInfos)
    }

    abstract val logTag: String

    /**
     * A null argument only logs; an entry equal to one already held leaves the held instance in
     * place.
     */
    open fun addLiveInfos(liveInfos: Set<LiveInfo>?) {
        AthLiveLog.info(logTag, "addLiveInfos called with: liveInfos = [$liveInfos]")
        if (liveInfos != null) {
            mLiveInfos.addAll(liveInfos)
        }
    }

    open fun clearLiveInfos() {
        AthLiveLog.infoFormat(logTag, "clearLiveInfos called: %s", mLiveInfos)
        mLiveInfos.clear()
    }

    abstract fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo>

    /**
     * LinkedHashSet keeps input order and drops repeats, e.g. holding {A} with input [A, B, B]
     * gives {B}.
     */
    open fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val addedList: MutableSet<LiveInfo> = LinkedHashSet()
        for (liveInfo in liveInfos) {
            if (!mLiveInfos.contains(liveInfo)) {
                addedList.add(liveInfo)
            }
        }
        return addedList
    }

    open fun getLiveInfosToUpdate(liveInfoList: List<LiveInfo>): Set<LiveInfo> {
        val updateList: MutableSet<LiveInfo> = HashSet()
        for (liveInfo in liveInfoList) {
            if (mLiveInfos.contains(liveInfo)) {
                updateList.add(liveInfo)
            }
        }
        AthLiveLog.infoFormat(
            logTag,
            "getLiveInfosToUpdate called with: liveInfoList = [" + liveInfoList +
                    "], resultList: %s", updateList
        )
        return updateList
    }

    /**
     * Entries that are not already held are logged and skipped, so this never grows the set.
     */
    open fun updateLiveInfos(liveInfos: Set<LiveInfo>?) {
        AthLiveLog.infoFormat(
            logTag,
            "before updateLiveInfos called with: liveInfos = [" + liveInfos +
                    "], localLiveInfos: %s", mLiveInfos
        )
        if (liveInfos == null) {
            return
        }
        for (liveInfo in liveInfos) {
            if (!mLiveInfos.contains(liveInfo)) {
                AthLiveLog.errorFormat(
                    logTag,
                    "updateLiveInfos: live info not found: %s, localLiveInfos: %s, externalLiveInfos: %s",
                    liveInfo, mLiveInfos, liveInfos
                )
                continue
            }
            // Removing first and then adding swaps in the incoming instance, since add alone would
            // keep the old equal one and lose any changed fields.
            mLiveInfos.remove(liveInfo)
            mLiveInfos.add(liveInfo)
        }
        AthLiveLog.infoFormat(
            logTag,
            "after updateLiveInfos called with: liveInfos = [" + liveInfos +
                    "], localLiveInfos: %s", mLiveInfos
        )
    }
}
