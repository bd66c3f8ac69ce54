package com.yy.yyvoicetool

import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import app.log.DualLogFacade
import app.velsarix.CalteNiaPluginManager
import app.sharing.SRLogger
import app.host.ServiceLocator
import com.yy.apptemplate.host.HostInitializer
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.http.HttpServiceImpl
import com.yy.apptemplate.host.live.SrLogProxy
import com.yy.apptemplate.host.registry.HostServices
import tv.athena.live.LiveServiceRegistry
import tv.athena.live.streamaudience.LiveAudienceServiceRegistry
import tv.athena.registry.AthenaServiceRegistry
import vendor.VendorServiceRegistry
import tv.athena.filetransfer.api.IFileTransferService
import tv.athena.feedback.api.IFeedbackService
import com.yy.yynet.YyNetServiceRegistry
import tv.athena.util.AppRuntimeInfo
import startup.AppBootstrap
import appcontext.AppContextHolder

class BDGAssistApplication:MultiDexApplication() {


    override fun attachBaseContext(base: Context?) {
        // The start time is recorded before super.attachBaseContext, at the earliest callback the
        // application receives.
        AppContextHolder.setStartTime(System.currentTimeMillis())
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()
        AppContextHolder.setApplication(this)
        YyNetServiceRegistry.register()
        HostInjects.register(PlatformProvider())
        // Each part's services go into the one registry before HostInitializer.init looks up the log service;
        // the host's last, as its protocol service starts on the signalling SDK registered before it.
        AthenaServiceRegistry.register()
        LiveServiceRegistry.register()
        LiveAudienceServiceRegistry.register()
        VendorServiceRegistry.register()
        HostServices.register()
        HostInitializer.init(this)
        DualLogFacade.info(TAG, "apk build version: 1095")
        AppBootstrap.init(this)
        //解决多进程使用WebView时崩溃问题
        if (!AppRuntimeInfo.isMainProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android P, processes may not share one WebView data directory. The suffix must
            // be set before any WebView is created in this process, and it is only set when AppRuntimeInfo.isMainProcess
            // is false.
            WebView.setDataDirectorySuffix(
                AppRuntimeInfo.processName!!
            )
        }

        // The safe call skips the client setup when no IFileTransferService is registered.
        ServiceLocator.ServiceManagerHolder.getService(
            IFileTransferService::class.java
        )?.setHttpClient(HttpServiceImpl.getDnsClient())
        ServiceLocator.ServiceManagerHolder.getService(IFeedbackService::class.java)?.setHttpClient(HttpServiceImpl.getDnsClient())

        if (AppRuntimeInfo.isMainProcess){
            CalteNiaPluginManager.start();
        }

        SRLogger.setProxy(SrLogProxy())
    }

    override fun onLowMemory() {
        super.onLowMemory()
        DualLogFacade.info(TAG, "on low memory")
    }

    override fun onTerminate() {
        super.onTerminate()
        DualLogFacade.info(TAG, "on terminate")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        DualLogFacade.info(TAG, "on trim memory: $level")

    }

    companion object {
        const val TAG = "BDGAssistApplication"
    }

    init {
         // The instance initializer runs at construction, before attachBaseContext and onCreate,
         // so the library is loaded before either callback.
         System.loadLibrary("yyshellv2")
    }
}
