package decoding

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import app.live.log.Logger2
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.utils.YLKAppForeBackground

/**
 * The viewer's decode state: which hardware decoders the device has, whether the app turned H.264 /
 * H.265 hardware decoding on or off (null until it says), whether H.265 streams may be chosen (the
 * device supports it and the media config enables it, re-read by notifyChanged), and whether the app
 * has just come back from the background (read once by the next stream query), and whether the viewer
 * plays the mixed stream.
 */
object ConnectionState {
    private const val TAG = "ConnectionState"
    private const val MIME_H264 = "video/avc"
    private const val MIME_H265 = "video/hevc"

    @Volatile
    private var h264DecodeEnabled: Boolean? = null

    @Volatile
    private var h265DecodeEnabled: Boolean? = null

    @Volatile
    private var support265: Boolean? = null

    @Volatile
    private var wentBackground = false

    @Volatile
    private var needMixture = true

    @Volatile
    private var backToApp = false

    private val hwDecoders: Set<String> by lazy { findHardwareDecoders() }

    init {
        YLKAppForeBackground.addListener(object : YLKAppForeBackground.AppForeOrBackgroundListener {
            override fun onAppBackground() {
                wentBackground = true
            }

            override fun onAppForeground() {
                if (wentBackground) {
                    backToApp = true
                }
            }
        })
    }

    private fun findHardwareDecoders(): Set<String> {
        val found = HashSet<String>()
        try {
            for (info in MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos) {
                if (info.isEncoder || !isHardware(info)) {
                    continue
                }
                for (type in info.supportedTypes) {
                    found.add(type.lowercase())
                }
            }
        } catch (t: Throwable) {
            Logger2.errorWithThrowable(TAG, "findHardwareDecoders error", t)
        }
        return found
    }

    private fun isHardware(info: MediaCodecInfo): Boolean {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            return info.isHardwareAccelerated
        }
        val name = info.name.lowercase()
        return !name.startsWith("omx.google.") && !name.startsWith("c2.android.")
    }

    fun isH264HwDecodeSupported(): Boolean = hwDecoders.contains(MIME_H264)

    fun isH265HwDecodeSupported(): Boolean = hwDecoders.contains(MIME_H265)

    fun setH264DecodeEnabled(enabled: Boolean) {
        h264DecodeEnabled = enabled
    }

    fun setH265DecodeEnabled(enabled: Boolean) {
        h265DecodeEnabled = enabled
        support265 = null
    }

    fun isUse264hwDecode(): Boolean? = h264DecodeEnabled

    fun isUse265hwDecode(): Boolean? = h265DecodeEnabled

    /**
     * H.265 streams may be chosen when the device decodes H.265 in hardware, the app has not turned
     * H.265 hardware decoding off, and the media config enables H.265 decoding.
     */
    fun isSupport265(): Boolean {
        var value = support265
        if (value == null) {
            val config = Env.getInstance().mediaConfig
            value = isH265HwDecodeSupported() && h265DecodeEnabled != false &&
                    config != null && config.h265DecodeEnable == 1
            support265 = value
        }
        return value
    }

    /** The media config changed: H.265 support is read again on the next isSupport265. */
    fun notifyChanged() {
        support265 = null
        Logger2.info(TAG, "notifyChanged support265:${isSupport265()}")
    }

    /**
     * Whether the viewer plays the mixed stream (true, the default) or the separate seats; the
     * audience sets it when the role changes the mode.
     */
    fun setNeedMixture(value: Boolean) {
        needMixture = value
    }

    fun isNeedMixture(): Boolean = needMixture

    /** True once after the app came back from the background; the caller's query consumes it. */
    fun isBackToApp(): Boolean {
        val value = backToApp
        backToApp = false
        return value
    }
}
