/*
 * Video share configuration bound to SharePlatform.WechatFavoritePlatform. title keeps its name.
 * The other arguments are renamed for the interface: text becomes description, imageConfig becomes
 * thumbnail and url becomes videoUrl.
 */
package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatVideoBaseConfig

class WechatFavoriteVideoConfig(
    title: String,
    text: String,
    imageConfig: ImageSource,
    url: String
) : IWechatVideoBaseConfig {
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

    override val videoUrl: String
        get() = url

    /**
     * The labels use the constructor names text, imageConfig and url rather than description,
     * thumbnail and videoUrl.
     */
    override fun toString(): String {
        return "WechatFavoriteVideoConfig(title=${title}, text=${description}, imageConfig=${thumbnail}, url=${videoUrl})"
    }
}
