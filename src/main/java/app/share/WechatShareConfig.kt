package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatBaseConfig

/** A WeChat mini program shared to a friend: the card (title, text, image, url) and the program to open. */
open class WechatShareConfig(
    val title: String,
    val text: String,
    val imageConfig: ImageSource,
    val url: String,
    val wxUserName: String,
    val wxPath: String,
    val wxMiniProgramType: Int = 0,
) : IWechatBaseConfig {
    open val openType: WechatShareType
        get() = WechatShareType.SHARE_WXMINIPROGRAM

    override val wechatConfig: WechatShareType
        get() = openType

    override val platformName: SharePlatform
        get() = SharePlatform.WechatPlatform

    override fun toString(): String =
        "WechatMiniProgramConfig(title=$title, text=$text, imageConfig=$imageConfig, url=$url, wxUserName=$wxUserName, wxPath=$wxPath, wxMiniProgramType=$wxMiniProgramType)"
}

/** The share-a-mini-program config is the WeChat share config. */
typealias WechatMiniProgramConfig = WechatShareConfig
