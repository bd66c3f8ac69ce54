/*
 * An Android Service that moves itself into the foreground with a caller-supplied notification and
 * takes itself out again. It hands out a ServiceBinder built with itself from onBind. An
 * AtomicBoolean records whether startForeground is in effect, so the service only stops foreground
 * when it is actually there, including on destroy.
 */
package com.yy.apptemplate.host.bgplayservice.forebackground

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.atomic.AtomicBoolean
import app.log.DualLogFacade
import services.ServiceBinder

class YYMediaForeService: Service() {
    companion object {
         const val TAG: String = "YYMediaForeService"
    }

    private val binder = ServiceBinder(this)
    private val isForeground = AtomicBoolean(false)
    fun startForegroundNotification(id: Int, notification: Notification?) {
        // Clears any current foreground state first, so a zero id or a null notification leaves
        // the service out of the foreground.
        stopForegroundNotification()
        if (id != 0 && notification != null) {
            DualLogFacade.info(TAG, "startServiceForeground")
            startForeground(id, notification)
            isForeground.set(true)
        }
    }

    fun stopForegroundNotification() {
        if (isForeground.get()) {
            DualLogFacade.info(TAG, "stopServiceForeground")
            // Passing true removes the notification together with the foreground state.
            stopForeground(true)
            isForeground.set(false)
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        DualLogFacade.info(TAG, "onBind return StandardServiceBinder")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        DualLogFacade.info(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        DualLogFacade.info(TAG, "onDestroy")
        stopForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        DualLogFacade.info(TAG, "onStartCommand")
        return super.onStartCommand(intent, flags, startId)
    }


}
