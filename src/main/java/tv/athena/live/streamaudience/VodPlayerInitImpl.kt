/*
 * Implements IVodPlayerInit by reading SystemConfigManager, AudienceConfigManager and
 * ConnectionState at call time, and it writes the P2P flag into CdnSdkInit. @Keep stops shrinking
 * from removing or renaming the class.
 */
package tv.athena.live.streamaudience

import androidx.annotation.Keep
import tv.athena.annotation.ServiceRegister
import tv.athena.live.streamaudience.api.IVodPlayerInit
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streambase.config.system.SystemConfigManager
import decoding.ConnectionState

@Keep
@ServiceRegister(serviceInterface = IVodPlayerInit::class)
class VodPlayerInitImpl :IVodPlayerInit{
    override fun getVideoViewType(): String? {
        return SystemConfigManager.getVideoViewType()
    }

    /**
     * Returns a fixed string, the same default that CdnBridge uses when no view type is
     * configured.
     */
    override fun getCdnSurfaceView(): String {
        return "surfaceview"
    }

    override fun isHardDecodeOutputToBuffer(): Boolean {
        return AudienceConfigManager.INSTANCE.getExternalConfigs().hardDecodeOutputToBuffer
    }

    override fun isUse264hwDecode(): Boolean? {
        return ConnectionState.isUse264hwDecode()
    }

    override fun isUse265hwDecode(): Boolean? {
        return ConnectionState.isUse265hwDecode()
    }

    /**
     * Returns null when no player env is loaded, whereas CdnBridge.getVideoCut returns 0 in that
     * case.
     */
    override fun getVideoCut(): Int? {
        return AudienceConfigManager.INSTANCE.getPlayerEnv()?.videoCut
    }

    /**
     * A later CdnSdkInit.init that finds a player engine overwrites this value from cdnParams.
     */
    override fun setUseP2p(useP2p: Boolean) {
        CdnSdkInit.setUseP2p(useP2p)
    }

}
