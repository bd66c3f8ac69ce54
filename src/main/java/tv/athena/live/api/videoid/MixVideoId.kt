/*
 * Holds mixed-stream live infos without filtering them, so the inherited getLiveInfosToAdd treats
 * any entry not held as new. removeLiveInfoIfNeeded drops only the entries it holds and returns
 * them. All instances are equal and share one hash code, so a set or map keeps at most one.
 */
package tv.athena.live.api.videoid

import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.utils.AthLiveLog

class MixVideoId : AbsVideoId() {

    override fun removeLiveInfoIfNeeded(liveInfos: List<LiveInfo>): Set<LiveInfo> {
        var remove = false
        val removeList: MutableSet<LiveInfo> = LinkedHashSet()
        for (liveInfo in liveInfos) {
            // Unlike the mic and uid variants, entries not held are left out of the result.
            if (mLiveInfos.contains(liveInfo)) {
                mLiveInfos.remove(liveInfo)
                removeList.add(liveInfo)
                remove = true
            }
        }
        if (remove) {
            AthLiveLog.info(TAG, "found live info to remove, removeLiveInfoIfNeeded called")
        }
        return removeList
    }

    override fun hashCode(): Int {
        // The class object gives one hash for every instance, which matches equals.
        return MixVideoId::class.java.hashCode()
    }

    override fun equals(o: Any?): Boolean {
        return this === o || o is MixVideoId
    }

    override fun toString(): String {
        return "MixVideoId{mLiveInfos=$mLiveInfos}"
    }

    override val logTag: String
        get() = TAG

    companion object {
        private const val TAG = "MixVideoId"
    }
}
