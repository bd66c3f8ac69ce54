/*
 * Bound Android service that takes file transfer commands as Messages and hands each one to a
 * ServiceMessageManager. Clients bind to it and get a Messenger. Work is bracketed by retain and
 * release. The first retain holds a partial wake lock and moves the service to the foreground. The
 * release that brings the count back to zero undoes both. On creation the service builds its
 * dispatcher and wake lock, applies the log configuration, and enters and then leaves the
 * foreground.
 */
package tv.athena.filetransfer.impl.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Message
import android.os.Messenger
import android.os.PowerManager
import android.text.format.DateUtils
import app.log.DualLogFacade
import app.host.ServiceLocator
import filetransfer.client.ServiceForegroundHelper
import filetransfer.client.ServiceMessageManager
import tv.athena.filetransfer.impl.iface.IFileTransferProcessCallback
import tv.athena.klog.api.ILogService

class FileTransferProcess : Service(), IFileTransferProcessCallback {

    companion object {
        private const val TAG = "FileTransmissionService"
    }

    private var dispatcher: ServiceMessageManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Counts retain calls not yet matched by a release. Only the step from 0 to 1 and the step
     * from 1 to 0 change the wake lock and foreground state.
     */
    private var refCount: Int = 0
    private var foregroundManager: ServiceForegroundHelper? = null
    private var firstStart = true

    override fun retain() {
        if (++refCount == 1) {
            try {
                // The wake lock times out after 30 minutes (1,800,000 ms) even without a release.
                // Any exception here is logged, and the count increment still stands.
                wakeLock?.acquire(DateUtils.MINUTE_IN_MILLIS * 30)
                updateForeground(true)
            } catch (ie: Throwable) {
                DualLogFacade.error(
                    TAG,
                    "error ignore ${ie.message}"
                )
            }
        }
    }

    override fun release() {
        if (--refCount == 0) {
            try {
                wakeLock?.release()
                updateForeground(false)
            } catch (ie: Throwable) {
                DualLogFacade.error(
                    TAG,
                    "error ignore ${ie.message}"
                )
            }
        }
    }

    @SuppressLint("HandlerLeak")
    inner class MessageHandler : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            DualLogFacade.info(
                TAG,
                "收到文件传输命令"
            )
            // If the dispatcher has not been built yet, the message is only logged.
            dispatcher?.handleMessage(msg)
        }
    }

    override fun onBind(intent: Intent?): IBinder {
        DualLogFacade.info(
            TAG,
            "service bind:$intent"
        )
        return messenger.binder
    }

    override fun onCreate() {
        DualLogFacade.info(
            TAG,
            "FileTransmissionService onCreate"
        )

        initComponents()

        if(firstStart){
            updateForeground(true)
            firstStart = false
        }
        (ServiceLocator.ServiceManagerHolder.getService(ILogService::class.java))?.config()?.apply()

        // This drops the foreground state entered just after creation. Later retain calls enter
        // the foreground again.
        stopForeground(true)
    }

    private fun initComponents() {
        dispatcher = ServiceMessageManager(
            this
        )
        val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager?
        wakeLock =
            powerManager!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,FileTransferProcess::class.java.canonicalName)
    }

    /**
     * The helper is created on the first foreground request and then reused. Leaving the
     * foreground before a helper exists does nothing.
     */
    private fun updateForeground(isToForeground: Boolean) {
        if (isToForeground) {
            if (foregroundManager == null) {
                foregroundManager = ServiceForegroundHelper(this)
            }
            foregroundManager?.startForeground(ForegroundAssistService::class.java)
        } else {
            foregroundManager?.stopForeground()
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the service, so incoming
     * messages are handled on that thread.
     */
    private val messenger = Messenger(MessageHandler())
}
