package tv.athena.live

import app.host.ServiceLocator
import tv.athena.live.channel.IChannelService
import tv.athena.live.channel.impl.ChannelServiceImpl
import tv.athena.live.streamanagerchor.AnchorKitApiImpl
import tv.athena.live.streamanagerchor.api.IAnchorKitApi
import tv.athena.live.thunderapi.IAthThunderEngineApi
import tv.athena.live.thunderimpl.AthThunderEngineImpl

/**
 * 直播间 SDK 的 @ServiceRegister 服务，在应用启动时登记到 ServiceLocator（首次查找时创建，之后共用）。
 */
object LiveServiceRegistry {
    fun register() {
        ServiceLocator.register(IChannelService::class.java) { ChannelServiceImpl() }
        ServiceLocator.register(IAnchorKitApi::class.java) { AnchorKitApiImpl() }
        ServiceLocator.register(IAthThunderEngineApi::class.java) { AthThunderEngineImpl() }
    }
}
