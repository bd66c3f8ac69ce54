package devinfo

import app.auth2.SharePlatform
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

/**
 * QQ 开发者信息
 *
 * @param appId APPID
 * @param appKey APPKEY
 * @param enable 是否启用，默认：开启
 * @param bypassApproval 是否跳过审批，默认：false
 * @param shortLinkConversationEnable 短链接分享时是否支持跳转指定 QQ 对话，默认：true
 */
data class QQPlatformDevInfo(
        val appId: String,
        val appKey: String,
        val bypassApproval: Boolean = false,
        val shortLinkConversationEnable: Boolean = true,
        val enable: Boolean = true
) : IPlatformDevInfo {

    /**
     * Declared in the body, so it is left out of equals, hashCode, toString and copy.
     */
    override val sdkInfo: SharePlatform = SharePlatform.QqPlatform
}
