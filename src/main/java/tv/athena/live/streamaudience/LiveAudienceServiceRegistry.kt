package tv.athena.live.streamaudience

import app.host.ServiceLocator
import app.stream.report.SMWellatoReportApiImpl
import tv.athena.live.player.IAthLivePlayerEngine
import tv.athena.live.player.IAthLivePlayerStatisticsService
import tv.athena.live.player.IGslb
import tv.athena.live.player.vodplayer.VodAthLivePlayerStatisticsServiceImpl
import tv.athena.live.player.vodplayer.VodPlayerEngineImpl
import tv.athena.live.player.vodplayer.utils.GslbIml
import tv.athena.live.streamaudience.abtest.decgear.DescGearAbTestApiImpl
import tv.athena.live.streamaudience.api.AudienceJsonApiImpl
import tv.athena.live.streamaudience.api.IAudienceJsonApi
import tv.athena.live.streamaudience.api.IAudienceKitApi
import tv.athena.live.streamaudience.api.IDescGearAbTestApi
import tv.athena.live.streamaudience.api.IVodPlayerInit
import tv.athena.live.streamaudience.api.IVodPlayerInitApi
import tv.athena.live.streambase.EnvApiImpl
import tv.athena.live.streambase.YLKEngineApiImpl
import tv.athena.live.streambase.api.IEnvApi
import tv.athena.live.streambase.api.ISMWellatoReportApi
import tv.athena.live.streambase.api.IYLKEngineApi

/**
 * 向 ServiceLocator 注册直播观看端（stream base、audience、player）的服务实现：每个 @ServiceRegister
 * 类按它声明的接口注册，在第一次查找时创建。
 */
object LiveAudienceServiceRegistry {

    fun register() {
        ServiceLocator.register(IAudienceKitApi::class.java) { AudienceKitApiImpl() }
        ServiceLocator.register(IVodPlayerInitApi::class.java) { VodPlayerInitApiImpl() }
        ServiceLocator.register(IVodPlayerInit::class.java) { VodPlayerInitImpl() }
        ServiceLocator.register(IDescGearAbTestApi::class.java) { DescGearAbTestApiImpl() }
        ServiceLocator.register(IEnvApi::class.java) { EnvApiImpl() }
        ServiceLocator.register(IYLKEngineApi::class.java) { YLKEngineApiImpl() }
        ServiceLocator.register(IAthLivePlayerEngine::class.java) { VodPlayerEngineImpl() }
        ServiceLocator.register(IGslb::class.java) { GslbIml() }
        ServiceLocator.register(IAthLivePlayerStatisticsService::class.java) { VodAthLivePlayerStatisticsServiceImpl() }
        ServiceLocator.register(IAudienceJsonApi::class.java) { AudienceJsonApiImpl() }
        ServiceLocator.register(ISMWellatoReportApi::class.java) { SMWellatoReportApiImpl() }
    }
}
