package tv.athena.live.streamaudience.audience.play.screenshot

import android.graphics.Bitmap

/**
 * Receives the current video frame of a player (null when there is none).
 */
interface VideoScreenShotCallback {
    fun onVideoScreenShot(screenShot: Bitmap?)
}
