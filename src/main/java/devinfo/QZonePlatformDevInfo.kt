package devinfo

import app.auth2.SharePlatform
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * QQ Zone 开发者信息
 *
 * @param appId APPID
 * @param appKey APPKEY
 * @param enable 是否启用，默认：开启
 * @param bypassApproval 是否跳过审批，默认：false
 * @param shortLinkConversationEnable 短链接分享时是否支持跳转指定 QQ 对话，默认：true
 */
data class QZonePlatformDevInfo(
        val appId: String,
        val appKey: String,
        val bypassApproval: Boolean = false,
        val shortLinkConversationEnable: Boolean = true,
        val enable: Boolean = true
) : IPlatformDevInfo {

    /**
     * Same fields as QQPlatformDevInfo. Only this platform tag differs, and the two classes never
     * compare equal.
     */
    override val sdkInfo: SharePlatform = SharePlatform.QZonePlatform
}
