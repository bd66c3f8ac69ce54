/*
 * File share configuration, like WechatFavoriteFileConfig except that it is bound to
 * SharePlatform.WechatPlatform; title and filePath are stored as given.
 */
package app.share

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig

class WechatFileConfig(title: String, filePath: String) :
    IWechatFileBaseConfig {

    private val scene = SharePlatform.WechatPlatform

    override val platformName: SharePlatform
        get() = scene

    override val title: String = title

    override val filePath: String = filePath

    override fun toString(): String {
        return "WechatFileConfig(title=${title}, filePath=${filePath})"
    }
}
