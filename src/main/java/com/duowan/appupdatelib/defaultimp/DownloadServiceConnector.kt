/*
 * Client side of DownloadService. startBinding binds with a fresh ServiceConnection, and when it
 * connects, the download starts through the returned DownloadBinder. unbind and destroy cancel
 * that download and release the binding.
 */
package com.duowan.appupdatelib.defaultimp

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DownloadService.DownloadBinder
import core.DownloadConnector
import core.UpdateDownloaderListener

class DownloadServiceConnector : DownloadConnector {
    private var binder: DownloadBinder? = null
    private var connection: ServiceConnection? = null
    /**
     * Tracks this connector's binding only; it is separate from DownloadService's companion flag.
     */
    private var bound = false

    private fun attachDownload(binder: DownloadBinder?, entity: UpdateEntity, listener: UpdateDownloaderListener?) {
        this.binder = binder
        binder!!.start(entity, listener)
    }

    override fun startBinding(updateEntity: UpdateEntity, listener: UpdateDownloaderListener?) {
        val conn = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // Ignores a connection that unbind cleared or a newer startBinding replaced, so a
                // late callback cannot start a stale download.
                if (connection !== this) return
                bound = true
                attachDownload(service as DownloadService.DownloadBinder, updateEntity, listener)
            }

            override fun onServiceDisconnected(name: ComponentName) {
                bound = false
            }
        }
        // Stored before binding, so the identity check in onServiceConnected sees the current
        // connection.
        connection = conn
        DownloadService.bind(conn)
    }

    /**
     * Cancels first, so the listener is detached and the service stopped before unbinding. It
     * unbinds whenever a binding has been requested, even before the connection arrives.
     */
    override fun unbind() {
        binder?.cancel()
        val conn = connection
        if (conn != null) {
            connection = null
            UpdateManager.getAppContext().unbindService(conn)
            bound = false
        }
    }

    override fun destroy() {
        unbind()
    }
}
