package devinfo

import app.auth2.SharePlatform
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * 微信朋友圈 开发者信息
 *
 * @param appId APPID
 * @param appSecret APP Secret
 * @param enable 是否启用，默认：开启
 * @param bypassApproval 是否跳过审批，默认：false
 */
data class WechatMomentsPlatformDevInfo(
        val appId: String,
        val appSecret: String,
        val bypassApproval: Boolean = false,
        val enable: Boolean = true
) : IPlatformDevInfo {

    /**
     * Unlike the favorite variant, this adds bypassApproval. The platform tag stays fixed and
     * cannot be configured.
     */
    override val sdkInfo: SharePlatform = SharePlatform.WechatMomentsPlatform
}
