/*
 * Retries a failed APK download by enqueuing a new request on the same downloader, and counts the
 * attempts for getAttemptCount.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownloader
import api.RetryPolicy
import logging.LogRegistry as Logger
import okhttp3.Request

class DefaultRetryPolicy : RetryPolicy {
    /**
     * Incremented on every retry and never reset in this class, so it counts retries over this
     * policy's lifetime.
     */
    var retryCount = 0

    override fun onRetry(download: BaseDownloader, type: Int, updateEntity: UpdateEntity, e: Exception) {
        retryDownload(download, updateEntity, type)
        Logger.i(TAG, "e.msg = " + e.message)
    }

    override fun getAttemptCount(): Int {
        return retryCount
    }

    private fun retryDownload(downloader: BaseDownloader, updateInfo: UpdateEntity, type: Int) {
        retryCount++
        val startPosition: Long = downloader.downloadType.toLong()
        if (startPosition > 0) {
            val request: Request = Request.Builder().url(updateInfo.getCdnApkUrl(type) ?: "").header("Range", "bytes=$startPosition-").build()
            downloader.enqueue(request, updateInfo)
        } else {
            val request: Request = Request.Builder().url(updateInfo.getCdnApkUrl(type) ?: "").build()
            downloader.enqueue(request, updateInfo)
        }
    }

    companion object {
        const val TAG: String = "DefaultRetryPolicy"
    }
}
