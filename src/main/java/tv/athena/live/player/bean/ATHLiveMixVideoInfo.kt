/*
 * Holds one mix-video entry: a user id, its layout region and an Int content type.
 */
package tv.athena.live.player.bean

import androidx.annotation.Keep

@Keep
data class ATHLiveMixVideoInfo(
        val uid: String,
        /**
         * 对应uid用户占比区域信息
         */
        val info: ATHMixLayoutVideoInfo,
        val frameContentTYpe: Int
)
