package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatVideoBaseConfig

/**
 * Fixed to WechatFavoritePlatform. Text is returned as the description and url as the video link,
 * with no checks on any value.
 */
class WechatFavoriteVideoConfig(
    title: String,
    text: String,
    imageConfig: ImageSource,
    url: String
) : IWechatVideoBaseConfig {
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

    override fun getVideoUrl(): String {
        return url
    }

    /**
     * toString includes all four constructor values.
     */
    override fun toString(): String {
        return "WechatFavoriteVideoConfig(title=${title}, text=${getDescription()}, imageConfig=${getThumbnail()}, url=${getVideoUrl()})"
    }
}
