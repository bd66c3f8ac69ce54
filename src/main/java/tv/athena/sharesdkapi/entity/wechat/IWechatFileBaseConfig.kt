/*
 * WeChat file share: fixes the type to SHARE_FILE and requires a title and a file path.
 */
package tv.athena.sharesdkapi.entity.wechat

import app.share.WechatShareType

/**
 * 微信分享文件
 */
interface IWechatFileBaseConfig : IWechatBaseConfig {
    override val wechatConfig: WechatShareType
        get() = WechatShareType.SHARE_FILE

    val title: String

    val filePath: String
}
