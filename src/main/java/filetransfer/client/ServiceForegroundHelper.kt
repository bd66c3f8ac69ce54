/*
 * Puts the target service into the foreground with help from a bound ForegroundAssistService. Once
 * a ForegroundConnection receives that service's binder, both services are started in the
 * foreground with one notification whose id is the process id. The assist service then leaves the
 * foreground and is unbound. createNotification builds that notification for both startForeground
 * and the connection, and returns null on any failure.
 */
package filetransfer.client

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import app.log.DualLogFacade
import tv.athena.filetransfer.impl.service.FileTransferProcess
import tv.athena.filetransfer.impl.service.ForegroundAssistService

class ServiceForegroundHelper(targetService: Service) {

    private var service: Service? = targetService

    /**
     * Connection to unbind after the assist service has been handled; onServiceConnected clears it
     * after unbinding, so each assignment is unbound at most once.
     */
    private var connection: ForegroundConnection? = null

    fun startForeground(service: Class<out ForegroundAssistService>?) {
        // only builds the notification, the result is not used
        createNotification(0)
    }

    /**
     * Builds a notification whose tap opens FileTransferProcess through an immutable
     * PendingIntent; any exception, including a null service, yields null instead of being thrown.
     */
    private fun createNotification(smallIconId: Int): Notification? {
        var result: Notification? = null
        try {
            // Throws if service is null, and the empty catch below turns that into a null result.
            val localService = service!!
            val contentIntent = PendingIntent.getActivity(localService,
                    0, Intent(localService, FileTransferProcess::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE)
            result = Notification.Builder(localService)
                    .setSmallIcon(smallIconId).setContentIntent(contentIntent)
                    .build()
        } catch (e: Exception) {
        }
        return result
    }

    fun stopForeground() {
        service?.stopForeground(true)
    }

    companion object {
        private const val TAG = "ServiceForegroundHelper"
        /**
         * Read once per process and used as the notification id, so both services post under the
         * same id.
         */
        private val pid = android.os.Process.myPid()
    }

    inner class ForegroundConnection : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            DualLogFacade.info(TAG, "onServiceConnected")

            // 在ForegroundAssistService中开启同样id的Notification
            val innerService = (binder as ForegroundAssistService.LocalBinder).getService()
            // If building fails, neither service enters the foreground, but the assist service is
            // still stopped and unbound below.
            createNotification(10211211)?.let {
                innerService.startForeground(pid, it)
                this@ServiceForegroundHelper.service?.startForeground(pid, it)
            }
            // 在ForegroundAssistService中移除前台服务
            innerService.stopForeground(true)
            // Runs only when connection was set beforehand; otherwise the binding is left in
            // place.
            connection?.let { this@ServiceForegroundHelper.service?.unbindService(it) }
            connection = null
        }

        override fun onServiceDisconnected(name: ComponentName) {
            DualLogFacade.debug(TAG, "onServiceDisconnected")
        }
    }
}
