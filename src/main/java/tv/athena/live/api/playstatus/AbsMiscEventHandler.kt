/*
 * Implements every IMiscEventHandler callback as a no-op; being open and non-abstract, it can be
 * instantiated directly or subclassed to override only selected callbacks.
 */
package tv.athena.live.api.playstatus

import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.audience.play.playermessage.PlayerMessageModels

/**
 * desc: 提供除自定义数据回传外的其他回调
 */
open class AbsMiscEventHandler : IMiscEventHandler {
    override fun onCdnPlayerLineDebugInfo(player: ILivePlayer?, info: PlayerMessageModels.CdnPlayLineInfo?) {}
    override fun onPCdnDebugInfo(info: PlayerMessageModels.PCdnDebugInfo?) {}
    /**
     * Takes no arguments, so the failed switch itself is not identified.
     */
    override fun onSwitchQualityFail() {}
    override fun onCdnIpInfo(player: ILivePlayer?, info: PlayerMessageModels.CdnIpInfo?) {}
    override fun onAnchorSysIpInfo(info: PlayerMessageModels.ThunderIpInfo?) {}
}
