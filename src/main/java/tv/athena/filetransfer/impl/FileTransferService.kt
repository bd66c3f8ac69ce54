/*
 * Implements the file transfer service by packing each request into a Bundle and passing it, with
 * a numeric message code, to FileTransferClient, which also keeps the callbacks keyed by task URL.
 * Downloads and uploads first register their callback under the URL, and the request is sent only
 * when addCallback accepts it, so a URL that is already registered is not sent twice. A batch
 * download shares one MultiFileDownloadTracker, fed by one MultipleDownloadCallback per file.
 * Pause, continue and cancel name a task by its URL alone. init binds the client and unInit
 * unbinds it.
 */
package tv.athena.filetransfer.impl

import android.os.Bundle
import download.batch.MultiFileDownloadTracker
import filetransfer.client.FileTransferClient
import app.log.DualLogFacade
import okhttp3.OkHttpClient
import tv.athena.annotation.ServiceRegister
import tv.athena.core.axis.AxisLifecycle
import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.ErrorCode
import tv.athena.filetransfer.api.IFileTransferCallback
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.filetransfer.api.IMultipleFileTransferCallback
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.http.OkHttpClientHolder

/**
 * 文件传输服务接口提供
 */
@ServiceRegister(serviceInterface = IFileTransferService::class)
class FileTransferService : IFileTransferService, AxisLifecycle {

    companion object {
        private const val TAG = "DownloadService"

        /** Forwards the events of one file of a batch download to the batch tracker. */
        class MultipleDownloadCallback(
            private val info: DownloadInfo,
            private val tracker: MultiFileDownloadTracker,
            private val callback: IMultipleFileTransferCallback,
        ) : IFileTransferCallback {
            /**
             * Progress, completion and failure are reported to the tracker under the file's URL,
             * so two files with the same URL in one batch would share one entry.
             */
            override fun onProgressChange(progress: Int) {
                tracker.onFileProgress(info.url, progress)
            }

            override fun onPaused() {
            }

            override fun onCanceled() {
            }

            override fun onComplete(jsonString: String) {
                tracker.onFileComplete(info.url, jsonString)
            }

            override fun onFailure(code: Int, errorInfo: String) {
                tracker.onFileFailed(info.url, code, errorInfo)
            }

        }
    }

    /**
     * When the URL is already registered, only an error is logged: the caller's callback gets no
     * event and no message is sent.
     */
    override fun downloadFile(downloadInfo: DownloadInfo, callback: IFileTransferCallback) {
        if (FileTransferClient.addCallback(downloadInfo.url, callback)) {
            val bundle = Bundle()
            bundle.putParcelable("download_info", downloadInfo)
            FileTransferClient.sendMessage(bundle, 2001)
        } else {
            DualLogFacade.error(TAG, "任务以存在队列中，请耐心等候。")
        }
    }

    override fun downloadMultipleFiles(
        downloadInfoList: List<DownloadInfo>,
        callback: IMultipleFileTransferCallback,
    ) {
        // A single tracker is built from the whole list before any file is sent, so it knows every
        // URL in the batch from the start.
        val tracker = MultiFileDownloadTracker(downloadInfoList, callback)
        downloadInfoList.forEach { downloadInfo ->
            if (FileTransferClient.addCallback(downloadInfo.url,
                    MultipleDownloadCallback(info = downloadInfo,
                        tracker = tracker,
                        callback = callback
                    ))) {
                val bundle = Bundle()
                bundle.putParcelable("download_info", downloadInfo)
                FileTransferClient.sendMessage(bundle, 2001)
            } else {
                // Unlike downloadFile, a rejected duplicate is reported to the batch callback, and
                // the loop goes on with the remaining files.
                callback.onSingleFail(downloadInfo.url, ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
                DualLogFacade.error(TAG, "任务以存在队列中，请耐心等候。")
            }
        }
    }

    override fun init() {
        DualLogFacade.info(TAG, "--------------------FileTransferService init --------------")
        FileTransferClient.bindService()
    }

    override fun unInit() {
        FileTransferClient.unbindService()
    }


    /**
     * The same code is sent both as the "status" value and as the message code. The task to pause
     * is identified only by its URL.
     */
    override fun pause(url: String) {
        val bundle = Bundle()
        bundle.putInt("status", 1003)
        bundle.putString("url", url)
        FileTransferClient.sendMessage(bundle, 1003)
    }

    /**
     * The callback is optional. When one is given, it is stored with putCallback, whose return
     * value is not checked, before the resume message is sent.
     */
    override fun continuing(url: String, callback: IFileTransferCallback?) {
        callback?.let {
            FileTransferClient.putCallback(url, it)
        }
        val bundle = Bundle()
        bundle.putInt("status", 1008)
        bundle.putString("url", url)
        FileTransferClient.sendMessage(bundle, 1008)
    }

    override fun cancel(url: String) {
        val bundle = Bundle()
        bundle.putInt("status", 1004)
        bundle.putString("url", url)
        FileTransferClient.sendMessage(bundle, 1004)
    }

    /**
     * A rejected duplicate gets onFailure with ErrorCode.EXITED, and no upload message is sent.
     */
    override fun uploadFile(uploadInfo: UploadInfo, callback: IFileTransferCallback) {
        DualLogFacade.debug(TAG, "接收上传任务")
        if (FileTransferClient.addCallback(uploadInfo.url, callback)) {
            val bundle = Bundle()
            bundle.putParcelable("upload_info", uploadInfo)
            FileTransferClient.sendMessage(bundle, 2002)
        } else {
            callback.onFailure(ErrorCode.EXITED, "任务以存在队列中，请勿重复执行任务。")
            DualLogFacade.error(TAG, "任务以存在队列中，请耐心等候。")
        }
    }

    /**
     * Any argument that is not an OkHttpClient makes the cast throw. The error is logged, and the
     * client held by OkHttpClientHolder is left unchanged.
     */
    override fun setHttpClient(httpClient: Any) {
        try {
            val okHttpClient = httpClient as OkHttpClient
            OkHttpClientHolder.updateClient(okHttpClient)
        } catch (e: Throwable) {
            DualLogFacade.error(TAG, "OkHttpClient failed!")
        }
    }

}
