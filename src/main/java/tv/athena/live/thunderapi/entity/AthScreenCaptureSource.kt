package tv.athena.live.thunderapi.entity

import android.media.projection.MediaProjection

/**
 * 屏幕捕获源.
 */
data class AthScreenCaptureSource(
    /**
     * 同 MediaProjectionManager#getMediaProjection(int, Intent)。
     */
    val mediaProjection: MediaProjection
) {
}
