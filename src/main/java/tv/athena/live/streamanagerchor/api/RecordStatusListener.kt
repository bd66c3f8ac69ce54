package tv.athena.live.streamanagerchor.api

/**
 * 本地录制状态回调（Thunder 的 media recording status）。
 */
interface RecordStatusListener {
    fun onRecordStatus(status: Int)
}
