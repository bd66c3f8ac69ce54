/*
 * An immutable, read-only pairing of a nullable uid with an integer volume.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ProxyAudioVolumeInfo (
        /**
         * 用户ID
         */
        val uid: String?,
        /**
         * 声音大小
         */
        val volume: Int
)
