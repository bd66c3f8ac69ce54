package devinfo

import app.auth2.SharePlatform
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * 微博平台信息
 * @param appKey 微博平台appKey
 * @param appSecret 微博平台appSecret
 * @param redirectUrl 微博平台回调url
 * @param enable 是否启用该平台能力
 */
data class WeiboPlatformDevInfo(
    val appKey: String,
    val appSecret: String,
    val redirectUrl: String,
    val enable: Boolean = true
) : IPlatformDevInfo {

    /**
     * Declared in the body, not the constructor, so equals, hashCode and copy ignore it.
     */
    override val sdkInfo: SharePlatform = SharePlatform.SinaWeiboPlatform
}
