/*
 * Adapts the player's screenshot callback to VideoScreenShotCallback, passing each bitmap, null
 * included, straight to the wrapped callback.
 */
package tv.athena.live.streamaudience.audience.play.cdn

import android.graphics.Bitmap
import tv.athena.live.player.ScreenShotCallback
import tv.athena.live.streamaudience.audience.play.screenshot.VideoScreenShotCallback

class CdnScreenShotForwarder(val callback: VideoScreenShotCallback) : ScreenShotCallback {
    override fun onScreenShot(bitmap: Bitmap?) {
        callback.onVideoScreenShot(bitmap)
    }
}
