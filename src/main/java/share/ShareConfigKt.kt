/*
 * Converts a platform share config into a ShareSDK Platform.ShareParams by testing its runtime
 * type against Wechat, Weibo, QQ and QZone config types and handing it to the matching converter
 * extension. A config that matches none of these types yields null, so callers must handle a
 * missing result.
 */
package share

import cn.sharesdk.framework.Platform
import proto.QQImageConfig
import proto.QQMiniProgramConfig
import proto.QQMusicConfig
import proto.QQOpenMiniProgramConfig
import proto.QQWebPageConfig
import proto.QZoneImageConfig
import proto.QZoneTextConfig
import proto.QZoneVideoConfig
import proto.QZoneWebPageConfig
import app.sharing.WeiboImageTextConfig
import app.sharing.WeiboTextConfig
import app.sharing.WeiboVideoConfig
import tv.athena.sharesdkapi.ISupportPlatformConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatImageBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatMusicBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatTextBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatVideoBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatWebPageBaseConfig
import app.share.WechatMiniProgramConfig

fun ISupportPlatformConfig.toShareParams(): Platform.ShareParams? {
    // Branches are tested top to bottom and the first match wins, so a config implementing several
    // of these types is converted by the earliest one listed; e.g. a class implementing both
    // IWechatTextBaseConfig and IWechatImageBaseConfig gets text params only.
    return when {
        this is IWechatTextBaseConfig -> this.toWechatTextParams()
        this is IWechatImageBaseConfig -> this.toWechatImageParams()
        this is IWechatMusicBaseConfig -> this.toWechatMusicParams()
        this is IWechatVideoBaseConfig -> this.toWechatVideoParams()
        this is IWechatWebPageBaseConfig -> this.toWechatWebPageParams()
        this is IWechatFileBaseConfig -> this.toWechatFileParams()
        this is WechatMiniProgramConfig -> this.toWechatMiniProgramParams()
        // The smart cast gives a more specific receiver, so these calls resolve to the Weibo
        // toShareParams overloads rather than recursing into this function.
        this is WeiboImageTextConfig -> this.toShareParams()
        this is WeiboTextConfig -> this.toShareParams()
        this is WeiboVideoConfig -> this.toShareParams()
        this is QQImageConfig -> this.toImageShareParams()
        this is QQWebPageConfig -> this.toWebPageShareParams()
        this is QQMusicConfig -> this.toMusicShareParams()
        this is QQMiniProgramConfig -> this.toQQMiniProgramParams()
        this is QQOpenMiniProgramConfig -> this.toQZoneMiniProgramParams()
        this is QZoneVideoConfig -> this.toFileShareParams()
        this is QZoneTextConfig -> this.toTextShareParams()
        this is QZoneWebPageConfig -> this.toQZoneWebPageShareParams()
        this is QZoneImageConfig -> this.toQZoneImageShareParams()
        else -> null
    }
}
