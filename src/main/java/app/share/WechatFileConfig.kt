package app.share

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig

/**
 * Same fields as WechatFavoriteFileConfig, but the platform is always WechatPlatform. The title
 * and path are returned unchanged.
 */
class WechatFileConfig(title: String, filePath: String) :
    IWechatFileBaseConfig {
    private val title = title
    private val filePath = filePath

    private val scene = SharePlatform.WechatPlatform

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
        return "WechatFileConfig(title=${title}, filePath=${filePath})"
    }
}
