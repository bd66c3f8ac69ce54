package tv.athena.live.api.playstatus

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels

/**
 * desc: 提供除自定义数据回传外的其他回调
 */
@Deprecated("业务请使用 AbsMiscEventHandler")
interface IMiscEventHandler {
    /**
     * 播放调试信息
     */
    fun onCdnPlayerLineDebugInfo(player: ILivePlayer?, info: PlayerMessageModels.CdnPlayLineInfo?)

    /**
     * p2p调试信息
     */
    fun onPCdnDebugInfo(info: PlayerMessageModels.PCdnDebugInfo?)

    /**
     * 播放切流失败
     */
    fun onSwitchQualityFail()

    /**
     * 播放cdnIp信息
     */
    fun onCdnIpInfo(player: ILivePlayer?, info: PlayerMessageModels.CdnIpInfo?)

    /**
     * 主播端ip信息
     */
    fun onAnchorSysIpInfo(info: PlayerMessageModels.ThunderIpInfo?)
}
