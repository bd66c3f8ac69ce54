/*
 * Declares the deprecated single callback that receives a nullable screenshot Bitmap.
 */
package tv.athena.live.player

import android.graphics.Bitmap

@Deprecated("业务请使用 AbsScreenShotCallback")
interface ScreenShotCallback {
    fun onScreenShot(bitmap: Bitmap?)
}
