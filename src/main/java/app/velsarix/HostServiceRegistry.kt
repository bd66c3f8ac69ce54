/*
 * Binds each service interface used by the plugin host to a host implementation by handing
 * ServiceLocator a supplier lambda keyed by the interface's Class. Suppliers come in three kinds:
 * a fixed named reference, a constructor-style call evaluated anew on each invocation, or a
 * delegation to a factory such as ServiceFactory, LoginProvider or ShareApiProvider. The class has
 * no fields, so every instance behaves identically, including the new one created in each
 * CalteNiaPluginManager.onInitialized call.
 */
package app.velsarix

import ads.reward.AdCallback
import ads.reward.AdRequestApi
import ads.reward.AdStateProvider
import ads.reward.HuichuanAdService
import ads.reward.IntentSource
import ads.reward.PayService
import ads.reward.FeedbackService
import ads.reward.PlayerFactory2
import ads.reward.SdkInitializer
import app.dns.ToastService
import app.host.AppInfo2
import app.host.HostContext
import app.host.ServiceLocator
import app.host.Tracker
import app.loader.LoaderProvider
import app.log.DualLogFacade
import app.galvilio.GalvilioCache
import app.push.PushSdkInitializer
import app.report.proto.ReportSender
import app.sharing.NetworkMonitor
import app.state.EnabledStateProvider
import app.stats.StoreProvider
import app.util.ToastImpl
import app.util3.SdkConfig2
import tool.ToolService
import imageapi.ImageLoaderProvider
import imageapi.ImageLoader
import base.yy.apptemplate.api.sofire.ISofireService
import appinfo.RuntimeInfo
import appinfo.SdkInfo
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.ad.huichuan.HuichuanSdkService
import com.yy.apptemplate.host.ad.iqiyi.IqiyiSdkService
import com.yy.apptemplate.host.bgplayservice.BgForegroundServiceStarter
import foreground.ForegroundStarter
import com.yy.apptemplate.host.deeplink.DeepLink
import com.yy.apptemplate.host.feedback.FeedbackServiceImpl
import com.yy.apptemplate.host.http.HttpServiceImpl
import com.yy.apptemplate.host.image.GlideRequestProvider
import com.yy.apptemplate.host.image.GlideSimpleImageLoader
import com.yy.apptemplate.host.network.Network
import com.yy.apptemplate.host.pay.PayServiceImpl
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import com.yy.apptemplate.host.sofire.SofireSdkManager
import com.yy.apptemplate.host.statistics.WellatoStatisticsManager
import com.yy.apptemplate.host.statistics.StatisticsService
import com.yy.apptemplate.host.user.UserRepository
import com.yy.yyvoicetool.host.update.UpdateStateRepository
import d8.PlayerFactory2Impl
import events.EventReporter
import f8.LoginProvider
import f8.ServiceFactory
import faceverify.LoginStateService
import g8.ShareApiProvider
import h4.LoginService
import update.UpdateStateSource as UpdateService
import api.UserApi
import n4.NativeAdapter
import network.RequestApi
import sdk.info.AppSdkInfo
import t3.StatsSource
import t7.LoaderImpl
import tv.athena.sharesdkapi.IShareApi
import appcontext.AppContextHolder
import env.DebugSwitch
import u7.EnabledStateHolder
import updater.config.UpdateStateSource
import v3.CoinService
import linking.DeepLinkSource as DeepLinkService
import w7.IntentSourceImpl
import x3.RoomDataStore
import x7.StatsReporter
import y7.CoinServiceImpl

/**
 * 向 ServiceLocator 注册宿主提供的基础服务实现.
 */
class HostServiceRegistry {

    /**
     * Binds each interface Class to a lambda. The helpers below are not called here; they run only
     * when ServiceLocator invokes the lambda. This runs each time
     * CalteNiaPluginManager.onInitialized is called.
     */
    fun registerBaseApis() {
        DualLogFacade.info(
            logTag,
            "registerBaseApis"
        )

        // Key and supplier names often differ (Tracker here, AdCallback below), so match each
        // entry by its Class argument and the helper's return type, not by name.
        ServiceLocator.register(
            Tracker::class.java
        ) { providePluginHostService() }

        ServiceLocator.register(
            AdCallback::class.java
        ) { provideStatisticsReporter() }

        // This key is updater.config.UpdateStateSource. The update.UpdateStateSource type is
        // imported under the alias UpdateService and registered separately below, so these are two
        // distinct Class keys despite sharing a simple name.
        ServiceLocator.register(
            UpdateStateSource::class.java
        ) { providePrivacyPolicy() }

        // DeepLinkService is an import alias for linking.DeepLinkSource, so the registered key is
        // that class.
        ServiceLocator.register(
            DeepLinkService::class.java
        ) { provideDeepLinkService() }

        ServiceLocator.register(
            ToastService::class.java
        ) { createToast() }

        // Registers the aliased update.UpdateStateSource; its supplier evaluates
        // UpdateStateRepository() through createUpdateService.
        ServiceLocator.register(
            UpdateService::class.java
        ) { createUpdateService() }

        // The RoomDataStore key is served by DebugSwitch.
        ServiceLocator.register(
            RoomDataStore::class.java
        ) { provideRoomDataStore() }

        ServiceLocator.register(
            AdRequestApi::class.java
        ) { createReportSender() }

        ServiceLocator.register(
            HostContext::class.java
        ) { provideHostContext() }

        // LoginStateService and LoginService are separate keys: the first comes from
        // ServiceFactory, the second from LoginProvider.getLoginService.
        ServiceLocator.register(
            LoginStateService::class.java
        ) { createLoginStateService() }

        // Delegates to ServiceFactory on each supplier call, as does the LoginStateService
        // supplier above.
        ServiceLocator.register(
            NativeAdapter::class.java
        ) { createNativeAdapter() }

        // ImageLoader and ImageLoaderProvider are separate keys with separate Glide-based
        // suppliers: a simple loader and a request provider.
        ServiceLocator.register(
            ImageLoader::class.java
        ) { createImageLoader() }

        ServiceLocator.register(
            ImageLoaderProvider::class.java
        ) { createImageCache() }

        ServiceLocator.register(
            UserApi::class.java
        ) { provideUserRepository() }

        // The share API, login service and native adapter are obtained by calling an external
        // factory each time their lambda runs, rather than from a fixed reference.
        ServiceLocator.register(
            IShareApi::class.java
        ) { provideShareApi() }

        ServiceLocator.register(
            LoginService::class.java
        ) { provideLoginService() }

        // EventReporter and AdCallback both map to statistics references: StatisticsService and
        // WellatoStatisticsManager respectively.
        ServiceLocator.register(
            EventReporter::class.java
        ) { provideStatisticsTracker() }

        ServiceLocator.register(
            RequestApi::class.java
        ) { provideHttpService() }

        // AppSdkInfo is the same object that CalteNiaPluginManager reads channel and serverPort
        // from.
        ServiceLocator.register(
            SdkInfo::class.java
        ) { provideSdkInfo() }

        ServiceLocator.register(
            RuntimeInfo::class.java
        ) { createToolService() }


        // EnabledStateProvider resolves to EnabledStateHolder, returned as the same reference on
        // every call.
        ServiceLocator.register(
            EnabledStateProvider::class.java
        ) { provideEnabledStateHolder() }

        ServiceLocator.register(
            CoinService::class.java
        ) { provideCoinService() }

        ServiceLocator.register(
            PayService::class.java
        ) { createPayService() }

         ServiceLocator.register(
             StoreProvider::class.java
        ) { provideGalvilioCache() }


        ServiceLocator.register(
            SdkInitializer::class.java
        ) { providePushSdkInitializer() }

        ServiceLocator.register(
            FeedbackService::class.java
        ) { provideFeedbackService() }

        // StatsSource is backed by StatsReporter, and AppInfo2 below by SdkConfig2; both are
        // returned as fixed references.
        ServiceLocator.register(
            StatsSource::class.java
        ) { provideStatsReporter() }

        ServiceLocator.register(
            AppInfo2::class.java
        ) { provideAppInfo() }

        ServiceLocator.register(
            NetworkMonitor::class.java
        ) { provideNetworkService() }

        ServiceLocator.register(
            LoaderProvider::class.java
        ) { provideLoaderProvider() }

        // PlayerFactory2 is one of nine keys whose supplier evaluates a constructor-style call.
        // The others are the two image keys, RuntimeInfo, PayService, ForegroundStarter,
        // ToastService, UpdateService and AdRequestApi. Whether callers share one instance depends
        // on how often ServiceLocator invokes the lambda.
        ServiceLocator.register(
            PlayerFactory2::class.java
        ) { createPlayerFactory2() }

        ServiceLocator.register(
            HuichuanAdService::class.java
        ) { provideHuichuanSdkService() }

        ServiceLocator.register(
            AdStateProvider::class.java
        ) { provideIqiyiAdService() }

        ServiceLocator.register(
            ForegroundStarter::class.java
        ) { createBackgroundPlayService() }

        ServiceLocator.register(
            IntentSource::class.java
        ) { provideIntentSource() }

        ServiceLocator.register(
            ISofireService::class.java
        ) { provideSofireService() }
    }

    /**
     * Returns the PluginHostService reference itself, so each Tracker supplier call yields the
     * same value.
     */
    private fun providePluginHostService(): Tracker = PluginHostService

    private fun provideStatisticsReporter(): AdCallback = WellatoStatisticsManager

    private fun createNativeAdapter(): NativeAdapter = ServiceFactory.createNativeAdapter()

    private fun createImageLoader(): ImageLoader = GlideSimpleImageLoader()

    private fun createImageCache(): ImageLoaderProvider = GlideRequestProvider()

    private fun provideUserRepository(): UserApi = UserRepository

    private fun provideShareApi(): IShareApi = ShareApiProvider.create()

    private fun provideLoginService(): LoginService = LoginProvider.getLoginService()

    private fun provideStatisticsTracker(): EventReporter = StatisticsService

    private fun provideHttpService(): RequestApi = HttpServiceImpl

    private fun provideSdkInfo(): SdkInfo = AppSdkInfo

    private fun createToolService(): RuntimeInfo = ToolService()

    /**
     * The updater.config UpdateStateSource key resolves to PrivatePolicyRepo.
     */
    private fun providePrivacyPolicy(): UpdateStateSource = PrivatePolicyRepo

    private fun provideEnabledStateHolder(): EnabledStateProvider = EnabledStateHolder

    private fun provideCoinService(): CoinService = CoinServiceImpl

    private fun createPayService(): PayService = PayServiceImpl()

    private fun provideGalvilioCache(): StoreProvider = GalvilioCache

    private fun providePushSdkInitializer(): SdkInitializer = PushSdkInitializer

    private fun provideFeedbackService(): FeedbackService = FeedbackServiceImpl

    private fun provideStatsReporter(): StatsSource = StatsReporter

    private fun provideAppInfo(): AppInfo2 = SdkConfig2

    private fun provideNetworkService(): NetworkMonitor = Network

    private fun provideLoaderProvider(): LoaderProvider = LoaderImpl

    private fun provideDeepLinkService(): DeepLinkService = DeepLink

    private fun createPlayerFactory2(): PlayerFactory2 = PlayerFactory2Impl()

    private fun provideHuichuanSdkService(): HuichuanAdService = HuichuanSdkService

    private fun provideIqiyiAdService(): AdStateProvider = IqiyiSdkService

    private fun createBackgroundPlayService(): ForegroundStarter = BgForegroundServiceStarter()

    private fun provideIntentSource(): IntentSource = IntentSourceImpl

    private fun provideSofireService(): ISofireService = SofireSdkManager

    private fun createToast(): ToastService = ToastImpl()

    /**
     * The return type UpdateService is the alias for update.UpdateStateSource, matching the key
     * this helper is registered under.
     */
    private fun createUpdateService(): UpdateService = UpdateStateRepository()

    private fun provideRoomDataStore(): RoomDataStore = DebugSwitch

    private fun createReportSender(): AdRequestApi = ReportSender()

    /**
     * HostContext resolves to AppContextHolder, the same reference on every call.
     */
    private fun provideHostContext(): HostContext = AppContextHolder

    /**
     * Like createNativeAdapter, this forwards to ServiceFactory on each call.
     */
    private fun createLoginStateService(): LoginStateService = ServiceFactory.createLoginStateService()
}
