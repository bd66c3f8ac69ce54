package app.share

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig

/**
 * Differs from WechatFileConfig only in reporting WechatFavoritePlatform. The title and path are
 * returned unchanged.
 */
class WechatFavoriteFileConfig(title: String, filePath: String) :
    IWechatFileBaseConfig {
    private val title = title
    private val filePath = filePath

    private val scene = SharePlatform.WechatFavoritePlatform

    override fun getPlatformName(): SharePlatform {
        return scene
    }

    override fun getTitle(): String {
        return title
    }

    override fun getFilePath(): String {
        return filePath
    }

    override fun toString(): String {
        return "WechatFavoriteFileConfig(title=${title}, filePath=${filePath})"
    }
}
