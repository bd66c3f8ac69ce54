/*
 * Music share configuration bound to SharePlatform.WechatFavoritePlatform. title and musicUrl keep
 * their names. The other arguments are renamed for the interface: text becomes description,
 * imageConfig becomes thumbnail and url becomes targetUrl.
 */
package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatMusicBaseConfig

class WechatFavoriteMusicConfig(
    title: String,
    text: String,
    imageConfig: ImageSource,
    musicUrl: String,
    url: String
) : IWechatMusicBaseConfig {
    private val text = text
    private val imageConfig = imageConfig
    private val url = url
    private val scene = SharePlatform.WechatFavoritePlatform

    override val platformName: SharePlatform
        get() = scene

    override val title: String = title

    override val description: String
        get() = text

    override val thumbnail: ImageSource
        get() = imageConfig

    override val musicUrl: String = musicUrl

    override val targetUrl: String
        get() = url

    /**
     * The labels use the constructor names (text, imageConfig, url), while the values come from
     * the renamed interface properties.
     */
    override fun toString(): String {
        return "WechatFavoriteMusicConfig(title=${title}, text=${description}, imageConfig=${thumbnail}, musicUrl=${musicUrl}, url=${targetUrl})"
    }
}
