/*
 * Starts an asynchronous download through the IFileTransferService that ServiceLocator returns.
 * The destination path is split into a parent directory and a file name for DownloadInfo. Results
 * arrive on DownloadCallback, where only the first of onComplete or onFailure reaches the caller.
 * If no service is found, the miss is only logged and neither callback runs.
 */
package com.yy.apptemplate.host.plugin

import app.log.DualLogFacade
import app.host.ServiceLocator
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService

/**
 * 默认的资源下载器
 */
class FileTransferDownloader {

    fun download(
        url: String,
        dest: String,
        onSuccess: (String) -> Unit,
        onError: (Int, String) -> Unit
    ) {
        DualLogFacade.info(TAG, "finding service to download: $url, $dest")
        ServiceLocator.getService(IFileTransferService::class.java)?.let {
            DualLogFacade.infoFormat(TAG, "do download: %s, %s", url, dest)
            val destFile = File(dest)
            DualLogFacade.infoFormat(TAG,"local file get parent %s", destFile.parent)
            // dest must contain a directory part: for "a.so" parent is null, and !! throws.
            val downloadInfo = DownloadInfo(url, destFile.parent!!, destFile.name, true)
            it.downloadFile(downloadInfo, DownloadCallback(onSuccess, onError, url))
        } ?: run {
            // Neither onSuccess nor onError is called here, so callers waiting on them get no
            // result.
            DualLogFacade.error(TAG, "service not found to download: $url, $dest")
        }
    }

    private class DownloadCallback(
        private val onSuccess: (String) -> Unit,
        private val onError: (Int, String) -> Unit,
        private val url: String
    ) : IFileTransferCallback {

        //避免onComplete和onFailure重复回调
        private val completed = AtomicBoolean(false)

        //控制进度的日志打印频率
        private var lastProgressStep = -1 // 记录上次输出日志的整数位（即每10的倍数）

        override fun onCanceled() {
            DualLogFacade.warn(TAG, "onCanceled: $url")
        }

        override fun onComplete(jsonString: String) {
            // compareAndSet lets only the first terminal event through; a later onComplete or
            // onFailure is just logged.
            if (completed.compareAndSet(false, true)) {
                DualLogFacade.info(TAG, "download complete on:$jsonString")
                // The caller receives the service's jsonString, not the local path that
                // FallbackDownloader passes to onSuccess.
                onSuccess.invoke(jsonString)
            } else {
                DualLogFacade.warn(TAG, "duplicate onComplete ignored")
            }
        }

        override fun onFailure(errorCode: Int, errorInfo: String) {
            if (completed.compareAndSet(false, true)) {
                DualLogFacade.error(TAG, "download error, code: $errorCode, info: $errorInfo")
                onError.invoke(errorCode, errorInfo)
            } else {
                DualLogFacade.warn(TAG, "duplicate onFailure ignored, code: $errorCode")
            }
        }

        override fun onPaused() {
            DualLogFacade.warn(TAG, "onPaused: $url")
        }

        override fun onProgressChange(progress: Int) {
            // Logs once per ten-percent band: 37 gives step 3 and logs, 38 stays in step 3 and is
            // skipped, and 40 gives step 4 and logs again.
            val currentStep = progress / 10
            if (lastProgressStep != currentStep) {
                DualLogFacade.info(TAG, "downloading....=>$progress")
                lastProgressStep = currentStep
            }
        }
    }

    companion object {
        private const val TAG = "DefaultDownloader"
    }
}
