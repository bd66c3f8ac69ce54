/*
 * WeChat web page share: fixes the type to SHARE_WEBPAGE and requires a title, description,
 * thumbnail and web URL.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.auth2.ImageSource
import app.share.WechatShareType

/**
 * 微信分享网页
 */
interface IWechatWebPageBaseConfig : IWechatBaseConfig {
    override val wechatConfig: WechatShareType
        get() = WechatShareType.SHARE_WEBPAGE

    val title : String

    val description : String

    val thumbnail: ImageSource

    val webUrl : String
}
