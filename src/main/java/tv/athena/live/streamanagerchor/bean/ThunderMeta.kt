package tv.athena.live.streamanagerchor.bean

import androidx.annotation.Keep

/**
 * 视频源数据
 */
@Keep
data class ThunderMeta(
        /** 房间名 **/
        val thunderRoom: String,
        /** 用户名 **/
        val thunderUid: String
)
