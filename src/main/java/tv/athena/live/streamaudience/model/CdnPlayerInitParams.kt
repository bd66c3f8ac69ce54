/*
 * Carries the settings for creating the CDN player; every field except cacheDirectory and looper
 * has a default, and both of those may be null.
 */
package tv.athena.live.streamaudience.model

import android.os.Looper
import android.util.Log
import androidx.annotation.Keep

/**
 * Desc: 初始化cdn player的参数
 */
@Keep
data class CdnPlayerInitParams(
    val logLevel: Int = Log.VERBOSE,
    val cacheDirectory: String?,
    val looper: Looper?,
    val useP2p: Boolean = true,
    val vodVersion: String = "",
    val isPlayerSubProcess: Boolean = false,
    val subProcessParams: HashMap<String, String>? = null
) {
    /**
     * Hand-written, so a new constructor field must be added here to appear in the string.
     */
    override fun toString(): String {
        return "CdnPlayerInitParams(logLevel=$logLevel, cacheDirectory=$cacheDirectory, looper=$looper, useP2p=$useP2p, ,vodVersion=$vodVersion, isPlayerSubProcess=$isPlayerSubProcess, subProcessParams=$subProcessParams, vodVersion=$vodVersion)"
    }
}
