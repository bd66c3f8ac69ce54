package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatMusicBaseConfig

/**
 * Fixed to WechatFavoritePlatform. Constructor values are returned unchanged: text as the
 * description, musicUrl as the music link and url as the target.
 */
class WechatFavoriteMusicConfig(
    title: String,
    text: String,
    imageConfig: ImageSource,
    musicUrl: String,
    url: String
) : IWechatMusicBaseConfig {
    private val title = title
    private val text = text
    private val imageConfig = imageConfig
    private val musicUrl = musicUrl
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

    override fun getMusicUrl(): String {
        return musicUrl
    }

    override fun getTargetUrl(): String {
        return url
    }

    /**
     * toString prints every field, including both URLs.
     */
    override fun toString(): String {
        return "WechatFavoriteMusicConfig(title=${title}, text=${getDescription()}, imageConfig=${getThumbnail()}, musicUrl=${getMusicUrl()}, url=${getTargetUrl()})"
    }
}
