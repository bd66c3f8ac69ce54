/*
 * Immutable player start options; gear, switch strategy and line default to -1, and audio and
 * video to enabled, unless given.
 */
package tv.athena.live.api.entity

data class BasePlayerStartParams(
        val inputLiveInfoJson: String?,
        val uid: Long,
        val enableVideo: Boolean = true,
        val enableAudio: Boolean = true,
        val videoGear: Int = -1,
        val qualitySwitchStrategy: Int = -1,
        val cdps: String?,
        val subSid: String? = null,
        val lineNo: Int = -1,
)
