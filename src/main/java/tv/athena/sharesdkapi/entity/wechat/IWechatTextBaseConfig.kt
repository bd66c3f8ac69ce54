/*
 * WeChat text share: fixes the type to SHARE_TEXT and requires the text.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.share.WechatShareType

/**
 * 微信分享文本
 */
interface IWechatTextBaseConfig : IWechatBaseConfig {
    override val wechatConfig: WechatShareType
        get() = WechatShareType.SHARE_TEXT

    val text: String
}
