/*
 * Bounds retries after special playback errors. retryBecauseOfError refetches a CDN URL through
 * StreamLineRepo. When the fetch returns 0 or the fallback code, it asks RetryCallback whether to
 * retry on that line; a refused or failed attempt loops back into another fetch until five
 * attempts are used, and then onRetryExhausted fires. retryBecauseOfCustom runs a caller action
 * under a second counter with the same cap. Both counters live in the companion, so
 * resetRetryCount clears them for every instance.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import app.live.log.Logger2
import tv.athena.live.streamanagerchor.StreamLogUtil
import tv.athena.live.streamaudience.audience.streamline.StreamLineRepo
import tv.athena.live.streamaudience.model.StreamInfo
import tv.athena.live.streamaudience.model.StreamLineInfo

class SpecialErrorRetryProcessor(private val streamLineRepo: StreamLineRepo?) {

    var retryCallback: RetryCallback? = null

    fun retryBecauseOfError(reason: Int, streamInfo: StreamInfo?, lineNo: Int) {
        // The cap is checked before streamInfo, so exhaustion is reported even for null input.
        // Example: counts 0 to 4 each allow a fetch, and the sixth call, seeing 5, reports
        // exhaustion.
        if (currentRetryCount >= MAX_RETRY_COUNT) {
            Logger2.info(getTag(), "retryBecauseOfError: currentRetryCount: $currentRetryCount reached max")
            retryCallback?.onRetryExhausted(reason)
            return
        }
        if (streamInfo == null) {
            Logger2.error(getTag(), "retryBecauseOfError: null streamInfo")
            return
        }
        Logger2.info(getTag(), "retryBecauseOfError: reason:$reason, currentRetryCount:$currentRetryCount")
        // The count rises before the asynchronous fetch, so handleUrlResult sees a nonzero count
        // unless a reset happened meanwhile.
        currentRetryCount++

        streamLineRepo?.fetchCdnUrl(streamInfo, lineNo, false, { result, msg, streamLineInfo ->
            handleUrlResult(result, reason, msg, streamLineInfo, streamInfo, lineNo)
        }, false)
    }

    private fun handleUrlResult(result: Int, reason: Int, msg: String?, streamLineInfo: StreamLineInfo?,
                                streamInfo: StreamInfo, lineNo: Int) {
        Logger2.info(getTag(), "handleUrlResult: $result, msg:$msg, reason:$reason, info:$streamLineInfo")
        // A reset between the fetch and its result drops this stale result.
        if (currentRetryCount == 0) {
            Logger2.info(TAG, "handleUrlResult: currentRetryCount is 0 do nothing")
            return
        }
        // A null line info is only logged and is still passed to shouldRetryWithLine.
        if (streamLineInfo == null) {
            Logger2.error(getTag(), "handleUrlResult: null streamLineInfo")
        }
        // Any other result code counts as a failed attempt and starts the next fetch, still under
        // the cap.
        if (result != 0 && result != StreamLineRepo.LINE_FALLBACK_CODE) {
            retryBecauseOfError(reason, streamInfo, lineNo)
        } else {
            val retryRes = retryCallback?.shouldRetryWithLine(result, lineNo, streamInfo, streamLineInfo) ?: false
            StreamLogUtil.log("handleUrlResult: onRetryLineInfoFetched retryRes:", retryRes, getTag())
            if (!retryRes) {
                retryBecauseOfError(reason, streamInfo, lineNo)
            }
        }
    }

    fun resetRetryCount() {
        Logger2.info(getTag(), "resetRetryCount: currentRetryCount = $currentRetryCount, customRetryCount:$customRetryCount")
        currentRetryCount = 0
        customRetryCount = 0
    }

    fun retryBecauseOfCustom(reason: Int, action: () -> Unit) {
        // Unlike the error path, hitting this cap only logs; no callback fires, and the action
        // runs synchronously when allowed.
        if (customRetryCount >= MAX_RETRY_COUNT) {
            Logger2.info(getTag(), "retryBecauseOfCustom: customRetryCount: $customRetryCount reached max")
            return
        }
        Logger2.info(getTag(), "retryBecauseOfCustom: reason:$reason, customRetryCount:$customRetryCount")
        customRetryCount++
        action()
    }

    private fun getTag(): String {
        return TAG + hashCode()
    }

    interface RetryCallback {
        fun shouldRetryWithLine(result: Int, lineNum: Int, streamInfo: StreamInfo, streamLineInfo: StreamLineInfo?): Boolean
        fun onRetryExhausted(reason: Int)
    }

    companion object {
        private const val MAX_RETRY_COUNT = 5
        const val ERROR_CODE_FORBIDDEN = 403
        const val ERROR_CODE_SECONDARY = 1005
        private const val TAG = "403rty==SpecialErrorRetryProcessor"

        // Retry counters are shared by all instances.
        @Volatile
        private var currentRetryCount = 0

        @Volatile
        private var customRetryCount = 0
    }
}
