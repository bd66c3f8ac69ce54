package com.yy.apptemplate.host.registry

import ads.reward.NativeAdViewProvider
import app.channel.ModuleRegistrar
import app.host.ServiceLocator
import app.logging.KLogService
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.apppage.qrcode.QrCodePageFactory
import com.yy.apptemplate.host.live.LivePlatform
import com.yy.apptemplate.host.login.LoginSdkServiceImpl
import com.yy.apptemplate.host.protocol.ProtocolServiceImpl
import com.yy.apptemplate.host.signal.SignalServiceImpl
import contracts.SelectTimeServiceImpl
import h4.ProtocolService
import platform.ILivePlatform
import sdk.SDKService
import signalapi.SignalService
import tv.athena.klog.api.ILogService

/**
 * Registers the host part's services that no generated registry creates here, and the statistics
 * modules. Each service is built at its first lookup. The app start calls register once, before
 * HostInitializer.init (which configures the log service registered here).
 */
object HostServices {
    fun register() {
        ServiceLocator.register(ILogService::class.java) { KLogService() }
        ServiceLocator.register(SignalService::class.java) { SignalServiceImpl() }
        ServiceLocator.register(ProtocolService::class.java) { ProtocolServiceImpl() }
        ServiceLocator.register(ILivePlatform::class.java) { LivePlatform() }
        ServiceLocator.register(NativeAdViewProvider::class.java) { QrCodePageFactory() }
        ServiceLocator.register(SelectTimeServiceImpl::class.java) { SelectTimeServiceImpl() }
        ServiceLocator.register(SDKService::class.java) { LoginSdkServiceImpl() }
        // The host's own protocol channel serves entertainment protocol requests until a page
        // hands in another one.
        PluginHostService.setProtocolChannel(ServiceLocator.get(ProtocolService::class.java))
        ModuleRegistrar.register()
    }
}
