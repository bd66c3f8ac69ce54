/*
 * Callback passed to IYLKCameraApi.takeOriginScreenShot, which hands the captured frame over as a
 * Bitmap.
 */
package tv.athena.live.streamanagerchor.api

import android.graphics.Bitmap

interface IOriginScreenShot {

    fun originScreenShot(bitmap: Bitmap)
}
