/*
 * Builds ShareSDK params for the three Weibo config kinds, each taking its share type from the
 * Weibo platform name and copying the text, then adding an image source or a video file path.
 */
package share

import cn.sharesdk.framework.Platform
import app.auth2.ImageSource
import app.sharing.WeiboImageTextConfig
import app.sharing.WeiboTextConfig
import app.sharing.WeiboVideoConfig

fun WeiboImageTextConfig.toShareParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = weiboConfig.platformName
        it.text = text
        // Only the field for the source's kind is set, so exactly one of path, URL or bitmap data
        // is filled.
        when (val source = imageConfig) {
            is ImageSource.ImagePath -> it.imagePath = source.imagePath
            is ImageSource.ImageUrl -> it.imageUrl = source.imageUrl
            is ImageSource.ImageData -> it.imageData = source.imageData
        }
    }
}

fun WeiboTextConfig.toShareParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = weiboConfig.platformName
        it.text = text
    }
}

fun WeiboVideoConfig.toShareParams(): Platform.ShareParams {
    return Platform.ShareParams().also {
        it.shareType = weiboConfig.platformName
        it.text = text
        it.filePath = filePath
    }
}
