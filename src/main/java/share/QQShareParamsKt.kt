/*
 * Converts QQ and QZone share configuration objects into ShareSDK Platform.ShareParams, with one
 * extension function for each kind of content. Each function builds a new ShareParams and sets
 * shareType from the config's qqConfig or qZoneConfig platformName. It then copies the title, text
 * and URL fields one to one. Where a config carries an ImageSource, it sets either imagePath or
 * imageUrl. Any other source is logged and skipped, and the params are still returned without an
 * image.
 */
package share

import app.auth2.ImageSource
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
import logging.LogRegistry as ShareLogger

/**
 * Log tag for every unsupported-image error logged by the converters below.
 */
private const val TAG = "QQParamsExt"

/**
 * The result carries shareType plus at most one of imagePath or imageUrl. An ImageSource that is
 * neither type leaves both unset, and the params are still returned.
 */
internal fun QQImageConfig.toImageShareParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qqConfig.platformName
        // Copying the property into a local val lets the `is` branches smart-cast it, which a
        // property read may not allow.
        when (val imageConfig = imageConfig) {
            is ImageSource.ImagePath -> imagePath = imageConfig.imagePath
            is ImageSource.ImageUrl -> imageUrl = imageConfig.imageUrl
            else -> {
                ShareLogger.e(TAG, "[buildShareParams] QQImageConfig imageConfig unsupported, ignore!")
            }
        }
    }
}

/**
 * Unlike the image-bearing converters, there is no ImageSource branch and no logging here. The
 * image always comes from the nested imageUrl string, so no local path can be passed.
 */
internal fun QQMiniProgramConfig.toQQMiniProgramParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qqConfig.platformName
        title = this@toQQMiniProgramParams.title
        titleUrl = this@toQQMiniProgramParams.titleUrl
        text = this@toQQMiniProgramParams.text

        // 从 imageUrl 对象中取出实际的 Url 字符串
        imageUrl = this@toQQMiniProgramParams.imageUrl.imageUrl

        // 从 proto 对象中获取配置
        qqMiniProgramAppid = miniProgramAppId
        qqMiniProgramPath = miniProgramPath
        // Passes the type's underlying value rather than the miniProgramType object itself.
        qqMiniProgramType = miniProgramType.value
    }
}

/**
 * Same as the web-page mapping, plus musicUrl. The cover image follows the same path-or-URL
 * choice.
 */
internal fun QQMusicConfig.toMusicShareParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qqConfig.platformName
        title = this@toMusicShareParams.title
        titleUrl = this@toMusicShareParams.titleUrl
        text = this@toMusicShareParams.text
        musicUrl = this@toMusicShareParams.musicUrl
        when (val imageConfig = imageConfig) {
            is ImageSource.ImagePath -> imagePath = imageConfig.imagePath
            is ImageSource.ImageUrl -> imageUrl = imageConfig.imageUrl
            else -> {
                ShareLogger.e(TAG, "[buildShareParams] QQMusicConfig imageConfig unsupported, ignore!")
            }
        }
    }
}

/**
 * Maps fields exactly as toQQMiniProgramParams does, including shareType taken from
 * qqConfig.platformName.
 */
internal fun QQOpenMiniProgramConfig.toQZoneMiniProgramParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qqConfig.platformName
        title = this@toQZoneMiniProgramParams.title
        titleUrl = this@toQZoneMiniProgramParams.titleUrl
        text = this@toQZoneMiniProgramParams.text

        // 从 imageUrl 对象中取出实际的 Url 字符串
        imageUrl = this@toQZoneMiniProgramParams.imageUrl.imageUrl

        // 从 proto 对象中获取配置
        qqMiniProgramAppid = miniProgramAppId
        qqMiniProgramPath = miniProgramPath
        qqMiniProgramType = miniProgramType.value
    }
}

/**
 * Copies title, titleUrl and text, then attaches the image by the same path-or-URL rule as
 * toImageShareParams.
 */
internal fun QQWebPageConfig.toWebPageShareParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qqConfig.platformName
        title = this@toWebPageShareParams.title
        titleUrl = this@toWebPageShareParams.titleUrl
        text = this@toWebPageShareParams.text
        when (val imageConfig = imageConfig) {
            is ImageSource.ImagePath -> imagePath = imageConfig.imagePath
            is ImageSource.ImageUrl -> imageUrl = imageConfig.imageUrl
            else -> {
                ShareLogger.e(TAG, "[buildShareParams] QQWebPageConfig imageConfig unsupported, ignore!")
            }
        }
    }
}

/**
 * --- QZone 参数转换 ---
 */

internal fun QZoneImageConfig.toQZoneImageShareParams(): Platform.ShareParams {
    // The QZone converters read the platform from qZoneConfig instead of qqConfig.
    return Platform.ShareParams().apply {
        shareType = qZoneConfig.platformName
        when (val imageConfig = imageConfig) {
            is ImageSource.ImagePath -> imagePath = imageConfig.imagePath
            is ImageSource.ImageUrl -> imageUrl = imageConfig.imageUrl
            else -> {
                ShareLogger.e(TAG, "[buildShareParams] QZoneImageConfig imageConfig unsupported, ignore!")
            }
        }
    }
}

/**
 * Sets only shareType and text; no title, link or image is added.
 */
internal fun QZoneTextConfig.toTextShareParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qZoneConfig.platformName
        text = this@toTextShareParams.text
    }
}

/**
 * A video is sent only as a filePath, with no title, text or thumbnail set.
 */
internal fun QZoneVideoConfig.toFileShareParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qZoneConfig.platformName
        filePath = this@toFileShareParams.filePath
    }
}

/**
 * Mirrors toWebPageShareParams field for field, but targets the QZone platform.
 */
internal fun QZoneWebPageConfig.toQZoneWebPageShareParams(): Platform.ShareParams {
    return Platform.ShareParams().apply {
        shareType = qZoneConfig.platformName
        title = this@toQZoneWebPageShareParams.title
        titleUrl = this@toQZoneWebPageShareParams.titleUrl
        text = this@toQZoneWebPageShareParams.text
        when (val imageConfig = imageConfig) {
            is ImageSource.ImagePath -> imagePath = imageConfig.imagePath
            is ImageSource.ImageUrl -> imageUrl = imageConfig.imageUrl
            else -> {
                ShareLogger.e(TAG, "[buildShareParams] QZoneWebPageConfig imageConfig unsupported, ignore!")
            }
        }
    }
}
