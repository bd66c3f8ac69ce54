package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 推流是否积压
 */
@Keep
data class OnPublisherLag (
        val lag: Boolean,
        val uid: String
)
