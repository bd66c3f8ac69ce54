package tv.athena.live.room.api

/**
 * 直播间引擎：提供心跳与网络状态服务，start 之前和 stop 之后为 null。
 */
interface IEngine {
    fun getHeartBeatProvider(): IHeartbeatProvider?

    fun getNetworkProvider(): INetworkProvider?
}
