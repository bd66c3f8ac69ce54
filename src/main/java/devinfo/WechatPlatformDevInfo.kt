package devinfo

import app.auth2.SharePlatform
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * 微信平台信息
 * @param appId 微信平台应用ID
 * @param appSecret 微信平台应用Secret
 * @param userName 微信小程序ID(原始ID)
 * @param path 微信小程序路径
 * @param bypassApproval 是否跳过审核
 * @param enable 是否启用该平台能力
 */
data class WechatPlatformDevInfo(
    val appId: String,
    val appSecret: String,
    val userName: String = "",
    val path: String = "",
    val bypassApproval: Boolean = false,
    val enable: Boolean = true
) : IPlatformDevInfo {
    /**
     * Fixed in the class body, so every instance reports WechatPlatform and copy() cannot change
     * it.
     */
    override val sdkInfo: SharePlatform = SharePlatform.WechatPlatform
}
