/*
 * Tracks a batch of downloads keyed by URL and forwards per-file progress, success and failure to
 * one callback. Each finish removes its URL from the pending map under a write lock; once the map
 * is empty, isDownloadOver reports the batch once, with every failed URL.
 */
package download.batch

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.withLock
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IMultipleFileTransferCallback

/**
 * 单个URL 下载的回调信息追踪
 */
class MultiFileDownloadTracker(
    downloadInfoList: List<DownloadInfo>,
    callback: IMultipleFileTransferCallback
){
    private var callback: IMultipleFileTransferCallback = callback
    /**
     * Duplicate input URLs collapse into one pending entry.
     */
    private val infoList = mutableMapOf<String, DownloadInfo>()
    private val failList = arrayListOf<String>()
    private val lock = ReentrantReadWriteLock(true)
    /**
     * Guards against a second onComplete when several finishes race.
     */
    private var over = false

    init {
        downloadInfoList.forEach { downloadInfo ->
            infoList[downloadInfo.url] = downloadInfo // 以URL为主键
        }
    }

    private fun removeSafeInfoList(url: String) = lock.writeLock().withLock { infoList.remove(url) }

    /**
     * Reports overall completion once, when no URL is pending; any failure makes the result false.
     */
    private fun isDownloadOver() = lock.writeLock().withLock {
        if (infoList.isEmpty() && !over) {
            over = true
            if (failList.isEmpty()) callback.onComplete(true, arrayListOf())
            else callback.onComplete(false, failList)
        }
    }

    // 业务逻辑
    fun onFileComplete(url: String, filePath: String) {//成功的信息
        // An unknown or already finished URL gets no single callback but still runs the completion
        // check.
        val infoItem = removeSafeInfoList(url)
        if (infoItem != null) callback.onSingleComplete(url, filePath)
        isDownloadOver()
    }

    fun onFileProgress(url: String, progress: Int) {
        val infoItem = lock.read { infoList[url] }
        if (infoItem != null) callback.onSingleProgressChange(url, progress)
    }

    fun onFileFailed(url: String, errorCode: Int, errorInfo: String) {
        // The failure is listed under the same lock as the removal, so the last result sees it.
        val infoItem = lock.writeLock().withLock { infoList.remove(url)?.also { failList.add(url) } }
        if (infoItem != null) {
            callback.onSingleFail(url, errorCode, errorInfo)
        }
        // Example: with URLs a and b, if a fails and then b completes, the result is
        // onComplete(false, [a]).
        isDownloadOver()
    }
}
