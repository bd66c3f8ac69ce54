package app.share

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatTextBaseConfig

class WechatFavoriteTextConfig(text: String) : IWechatTextBaseConfig {

    private val text = text

    /**
     * Returns the platform directly instead of a stored field. It is always
     * WechatFavoritePlatform.
     */
    override fun getPlatformName(): SharePlatform {
        return SharePlatform.WechatFavoritePlatform
    }

    override fun getText(): String {
        return text
    }

    override fun toString(): String {
        return "WechatFavoriteTextConfig(text=${text})"
    }
}
