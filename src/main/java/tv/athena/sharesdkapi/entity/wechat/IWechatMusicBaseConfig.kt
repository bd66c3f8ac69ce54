/*
 * WeChat music share: fixes the type to SHARE_MUSIC and requires a title, description, thumbnail,
 * music URL and target URL.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.auth2.ImageSource
import app.share.WechatShareType

/**
 * 微信分享音乐
 */
interface IWechatMusicBaseConfig : IWechatBaseConfig {
    override val wechatConfig: WechatShareType
        get() = WechatShareType.SHARE_MUSIC

    val title : String

    val description : String

    val thumbnail: ImageSource

    val musicUrl : String

    val targetUrl : String
}
