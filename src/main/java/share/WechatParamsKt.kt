/*
 * Converts each kind of WeChat share config into a ShareSDK Platform.ShareParams, taking the share
 * type from the config's WeChat platform name and copying the title, text, links, file path or
 * mini-program fields that kind carries. Most converters also map the config's thumbnail
 * ImageSource onto exactly one of imagePath, imageUrl or imageData, leaving the other two unset.
 */
package share

import cn.sharesdk.framework.Platform
import app.auth2.ImageSource
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatImageBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatMusicBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatTextBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatVideoBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatWebPageBaseConfig
import app.share.WechatMiniProgramConfig

/**
 * Description : 图片分享参数
 */
fun IWechatImageBaseConfig.toWechatImageParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        // Text is set to an empty string here instead of being left at its default.
        it.text = ""
        // For an image share the thumbnail source is the image sent, placed in whichever field
        // matches its kind.
        when (val thumbnailConfig = thumbnail) {
            is ImageSource.ImagePath -> it.imagePath = thumbnailConfig.imagePath
            is ImageSource.ImageUrl -> it.imageUrl = thumbnailConfig.imageUrl
            is ImageSource.ImageData -> {
                it.imageData = thumbnailConfig.imageData
            }
        }
    }
}

/**
 * Description : 文本分享参数
 */
fun IWechatTextBaseConfig.toWechatTextParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        it.text = text
    }
}

/**
 * Description : WebPage网页分享参数
 */
fun IWechatWebPageBaseConfig.toWechatWebPageParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        it.title = title
        // The config's description is mapped onto text, as it is for music and video shares.
        it.text = description
        it.url = webUrl
        when (val thumbnailConfig = thumbnail) {
            is ImageSource.ImagePath -> it.imagePath = thumbnailConfig.imagePath
            is ImageSource.ImageUrl -> it.imageUrl = thumbnailConfig.imageUrl
            is ImageSource.ImageData -> it.imageData = thumbnailConfig.imageData
        }
    }
}

/**
 * Description : Music音乐分享参数
 */
fun IWechatMusicBaseConfig.toWechatMusicParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        it.title = title
        it.text = description
        when (val thumbnailConfig = thumbnail) {
            is ImageSource.ImagePath -> it.imagePath = thumbnailConfig.imagePath
            is ImageSource.ImageUrl -> it.imageUrl = thumbnailConfig.imageUrl
            is ImageSource.ImageData -> it.imageData = thumbnailConfig.imageData
        }
        // A music share carries two links: musicUrl for the audio and targetUrl in the general url
        // field.
        it.musicUrl = musicUrl
        it.url = targetUrl
    }
}

/**
 * Description : Video视频分享参数
 */
fun IWechatVideoBaseConfig.toWechatVideoParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        it.title = title
        it.text = description
        when (val thumbnailConfig = thumbnail) {
            is ImageSource.ImagePath -> it.imagePath = thumbnailConfig.imagePath
            is ImageSource.ImageUrl -> it.imageUrl = thumbnailConfig.imageUrl
            is ImageSource.ImageData -> it.imageData = thumbnailConfig.imageData
        }
        // The video goes out as a link in url; no file path is set.
        it.url = videoUrl
    }
}

/**
 * Description : 文件分享参数
 */
fun IWechatFileBaseConfig.toWechatFileParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        it.title = title
        // A file share sends a local path and title with no thumbnail, and text set to an empty
        // string.
        it.filePath = filePath
        it.text = ""
    }
}

/**
 * Description : 小程序分享参数
 */
fun WechatMiniProgramConfig.toWechatMiniProgramParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = wechatConfig.platformName
        it.title = title
        it.text = text
        it.url = url
        // The thumbnail comes from imageConfig rather than a thumbnail property.
        when (val thumbnailConfig = imageConfig) {
            is ImageSource.ImagePath -> it.imagePath = thumbnailConfig.imagePath
            is ImageSource.ImageUrl -> it.imageUrl = thumbnailConfig.imageUrl
            is ImageSource.ImageData -> {
                it.imageData = thumbnailConfig.imageData
            }
        }
        // The mini-program identity, path and type are copied unchanged from the config.
        it.wxUserName = wxUserName
        it.wxPath = wxPath
        it.wxMiniProgramType = wxMiniProgramType
    }
}
