package devinfo

import app.auth2.SharePlatform
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * 微信收藏 开发者信息
 *
 * @param appId APPID
 * @param appSecret APP Secret
 * @param enable 是否启用，默认：开启
 */
data class WechatFavoritePlatformDevInfo(
        val appId: String,
        val appSecret: String,
        val enable: Boolean = true
) : IPlatformDevInfo {

    /**
     * Fixed per class and not a constructor parameter, so copy cannot change it.
     */
    override val sdkInfo: SharePlatform = SharePlatform.WechatFavoritePlatform
}
