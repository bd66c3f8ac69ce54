package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatWebPageBaseConfig

/**
 * Fixed to WechatFavoritePlatform. Text is returned as the description and url as the web link,
 * with no checks on any value.
 */
class WechatFavoriteWebPageConfig(
    title: String,
    text: String,
    imageConfig: ImageSource,
    url: String
) : IWechatWebPageBaseConfig {
    private val title = title
    private val text = text
    private val imageConfig = imageConfig
    private val url = url
    private val scene = SharePlatform.WechatFavoritePlatform


    override fun getPlatformName(): SharePlatform {
        return scene
    }

    override fun getTitle(): String {
        return title
    }

    override fun getDescription(): String {
        return text
    }

    override fun getThumbnail(): ImageSource {
        return imageConfig
    }

    override fun getWebUrl(): String {
        return url
    }

    /**
     * toString includes all four constructor values.
     */
    override fun toString(): String {
        return "WechatFavoriteWebPageConfig(title=${title}, text=${getDescription()}, imageConfig=${getThumbnail()}, url=${getWebUrl()})"
    }
}
