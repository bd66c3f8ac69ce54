/*
 * WeChat image share: fixes the type to SHARE_IMAGE and requires only a thumbnail ImageSource.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.auth2.ImageSource
import app.share.WechatShareType

/**
 * 微信分享图片
 */
interface IWechatImageBaseConfig : IWechatBaseConfig {
    override val wechatConfig: WechatShareType
        get() = WechatShareType.SHARE_IMAGE

    val thumbnail: ImageSource
}
