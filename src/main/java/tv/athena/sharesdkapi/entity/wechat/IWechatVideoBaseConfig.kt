/*
 * WeChat video share: fixes the type to SHARE_VIDEO and requires a title, description, thumbnail
 * and video URL.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.auth2.ImageSource
import app.share.WechatShareType

/**
 * 微信分享视频
 */
interface IWechatVideoBaseConfig : IWechatBaseConfig {
    override val wechatConfig: WechatShareType
        get() = WechatShareType.SHARE_VIDEO

    val title : String

    val description : String

    val thumbnail: ImageSource

    val videoUrl : String
}
