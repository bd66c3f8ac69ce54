/*
 * Integer codes for media kinds: audio 1, video 2, both 3.
 */
package tv.athena.live.api.entity

import androidx.annotation.Keep

@Keep
class MediaType {
    companion object{
        const val AUDIO = 1
        const val VIDEO = 2
        const val AV = 3
    }
}
