/*
 * Provides a screenshot callback whose handler ignores the delivered bitmap, so subclasses
 * override only what they need.
 */
package tv.athena.live.player

import android.graphics.Bitmap

open class EmptyScreenShotCallback :ScreenShotCallback {
    override fun onScreenShot(bitmap: Bitmap?) {
    }
}
