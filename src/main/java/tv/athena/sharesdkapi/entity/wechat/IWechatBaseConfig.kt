/*
 * WeChat share config adding the WechatShareType; the platform is left to implementers.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.share.WechatShareType
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface IWechatBaseConfig : ISupportPlatformConfig {
    val wechatConfig: WechatShareType
}
