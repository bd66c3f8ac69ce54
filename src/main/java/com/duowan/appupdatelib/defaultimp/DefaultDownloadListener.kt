/*
 * Default UpdateDownloaderListener that only logs progress and, once a file is downloaded, passes
 * it with its entity to InstallUtils.verifyAndInstall; start and error events are ignored.
 */
package com.duowan.appupdatelib.defaultimp

import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.InstallUtils
import core.UpdateCore
import core.UpdateDownloaderListener
import logging.LogRegistry as Logger3
import java.io.File

class DefaultDownloadListener : UpdateDownloaderListener {

    override fun onDownloaded(file: File, updateEntity: UpdateEntity) {
        // The callback's onStart is empty, so nothing is signalled back from this step.
        InstallUtils.verifyAndInstall(updateEntity, file, object : UpdateCore.DownloadCallback {
            override fun onStart() {
                //do nothing
            }
        })
    }

    override fun onProgress(progress: Long, total: Long) {
        Logger3.d(TAG, "progress = $progress, total = $total ")
    }

    override fun onError(throwable: Throwable) {
        //do nothing
    }

    override fun onStart() {
        //do nothing
    }

    companion object DownloadListenerCompanion {
        const val TAG = "DefaultDownloadListener"
    }
}
