/*
 * Plain-text share configuration. Unlike the sibling classes, it stores no scene field;
 * platformName reads SharePlatform.WechatFavoritePlatform on each access.
 */
package app.share

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatTextBaseConfig

class WechatFavoriteTextConfig(text: String) : IWechatTextBaseConfig {


    override val platformName: SharePlatform
        get() = SharePlatform.WechatFavoritePlatform

    override val text: String = text

    override fun toString(): String {
        return "WechatFavoriteTextConfig(text=${text})"
    }
}
