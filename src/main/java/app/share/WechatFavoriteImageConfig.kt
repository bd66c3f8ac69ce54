/*
 * Share configuration for a single image under SharePlatform.WechatFavoritePlatform, carrying one
 * ImageSource and nothing else.
 */
package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatImageBaseConfig

class WechatFavoriteImageConfig(imageConfig: ImageSource): IWechatImageBaseConfig {

    private val imageConfig = imageConfig
    private val scene = SharePlatform.WechatFavoritePlatform

    override val platformName: SharePlatform
        get() = scene

    /**
     * The shared image is exposed only through thumbnail, which returns the constructor's
     * ImageSource.
     */
    override val thumbnail: ImageSource
        get() = imageConfig

    override fun toString(): String {
        return "WechatFavoriteImageConfig(imageConfig=${thumbnail})"
    }
}
