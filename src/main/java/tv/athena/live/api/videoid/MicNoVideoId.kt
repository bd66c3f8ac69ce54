/*
 * Claims the live infos that belong to one mic number. getLiveInfosToAdd first narrows the
 * incoming list to that mic through LiveInfoUtils, then lets the base class drop entries already
 * held. removeLiveInfoIfNeeded drops every given entry that contains the mic number. Two instances
 * with the same mic number are equal whatever live infos they hold, so one instance per mic fits
 * in a set or map.
 */
package tv.athena.live.api.videoid

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streambase.services.utils.FP
import tv.athena.live.utils.AthLiveLog

class MicNoVideoId(micNo: Int) : AbsVideoId() {

    private val mMicNo: Int

    init {
        AthLiveLog.info(TAG, "MicNoVideoId called with: micNo = [$micNo]")
        mMicNo = micNo
    }

    override fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        var result =
            LiveInfoUtils.getLiveInfosByMicNo(liveInfos, mMicNo, true)
        val liveInfo = FP.first(result)
        // Only the first match's isMultiSource is checked: two matches whose first is
        // single-source add nothing, while a single match passes through.
        if (liveInfo != null && FP.size(
                result
            ) > 1 && !liveInfo.isMultiSource
        ) {                //单源
            AthLiveLog.infoFormat(
                TAG, "getLiveInfosToAdd: " +
                        "single source, micNo result list size is more than 1, ignore, resultList: %s", result
            )
            // An empty list makes the base call return an empty set.
            result = ArrayList()
        }
        return super.getLiveInfosToAdd(result)
    }

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        AthLiveLog.infoFormat(
            TAG, "Before removeLiveInfoIfNeeded called with: " +
                    "fullRemovedLiveInfos = [$liveInfos], local live infos: %s", mLiveInfos
        )
        val localRemovedLiveInfos: MutableSet<LiveInfo> = LinkedHashSet()
        for (liveInfo in liveInfos) {
            // Each matching input goes into the returned set, whether or not it was held.
            if (LiveInfoUtils.containsMicNo(liveInfo, mMicNo)) {
                mLiveInfos.remove(liveInfo)
                localRemovedLiveInfos.add(liveInfo)
            }
        }
        AthLiveLog.infoFormat(
            TAG, "after removeLiveInfoIfNeeded called with: " +
                    "fullRemovedLiveInfos = [$liveInfos]" +
                    ", local live infos: %s" +
                    ", localRemovedLiveInfos: %s", mLiveInfos, localRemovedLiveInfos
        )
        return localRemovedLiveInfos
    }

    /**
     * Only mMicNo and the exact class are compared; held live infos are ignored.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val that = o as MicNoVideoId
        return mMicNo == that.mMicNo
    }

    override fun hashCode(): Int {
        // Returning the mic number keeps equal instances on equal hash codes.
        return mMicNo
    }

    override fun toString(): String {
        return "MicNoVideoId{" +
                "mMicNo=" + mMicNo +
                ", mLiveInfos=" + mLiveInfos +
                '}'
    }

    override val logTag: String
        get() = TAG

    companion object {
        private const val TAG = "MicNoVideoId"
    }
}
