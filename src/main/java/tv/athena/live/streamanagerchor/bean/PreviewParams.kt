/*
 * Carries a preview's render mode and video mirror mode as plain integer codes.
 */
package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

@Keep
data class PreviewParams(val renderMode: Int, val videoMirrorMode: Int)
