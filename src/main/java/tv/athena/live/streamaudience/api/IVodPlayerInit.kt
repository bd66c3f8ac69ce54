package tv.athena.live.streamaudience.api

/**
 * The viewer settings that the CDN player reads at start-up (VodPlayerInitImpl).
 */
interface IVodPlayerInit {
    fun getVideoViewType(): String?

    fun getCdnSurfaceView(): String

    fun isHardDecodeOutputToBuffer(): Boolean

    fun isUse264hwDecode(): Boolean?

    fun isUse265hwDecode(): Boolean?

    fun getVideoCut(): Int?

    fun setUseP2p(useP2p: Boolean)
}
