/*
 * Share configuration for a file, bound to SharePlatform.WechatFavoritePlatform; title and
 * filePath are kept exactly as passed in.
 */
package app.share

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig

class WechatFavoriteFileConfig(title: String, filePath: String) :
    IWechatFileBaseConfig {

    /**
     * Fixed when the object is built; the platformName getter returns it.
     */
    private val scene = SharePlatform.WechatFavoritePlatform

    override val platformName: SharePlatform
        get() = scene

    override val title: String = title

    override val filePath: String = filePath

    override fun toString(): String {
        return "WechatFavoriteFileConfig(title=${title}, filePath=${filePath})"
    }
}
