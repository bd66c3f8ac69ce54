package api

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownloader

/** What a downloader does after a failed request (DefaultRetryPolicy). */
interface RetryPolicy {
    fun onRetry(download: BaseDownloader, type: Int, updateEntity: UpdateEntity, e: Exception)

    fun getAttemptCount(): Int
}
