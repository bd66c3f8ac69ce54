/*
 * Holds app name, business name, app id and scene id; @Keep preserves the class during code
 * shrinking.
 */
package tv.athena.live.streambase.model

import androidx.annotation.Keep

@Keep
data class InitParams(val appName: String?, val buzName: String?, val appId: Int, val sceneId: Int)
