/*
 * Sets up the live SDK from caller-supplied parameters and hands out component APIs of one shared
 * live room. setLivePlatformParams runs initPlatform, which initializes the SDK, then the channel
 * service, and then installs an auth token callback on the YY live API. The room and each
 * component API are built on first use through Kotlin lazy delegates, and every component getter
 * goes through the same cached room. The SDK is initialized before getYYLiveApi is called, so
 * unless a getter was used earlier, the room is created only after the SDK has its configuration.
 */
package com.yy.apptemplate.host.live

import android.app.Application
import android.os.Looper
import cdn.CdnInitConfig
import com.yy.apptemplate.host.PluginHostService
import com.yy.apptemplate.host.ad.iqiyi.IqiyiLogger
import com.yy.mivero.AuthSDK
import app.util3.SdkConfig2
import appcontext.AppContextHolder
import env.DebugSwitch
import logging.LogRegistry as AppLogger
import kotlinx.coroutines.runBlocking
import app.log.DualLogFacade
import params.LivePlatformParams
import platform.ILivePlatform
import app.host.ServiceLocator
import threads.HandlerThreads
import tv.athena.live.config.ServiceConfigConsumer.ServiceLogDelegate
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.ComponentConfig
import tv.athena.live.api.IAthLiveRoom
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.IExternalSourceApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.LivePlatformConfig
import tv.athena.live.api.config.ViewerConfig
import tv.athena.live.api.riskcontroller.IRiskCoverComponentApi
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.config.AnchorKitConfig
import tv.athena.live.config.ServiceConfig
import tv.athena.live.player.util.GslbSDKConfig
import tv.athena.live.request.env.ServiceEnv
import tv.athena.live.streamaudience.model.CdnPlayerInitParams
import tv.athena.live.streambase.YLKEngine
import tv.athena.live.streambase.api.AuthTokenCallBack
import tv.athena.live.streambase.model.YLKInitParams
import tv.athena.live.streambase.model.CompatParam

class LivePlatform : ILivePlatform {

    companion object {
        private const val TAG = "LivePlatform"
    }

    // Value returned to the live service environment
    private val port = if (isDebugMode() && !isReleaseEnvironment()) 60527 else 10771

    /**
     * Kotlin's default lazy is synchronized, so each factory runs at most once even under
     * concurrent access. The first access to any component API also creates the room.
     */
    private val liveRoomLazy = lazy { createLiveRoom() }
    private val roomInfoApiLazy = lazy { createRoomInfoApi() }
    private val yyLiveApiLazy = lazy { createYYLiveApi() }
    private val mainExternalSourceApiLazy = lazy { resolveExternalSourceApi() }
    private val roomExternalSourceApiLazy = lazy { createRoomExternalSourceApi() }
    private val startLiveApiLazy = lazy { createStartLiveApi() }

    fun getStartLiveApi() = startLiveApiLazy.value

    /**
     * The not-null assertion throws NullPointerException if ServiceLocator has no IChannelService
     * registered.
     */
    fun getChannelService(): IChannelService = ServiceLocator.getService(IChannelService::class.java)!!

    fun getExternalSourceApi(): IExternalSourceApi {
        return mainExternalSourceApiLazy.value
    }

    fun getYYLiveApi() = yyLiveApiLazy.value

    fun getRoomInfoApi() = roomInfoApiLazy.value

    // ILivePlatform

    override fun getAthLiveRoom(): IAthLiveRoom {
        return getLiveRoom()
    }

    override fun setLivePlatformParams(platformParams: LivePlatformParams) {
        IqiyiLogger.appendAndLog(StringBuilder("setLivePlatformParams : params = "), describeParams(platformParams), TAG)
        initPlatform(platformParams)
    }

    private fun initPlatform(platformParams: LivePlatformParams) {
        IqiyiLogger.appendAndLog(StringBuilder("init livePlatformParams="), describeParams(platformParams), TAG)

        // 1.init live
        initLiveSdk(platformParams)

        // 3.init services below

        // 3.1 init channel service
        initChannelService()

        // 3.2 set auth token
        getYYLiveApi().setAuthTokenCallback(object : AuthTokenCallBack {
            // AuthSDK is queried on every callback invocation, so the token is not cached here.
            override fun getAuthWebToken(): String {
                return AuthSDK.getWebToken()
            }
        })
    }

    private fun initLiveSdk(platformParams: LivePlatformParams) {
        YLKEngine.getInstance().setInitThunderBolt(true)
        AppLogger.setUploadType(2)

        // Logging follows only the test-environment switch. For example, a non-debug build with
        // isTestEnv() true still enables it.
        val isEnableLog = !isReleaseEnvironment()
        val compatParam = CompatParam()
        val appVer = PluginHostService.getPluginVersion()
        DualLogFacade.info(TAG, "live platform app version: $appVer")
        // The same YLKInitParams instance is given to both the anchor and viewer module configs
        // below. hostVersion reuses the plugin version logged just above.
        val initParams = YLKInitParams(
            getApplication(),
            platformParams.appId,
            platformParams.thunderAppId,
            platformParams.sceneId,
            isEnableLog,
            platformParams.appName,
            platformParams.businessName,
            platformParams.businessVersion,
            platformParams.appFaction,
            compatParam
        ).apply {
            addTailLight(1, "4117")
            hostId = SdkConfig2.getAppId()
            hostVersion = appVer
            appFaction = platformParams.appFaction
            looper = HandlerThreads.workThread().looper
        }

        //cdn初始化
        val cdnPlayerInitParams =
            CdnPlayerInitParams(
                1,
                "",
                Looper.myLooper(),
            )
        //GSLB
        val gslbSDKConfig = GslbSDKConfig().apply {
            application = getApplication()
            // GSLB printing follows the debug switch alone, unlike isEnableLog, which follows the
            // test-environment switch.
            shouldGslbPrintLog = isDebugMode()
            gslbAppId = "YOUR_GSLB_APP_ID"
        }

        // 配置初始化参数
        val cdnInitConfig = CdnInitConfig(cdnPlayerInitParams, gslbSDKConfig)

        // Every module config, the log delegate and the application context are collected into one
        // LivePlatformConfig, which is handed to the SDK in a single init call.
        val platformConfig = LivePlatformConfig().apply {
            // 推流模块初始化
            addModelConfig(AnchorKitConfig().apply {
                params = initParams
            })
            // 设置服务环境配置
            addModelConfig(ServiceConfig().apply {
                serviceEnv = object : ServiceEnv {
                    // srcServiceType is ignored, including null, and every service type maps to
                    // port: 60527 when debug and test environment are both on, and 10771
                    // otherwise.
                    override fun mapServiceType(srcServiceType: Int?): Int {
                        return port
                    }
                }
            })
            // 拉流模块初始化
            addModelConfig(ViewerConfig().apply {
                // The viewer module receives the CDN/GSLB config built above together with the
                // shared init params.
                cdnInitParams = cdnInitConfig
                params = initParams
            })
            // 推流模块初始化
            addModelConfig(AnchorKitConfig().apply {
                params = initParams
            })
            // Routes the SDK's own log output through AthenaLogDelegate into DualLogFacade.
            setLogDelegate(AthenaLogDelegate())
            setApplicationContext(getApplication())
        }
        LivePlatformSdk.getInstance().init(platformConfig)
    }

    private fun initChannelService() {
        val channelParams = ICSInitParams(ServiceLogDelegate())
        // getChannelService asserts that the service exists, so this step throws if ServiceLocator
        // cannot supply it.
        getChannelService().init(channelParams)
    }

    private fun describeParams(platformParams: LivePlatformParams): String {
        // Builds a readable one-line summary used only for the log calls. String fields are
        // wrapped in single quotes so that empty values stay visible.
        return "LivePlatformParams(appId=${platformParams.appId}, thunderAppId=${platformParams.thunderAppId}, sceneId=${platformParams.sceneId}, appName='${platformParams.appName}', businessName='${platformParams.businessName}', businessVersion='${platformParams.businessVersion}', appFaction=${platformParams.appFaction})"
    }

    private fun getApplication(): Application {
        return AppContextHolder.getApplication()
    }

    private fun isDebugMode(): Boolean = DebugSwitch.isDebug()

    /**
     * Release here means the test-environment switch is off, regardless of the debug flag.
     */
    private fun isReleaseEnvironment(): Boolean = !DebugSwitch.isTestEnv()

    private fun getLiveRoom(): IAthLiveRoom {
        return liveRoomLazy.value
    }

    private fun createRoomInfoApi(): IRoomInfoComponentApi {
        // Room info is one of the components requested by lazyLoadComponents in createLiveRoom.
        return getLiveRoom().getLiveRoomComponentApi(IRoomInfoComponentApi::class.java)
    }

    private fun createStartLiveApi(): IBaseStartLiveComponentApi {
        return getLiveRoom().getLiveRoomComponentApi(IBaseStartLiveComponentApi::class.java)
    }

    private fun createYYLiveApi(): IYYLiveComponentApi {
        return getLiveRoom().getLiveRoomComponentApi(IYYLiveComponentApi::class.java)
    }

    private fun resolveExternalSourceApi(): IExternalSourceApi {
        // On the main thread the API is resolved directly. On any other thread, runBlocking
        // suspends the caller until the lookup finishes on the work dispatcher. Because
        // mainExternalSourceApiLazy caches the result, only the first call takes this path.
        return if (Looper.getMainLooper().isCurrentThread) {
            getRoomExternalSourceApi()
        } else {
            runBlocking(HandlerThreads.workDispatcher()) {
                getRoomExternalSourceApi()
            }
        }
    }

    private fun getRoomExternalSourceApi(): IExternalSourceApi {
        return roomExternalSourceApiLazy.value
    }

    private fun createRoomExternalSourceApi(): IExternalSourceApi {
        return getLiveRoom().also {
            // The external source component is not in the set loaded at room creation, so it is
            // requested here before being fetched from the room.
            it.lazyLoadComponents(
                ComponentConfig.Builder()
                    .addComponent(IExternalSourceApi::class.java)
                    .build()
            )
        }.getLiveRoomComponentApi(IExternalSourceApi::class.java)
    }

    private fun createLiveRoom(): IAthLiveRoom {
        // Only the channel component is set at creation. The six listed below, including the ones
        // returned by the getters above, are added right afterwards through lazyLoadComponents on
        // the new room.
        return LivePlatformSdk.getInstance().createLiveRoom(IAthLiveRoom.AthLiveRoomInitParams().apply {
            componentConfig = ComponentConfig.Builder()
                .addComponent(
                    ILiveKitChannelComponentApi::class.java
                )
                .build()
        }).also {
            it.lazyLoadComponents(
                ComponentConfig.Builder()
                    .addComponent(IBaseStartLiveComponentApi::class.java)
                    .addComponent(ILinkMicComponentApi::class.java)
                    .addComponent(IRoomInfoComponentApi::class.java)
                    .addComponent(IYYLiveComponentApi::class.java)
                    .addComponent(IYYViewerComponentApi::class.java)
                    .addComponent(IRiskCoverComponentApi::class.java)
                    .build()
            )
        }
    }
}
