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
    private val infoList = mutableMapOf<String, DownloadInfo>()
    private val failList = arrayListOf<String>()
    /**
     * Fair lock: waiting threads get the lock roughly in arrival order.
     */
    private val lock = ReentrantReadWriteLock(true)

    /**
     * A repeated URL replaces the earlier entry, so it is tracked once.
     */
    init {
        downloadInfoList.forEach { downloadInfo ->
            infoList[downloadInfo.url] = downloadInfo // 以URL为主键
        }
    }

    private fun removeSafeInfoList(url: String) = lock.writeLock().withLock { infoList.remove(url) }

    /**
     * Reports overall completion once no URL is pending; any failure makes the result false.
     */
    private fun isDownloadOver() {
        if (infoList.isEmpty()) {
            if (failList.isEmpty()) callback.onComplete(true, arrayListOf())
            else callback.onComplete(false, failList)
        }
    }

    // 业务逻辑
    fun onFileComplete(url: String, filePath: String) {//成功的信息
        // Removal under the write lock means only the first result for a URL reaches the callback.
        val infoItem = removeSafeInfoList(url)
        if (infoItem != null) callback.onSingleComplete(url, filePath)
        isDownloadOver()
    }

    fun onFileProgress(url: String, progress: Int) {
        // Progress for finished or unknown URLs is dropped.
        val infoItem = lock.read { infoList[url] }
        if (infoItem != null) callback.onSingleProgressChange(url, progress)
    }

    fun onFileFailed(url: String, errorCode: Int, errorInfo: String) {
        val infoItem = removeSafeInfoList(url)
        if (infoItem != null) {
            callback.onSingleFail(url, errorCode, errorInfo)
            failList.add(url)
        }
        isDownloadOver()
    }
}
