/*
 * Single-image share configuration bound to SharePlatform.WechatPlatform; the given ImageSource is
 * returned as thumbnail, and toString prints it.
 */
package app.share

import app.auth2.ImageSource
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.entity.wechat.IWechatImageBaseConfig

class WechatImageConfig(imageConfig: ImageSource): IWechatImageBaseConfig {

    private val imageConfig = imageConfig
    private val scene = SharePlatform.WechatPlatform

    override val platformName: SharePlatform
        get() = scene

    override val thumbnail: ImageSource
        get() = imageConfig

    override fun toString(): String {
        return "WechatImageConfig(imageConfig=${thumbnail})"
    }
}
