/*
 * Binds to YYMediaForeService as soon as it is constructed and forwards requests to start and stop
 * the foreground notification through the ServiceBinder received on connection. Binding is
 * asynchronous. Until onServiceConnected runs, or after onServiceDisconnected clears binder, both
 * requests find no service and only log an error, so a call made right after construction is
 * dropped rather than queued.
 */
package com.yy.apptemplate.host.bgplayservice

import android.app.Application
import android.app.Notification
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import appcontext.AppContextHolder
import com.yy.apptemplate.host.bgplayservice.forebackground.YYMediaForeService
import foreground.ForegroundController
import app.log.DualLogFacade
import services.ServiceBinder

class BgForegroundService : ForegroundController {
    private var binder: ServiceBinder? = null
    /**
     * Holds the result of bindService and stops bindService from binding a second time once it has
     * succeeded.
     */
    private var isBound = false

    /**
     * Looked up from AppContextHolder on every access rather than cached.
     */
    private val application: Application
        get() = AppContextHolder.getApplication()

    private val context: Context
        get() = application.applicationContext

    private val connection: ServiceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                className: ComponentName?,
                service: IBinder?,
            ) {
                DualLogFacade.info(TAG, "onServiceConnected")
                // Any other IBinder type is ignored, which leaves binder null so later start and
                // stop requests only log.
                if (service is ServiceBinder) {
                    binder = service
                }
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                DualLogFacade.info(TAG, "onServiceDisconnected")
                binder = null
            }
        }

    init {
        bindService()
    }

    private fun bindService() {
        DualLogFacade.info(TAG, "bindService")
        if (!isBound) {
            val intent = Intent(context, YYMediaForeService::class.java)
            // bindService returns false if the service cannot be bound, and BIND_AUTO_CREATE
            // creates the service if it is not already running.
            isBound =
                context.bindService(
                    intent,
                    connection,
                    Context.BIND_AUTO_CREATE,
                )
        }
        DualLogFacade.info(TAG, "bindService mIsBound:$isBound")
    }

    override fun stopForegroundNotification() {
        val curService = binder?.getService()
        DualLogFacade.info(TAG, "stopServiceForeground stopServiceForeground ")
        curService?.stopForegroundNotification()
        if (curService == null) {
            DualLogFacade.error(TAG, "stopForegroundService warn , service is null")
        }
    }

    override fun startForegroundNotification(id: Int, notification: Notification?) {
        val curService = binder?.getService()
        if (curService != null) {
            DualLogFacade.info(TAG, "startServiceForeground id:$id ")
            curService.startForegroundNotification(id, notification)
        } else {
            DualLogFacade.error(TAG, "startServiceForeground error , service is null  ")
        }
    }


    private companion object {
        const val TAG = "BgForegroundService"
    }
}
