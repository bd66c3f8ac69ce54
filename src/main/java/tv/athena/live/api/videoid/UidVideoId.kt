/*
 * Claims the live infos of one uid. getLiveInfosToAdd narrows the list through
 * LiveInfoUtils.getLiveInfosByUid, then the base class drops entries already held; unlike
 * MicNoVideoId, several matches all pass. removeLiveInfoIfNeeded drops entries containing the uid.
 * Equality goes by uid alone.
 */
package tv.athena.live.api.videoid

import tv.athena.live.api.liveinfo.LiveInfoUtils
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.AthLiveLog

class UidVideoId(uid: Long) : AbsVideoId() {

    private val mUid: Long

    init {
        AthLiveLog.info(TAG, "UidVideoId called with: uid = [$uid]")
        mUid = uid
    }

    override fun getLiveInfosToAdd(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val liveInfoList =
            LiveInfoUtils.getLiveInfosByUid(liveInfos, mUid, false)
        AthLiveLog.infoFormat(
            TAG, "getLiveInfosToAdd called with: liveInfoList = [" +
                    "" + liveInfos + "]" +
                    ", resultList:%s", liveInfoList
        )
        return super.getLiveInfosToAdd(liveInfoList)
    }

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        val localRemoveList: MutableSet<LiveInfo> = LinkedHashSet()
        for (liveInfo in liveInfos) {
            // Each matching input is returned, even one that was never held.
            if (LiveInfoUtils.containsUid(liveInfo, mUid)) {
                mLiveInfos.remove(liveInfo)
                localRemoveList.add(liveInfo)
            }
        }
        AthLiveLog.infoFormat(
            TAG, "removeLiveInfoIfNeeded called with: removeLiveInfos = [" +
                    "" + liveInfos + "]" +
                    ", localRemoveList: %s", localRemoveList
        )
        return localRemoveList
    }

    /**
     * Held live infos play no part; only the exact class and mUid count.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false
        val uidVideoId = o as UidVideoId
        return mUid == uidVideoId.mUid
    }

    override fun hashCode(): Int {
        // The high 32 bits are folded into the low ones: uid 5 gives 5, and uid 2^32 gives 2^32
        // xor 1, which truncates to 1.
        return (mUid xor (mUid ushr 32)).toInt()
    }

    override fun toString(): String {
        return "UidVideoId{" +
                "mUid=" + mUid +
                ", mLiveInfos=" + mLiveInfos +
                '}'
    }

    override val logTag: String
        get() = TAG

    companion object {
        private const val TAG = "UidVideoId"
    }
}
