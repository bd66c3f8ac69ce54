/*
 * Hosts downloads in an Android Service. bind starts and binds the service, and onBind hands out a
 * DownloadBinder. The binder's start wraps the caller's listener in a ServiceDownloadListener and
 * asks the entity's networkService to download. That wrapper forwards events until detach is
 * called, and it stops the service after completion or error. The companion's bound flag is one
 * value for the whole process, set by bind, onBind, onUnbind and closeService.
 */
package com.duowan.appupdatelib.defaultimp

import android.app.Service
import android.content.Intent
import android.content.ServiceConnection
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.utils.ResultReporter
import core.NetworkService.DownloadListener
import core.UpdateDownloaderListener
import logging.LogRegistry as Logger3
import java.io.File

class DownloadService : Service() {

    companion object DownloadServiceCompanion {
        const val TAG = "DownloadService"
        private var bound = false

        fun bind(connection: ServiceConnection) {
            val intent = Intent(UpdateManager.getAppContext(), DownloadService::class.java)
            // Below Android 8 the service is also started, so it keeps running after unbinding.
            // From Android 8 on, starting a service from the background can throw, so only a
            // binding is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                UpdateManager.getAppContext().startService(intent)
            }
            UpdateManager.getAppContext().bindService(intent, connection, BIND_AUTO_CREATE)
            // Set as soon as binding is requested, before any connection arrives.
            bound = true
        }

        fun isServiceBound(): Boolean = bound
    }

    fun startDownload(updateEntity: UpdateEntity, downloadListener: ServiceDownloadListener) {
        // With no networkService on the entity nothing starts, and the listener gets no events.
        updateEntity.networkService?.startDownload(updateEntity, downloadListener)
    }

    inner class DownloadBinder : Binder() {
        private var listener: ServiceDownloadListener? = null
        private var entity: UpdateEntity? = null

        fun start(updateEntity: UpdateEntity, listener: UpdateDownloaderListener?) {
            entity = updateEntity
            val downloadListener = ServiceDownloadListener(updateEntity, listener)
            this.listener = downloadListener
            startDownload(updateEntity, downloadListener)
        }

        /**
         * Detaching first stops the wrapper from forwarding any event the cancelled download still
         * emits.
         */
        fun cancel() {
            listener?.detach()
            entity?.networkService?.cancelDownload()
            closeService()
        }
    }

    inner class ServiceDownloadListener(
        private val updateEntity: UpdateEntity,
        private var listener: UpdateDownloaderListener?
    ) : DownloadListener {

        /**
         * Once true, every callback returns at once, so a cancelled download neither reaches the
         * listener nor stops the service again.
         */
        private var cancelled = false

        fun detach() {
            listener = null
            cancelled = true
        }

        override fun onStart() {
            if (cancelled) return
            listener?.onStart()
        }

        override fun onProgress(downloaded: Long, total: Long) {
            if (cancelled) return
            listener?.onProgress(downloaded, total)
        }

        override fun onComplete(file: File) {
            if (cancelled) return
            ResultReporter.reportDownloadSuccess()

            // The listener runs before the service stops; if stopping throws, bound is still
            // cleared.
            listener?.onDownloaded(file, updateEntity)
            try {
                closeService()
            } catch (e: Exception) {
                e.printStackTrace()
                bound = false
            }
        }

        override fun onError(throwable: Throwable) {
            if (cancelled) return
            listener?.onError(throwable)
            try {
                closeService()
            } catch (e: Exception) {
                e.printStackTrace()
                bound = false
            }
        }
    }

    private fun closeService() {
        Logger3.i(TAG, "service closed")
        bound = false
        stopSelf()
    }

    override fun onBind(intent: Intent?): IBinder {
        Logger3.i(TAG, "service bind")
        bound = true
        return DownloadBinder()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        bound = false
        return super.onUnbind(intent)
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
