/*
 * Tracks which live infos came from the fast line and records in a FastLineInfo whether a fast
 * line exists and is in use. updateFastLiveInfo stores the set that isFromFastLiveInfo later
 * searches. clear resets only fastLineInfo and leaves the stored set in place.
 */
package app.tordano

import app.live.log.Logger2
import tv.athena.live.streamaudience.audience.fortest.FastLineInfo
import tv.athena.live.streamaudience.model.LiveInfo
import tv.athena.live.streamaudience.model.StreamInfo

class FastLineInfoHandler {

    var fastLiveInfoSet: Set<LiveInfo>? = null

    val fastLineInfo = FastLineInfo()


    companion object {
        const val LOG_TAG = "FastLineInfoHandler"
    }

    fun clear() {
        Logger2.info(LOG_TAG, "clear: ")
        fastLineInfo.reset()
    }

    fun isFromFastLiveInfo(streamInfo: StreamInfo): Boolean {
        // Copied to a local so the mutable property can be smart-cast after the null check.
        val fastLiveInfoSet = fastLiveInfoSet
        if (fastLiveInfoSet == null) {
            Logger2.info(LOG_TAG, "isFromFastLiveInfo: null fastLiveInfo return false")
            return false
        }
        for (liveInfo in fastLiveInfoSet) {
            val fastStreamInfoList = liveInfo.streamInfoList
            if (fastStreamInfoList != null) {
                for (fastStreamInfo in fastStreamInfoList) {
                    // Besides equals, the line URL holder must match, so an equal stream with a
                    // different lineHasUrl is not counted.
                    if (fastStreamInfo == streamInfo && fastStreamInfo.lineHasUrl == streamInfo.lineHasUrl) {
                        Logger2.info(LOG_TAG, "isFromFastLiveInfo: return true, streamInfo:${fastStreamInfo}")
                        return true
                    }
                }
            }
        }
        Logger2.info(LOG_TAG, "isFromFastLiveInfo: not found return false, streamInfo:${streamInfo}")
        return false
    }

    fun updateFastLiveInfo(fastLiveInfo: Set<LiveInfo>?) {
        // A null argument keeps the previously stored set and flag.
        if (fastLiveInfo == null) {
            Logger2.info(LOG_TAG, "setHasFastLine: null fastLiveInfo")
            return
        }
        this.fastLiveInfoSet = fastLiveInfo
        for (liveInfo in fastLiveInfo) {
            // A fast line exists once any stream, skipping null entries, has a non-null, non-empty
            // URL. This method only ever sets hasFastLine to true.
            val firstOrNull = liveInfo.streamInfoList?.firstOrNull {
                it?.lineHasUrl?.url.isNullOrEmpty().not() == true
            }
            if (firstOrNull != null) {
                fastLineInfo.hasFastLine = true
                break
            }
        }
        Logger2.info(LOG_TAG, "setHasFastLine: ${fastLineInfo.hasFastLine}")
    }

    fun setUsingFastLine(usingFastLine: Boolean ,reason: FastLineInfo.Reason = FastLineInfo.Reason.INIT) {
        fastLineInfo.usingFastLine = usingFastLine
        fastLineInfo.reason = reason
        Logger2.info(LOG_TAG, "setUsingFastLine: $fastLineInfo")
    }

}
