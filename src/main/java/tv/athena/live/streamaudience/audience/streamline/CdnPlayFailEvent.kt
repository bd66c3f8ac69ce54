/*
 * Wraps a single integer failure code for playback and defines the known code values as constants.
 * The constructor does not check the code against those constants, so any Int can be wrapped, and
 * two events are equal exactly when their codes match. The constants fall into numeric groups: 101
 * to 104 for the line-switching and subscribe stage, 1000 to 1008 for network faults, 2000 to 2002
 * for probing and reading video, 3000 for seek, 4000 and 4001 for cache, 5000 and 5001 for
 * decoding, and 6001 for an unavailable resource.
 */
package tv.athena.live.streamaudience.audience.streamline

import androidx.annotation.Keep

/**
 * Keep tells the shrinker to retain this class and its members even when no code path appears to
 * reference them.
 */
@Keep
data class CdnPlayFailEvent(val code: Int) {

    /**
     * Declaration order is not numeric: 1000 comes after 1008 and 3000 after 5001, so look codes
     * up by value.
     */
    companion object {

        /**
         * 切换主备线阶段
         */
        /**
         * 切换主备线阶段: SMS subscribe请求错误
         */
        const val LINE_REQ_FAIL_ON_STAGE_CHANGE = 101

        /**
         * SMS subscribe请求错误
         */
        const val LINE_REQ_FAIL_ON_SUBSCRIBE = 102

        /**
         * 备用线获取代理后检测发现不可播放, 需切回主线
         */
        const val BACK_UP_LINE_UN_USABLE = 103

        /**
         * 线路主动强制主备切换（一般是P2P的流媒体url获取失败）
         */
        const val LINE_PLAY_NET_ERROR = 104

        /**
         * 主备线播放阶段
         */

        /**
         * 播放器播放视频时网络连接错误
         */
        const val PLAYER_ERROR_HTTP_ERROR: Int = 1001

        /**
         * 播放器播放视频时连接超时
         */
        const val PLAYER_ERROR_CONNECT_ERROR: Int = 1002

        /**
         * 播放器播放视频时拨号超时
         */
        const val PLAYER_ERROR_CONNECT_TIMEOUT_ERROR: Int = 1003

        /**
         * 播放器播放视频时接受响应超时
         */
        const val PLAYER_ERROR_RESPONSE_TIMEOUT_ERROR: Int = 1004

        /**
         * 播放器播放视频时接受数据超时
         */
        const val PLAYER_ERROR_REV_DATA_TIMEOUT_ERROR: Int = 1005

        /**
         * 播放器播放视频时p2p解析流媒体地址失败
         */
        const val PLAYER_ERROR_PARSE_URL_FAIL_P2P: Int = 1007

        /**
         * 播放器播放视频时p2p v4接口解析流媒体地址失败
         */
        const val PLAYER_ERROR_PARSE_URL_V4_FAIL_P2P: Int = 1008

        /**
         * 播放器播放视频时域名解析失败
         */
        const val PLAYER_ERROR_DNSRESOLVE_ERROR: Int = 1000

        /**
         * 播放器识别视频时发生错误
         */
        const val PLAYER_ERROR_PROBE_VIDEO_ERROR: Int = 2000

        /**
         * 播放器识别视频header时发生错误
         */
        const val PLAYER_ERROR_READ_VIDEO_HEADER_ERROR: Int = 2001

        /**
         * 播放器读取视频数据时发生错误
         */
        const val PLAYER_ERROR_READ_VIDEO_FRAME_ERROR: Int = 2002

        /**
         * 播放器缓存读取时发生错误
         */
        const val PLAYER_ERROR_CACHE_READ_ERROR: Int = 4000

        /**
         * 播放器缓存保存时发生错误
         *
         */
        const val PLAYER_ERROR_CACHE_WRITE_ERROR: Int = 4001

        /**
         * 播放器解码视频时发生错误
         */
        const val PLAYER_ERROR_DECODE_ERROR: Int = 5000

        /**
         * 播放器创建解码器时发生错误
         */
        const val PLAYER_ERROR_CREATE_CODEC_ERROR: Int = 5001

        /**
         * 播放器seek时发生错误
         */
        const val PLAYER_ERROR_SEEK_ERROR: Int = 3000

        /**
         * 播放资源不可用
         */
        const val PLAYER_ERROR_RESOURCE_UNAVAILABLE: Int = 6001
    }
}
