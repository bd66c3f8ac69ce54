/*
 * Validates a share config before it is sent. It picks a check by the config's runtime type and
 * returns either a pass or the first failure found. Each check compares fields against fixed
 * limits. Titles, plus Weibo, QQ and QZone text, are measured in characters with String.length.
 * WeChat text and URLs are measured with stringSizeKb against 10.0, and thumbnails go through
 * shareImageCheck. The class holds no state besides the log tag, so one instance can serve any
 * number of calls.
 */
package app.share.interceptor

import app.share.WechatMiniProgramConfig
import app.sharing.WeiboImageTextConfig
import app.sharing.WeiboTextConfig
import proto.QQMusicConfig
import proto.QQWebPageConfig
import proto.QZoneTextConfig
import proto.QZoneWebPageConfig
import logging.LogRegistry as Logger2
import share.shareImageCheck
import share.stringSizeKb
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.interceptor.IShareInterceptor
import tv.athena.sharesdkapi.ISupportPlatformConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatFileBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatImageBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatMusicBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatTextBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatVideoBaseConfig
import tv.athena.sharesdkapi.entity.wechat.IWechatWebPageBaseConfig

class CheckConfigValidInterceptor : IShareInterceptor {

    companion object {
        /**
         * Used by the error logs that the WeChat checks write before they return a failure.
         */
        private const val TAG = "CheckConfigValidInterceptor"
    }

    /**
     * Title is checked before text, so a config over both limits reports qqTitleLimit. Limits are
     * inclusive: a 30-character title passes and a 31-character one fails.
     */
    private fun checkQqMusicConfig(qqMusicConfig: QQMusicConfig): ShareInterceptResult{
        if (qqMusicConfig.title.length > 30) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qqTitleLimit))
        }
        if (qqMusicConfig.text.length > 40) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qqTextLimit))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Same limits and order as the QQ music check: title up to 30 characters, then text up to 40.
     * For example, a short title with a 41-character text fails with qqTextLimit.
     */
    private fun checkQqWebPageConfig(qqWebPageConfig: QQWebPageConfig): ShareInterceptResult{
        if (qqWebPageConfig.title.length > 30) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qqTitleLimit))
        }
        if (qqWebPageConfig.text.length > 40) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qqTextLimit))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * QZone text may hold up to 600 characters; 601 characters fail with qzoneTextLimit.
     */
    private fun checkQZoneTextConfig(qZoneTextConfig: QZoneTextConfig): ShareInterceptResult{
        if (qZoneTextConfig.text.length > 600) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qzoneTextLimit))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Title allows up to 200 characters and text up to 600, checked in that order, so an over-long
     * title hides any text problem.
     */
    private fun checkQZoneWebPageConfig(qZoneWebPageConfig: QZoneWebPageConfig): ShareInterceptResult{
        if (qZoneWebPageConfig.title.length > 200) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qzoneTitleLimit))
        }
        if (qZoneWebPageConfig.text.length > 600) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.qzoneTextLimit))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Only the title length is checked: a 512-character title passes and 513 fails with
     * wechatTitleLimit.
     */
    private fun checkWechatFileConfig(wechatFileBaseConfig: IWechatFileBaseConfig): ShareInterceptResult{
        if (wechatFileBaseConfig.title.length > 512) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTitleLimit))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Any failure from shareImageCheck is returned unchanged, so its error code comes from that
     * check. Every other result is mapped to a pass.
     */
    private suspend fun checkWechatImageConfig(wechatImageBaseConfig: IWechatImageBaseConfig): ShareInterceptResult{
        val imageResult = wechatImageBaseConfig.thumbnail.shareImageCheck()
        if (imageResult is ShareInterceptResult.ShareInterceptorFailure) {
            return imageResult
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Checks the title by character count, then text and url by the size stringSizeKb reports,
     * then the image config, stopping at the first failure.
     */
    private suspend fun checkWechatMiniProgramConfig(wechatMiniProgramConfig: WechatMiniProgramConfig): ShareInterceptResult{
        if (wechatMiniProgramConfig.title.length > 512) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTitleLimit))
        }

        // Text and URL are measured in kilobytes by stringSizeKb, not by character count. A value
        // reported as exactly 10.0 still passes because the comparison is strictly greater than.
        val textLong = wechatMiniProgramConfig.text.stringSizeKb()
        if (textLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMiniProgramConfigValid] textLong:$textLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTextLimit))
        }
        val urlLong = wechatMiniProgramConfig.url.stringSizeKb()
        if (urlLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMiniProgramConfigValid] urlLong:$urlLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatUrlLimit))
        }
        // The image check runs last, so it is reached only after every string limit has passed.
        val imageResult = wechatMiniProgramConfig.imageConfig.shareImageCheck()
        if (imageResult is ShareInterceptResult.ShareInterceptorFailure) {
            return imageResult
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Checks run in this order: title, description, target URL, music URL, then thumbnail. Each
     * string-limit failure is logged before it is returned.
     */
    private suspend fun checkWechatMusicConfig(wechatMusicBaseConfig: IWechatMusicBaseConfig): ShareInterceptResult{
        val titleLong = wechatMusicBaseConfig.title.length
        if (titleLong > 512) {
            Logger2.e(
                TAG,
                "[checkWechatMusicBaseConfigValid] titleLong:$titleLong bytes is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTitleLimit))
        }

        val textLong = wechatMusicBaseConfig.description.stringSizeKb()
        if (textLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMusicBaseConfigValid] textLong:$textLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTextLimit))
        }

        val urlLong = wechatMusicBaseConfig.targetUrl.stringSizeKb()
        if (urlLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMusicBaseConfigValid] urlLong:$urlLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatUrlLimit))
        }

        // musicUrl has its own error code, wechatMusicUrlLimit, separate from the wechatUrlLimit
        // used for targetUrl.
        val musicLong = wechatMusicBaseConfig.musicUrl.stringSizeKb()
        if (musicLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMusicBaseConfigValid] urlLong:$musicLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatMusicUrlLimit))
        }
        val imageResult = wechatMusicBaseConfig.thumbnail.shareImageCheck()
        if (imageResult is ShareInterceptResult.ShareInterceptorFailure) {
            return imageResult
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Only the text size is checked; no title or image check is made for text shares.
     */
    private fun checkWechatTextConfig(wechatTextBaseConfig: IWechatTextBaseConfig): ShareInterceptResult{
        val textLong = wechatTextBaseConfig.text.stringSizeKb()
        if (textLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatTextBaseConfigValid] textLong:$textLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTextLimit))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Follows the web-page pattern plus a videoUrl size check: title by characters, description
     * and videoUrl by stringSizeKb, then the thumbnail.
     */
    private suspend fun checkWechatVideoConfig(wechatVideoBaseConfig: IWechatVideoBaseConfig): ShareInterceptResult{
        if (wechatVideoBaseConfig.title.length > 512) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTitleLimit))
        }

        val textLong = wechatVideoBaseConfig.description.stringSizeKb()
        if (textLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMusicBaseConfigValid] textLong:$textLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTextLimit))
        }

        val urlLong = wechatVideoBaseConfig.videoUrl.stringSizeKb()
        if (urlLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatMusicBaseConfigValid] urlLong:$urlLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatUrlLimit))
        }
        val imageResult = wechatVideoBaseConfig.thumbnail.shareImageCheck()
        if (imageResult is ShareInterceptResult.ShareInterceptorFailure) {
            return imageResult
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Checks the title, then the description size, then the thumbnail; no URL size check is made
     * for web pages.
     */
    private suspend fun checkWechatWebPageConfig(wechatWebPageBaseConfig: IWechatWebPageBaseConfig): ShareInterceptResult{
        if (wechatWebPageBaseConfig.title.length > 512) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTitleLimit))
        }

        val textLong = wechatWebPageBaseConfig.description.stringSizeKb()
        if (textLong > 10.0) {
            Logger2.e(
                TAG,
                "[checkWechatWebPageBaseConfigValid] textLong:$textLong KB is exceed, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.wechatTextLimit))
        }
        val imageResult = wechatWebPageBaseConfig.thumbnail.shareImageCheck()
        if (imageResult is ShareInterceptResult.ShareInterceptorFailure) {
            return imageResult
        }
        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Weibo text is limited to 140 characters, so 141 fails with weiboTextLimit. Only the text is
     * checked here; the image is not examined.
     */
    private fun checkWeiboImageTextConfig(weiboImageTextConfig: WeiboImageTextConfig): ShareInterceptResult{
        if (weiboImageTextConfig.text.length > 140) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.weiboTextLimit))
        }

        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * Same 140-character limit as the image-text check.
     */
    private fun checkWeiboTextConfig(weiboTextConfig: WeiboTextConfig): ShareInterceptResult{
        if (weiboTextConfig.text.length > 140) {
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.weiboTextLimit))
        }

        return ShareInterceptResult.ShareInterceptorPass
    }

    /**
     * The when takes the first branch whose type test matches. A config implementing several of
     * these types is checked only by the earliest one listed: one that is both
     * IWechatTextBaseConfig and IWechatImageBaseConfig gets only the text check.
     */
    override suspend fun intercept(shareInitInfo: IShareInitInfo, supportPlatformConfig: ISupportPlatformConfig): ShareInterceptResult {
       return when{
            supportPlatformConfig is QQWebPageConfig -> {
                checkQqWebPageConfig(supportPlatformConfig)
            }
            supportPlatformConfig is QQMusicConfig -> {
                checkQqMusicConfig(supportPlatformConfig)
            }
            supportPlatformConfig is QZoneTextConfig -> {
                checkQZoneTextConfig(supportPlatformConfig)
            }
            supportPlatformConfig is QZoneWebPageConfig -> {
                checkQZoneWebPageConfig(supportPlatformConfig)
            }
            supportPlatformConfig is WeiboTextConfig -> {
                checkWeiboTextConfig(supportPlatformConfig)
            }
            supportPlatformConfig is WeiboImageTextConfig -> {
                checkWeiboImageTextConfig(supportPlatformConfig)
            }
            // WeChat configs are matched by interface, so any class implementing one of these
            // interfaces is validated, not only a specific concrete type.
            supportPlatformConfig is IWechatTextBaseConfig -> {
                checkWechatTextConfig(supportPlatformConfig)
            }
            supportPlatformConfig is IWechatImageBaseConfig -> {
                checkWechatImageConfig(supportPlatformConfig)
            }
            supportPlatformConfig is IWechatMusicBaseConfig -> {
                checkWechatMusicConfig(supportPlatformConfig)
            }
            supportPlatformConfig is IWechatVideoBaseConfig -> {
                checkWechatVideoConfig(supportPlatformConfig)
            }
            supportPlatformConfig is IWechatWebPageBaseConfig -> {
                checkWechatWebPageConfig(supportPlatformConfig)
            }
            supportPlatformConfig is IWechatFileBaseConfig -> {
                checkWechatFileConfig(supportPlatformConfig)
            }
            // WechatMiniProgramConfig is tested after every WeChat interface, so it reaches its
            // own check only if it matches none of them. Types not listed fall through to a pass
            // and are never blocked here.
            supportPlatformConfig is WechatMiniProgramConfig -> {
                checkWechatMiniProgramConfig(supportPlatformConfig)
            }
            else -> ShareInterceptResult.ShareInterceptorPass
        }
    }
}
