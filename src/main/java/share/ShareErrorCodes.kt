/*
 * Holds the share error catalogue as (code, message) pairs, plus helpers that wrap them in
 * ShareErrorInfo. Codes -1000 to -1015 cover failures found on this side: limits, setup and
 * unknown platform. Codes -2000 and -2001 mean a missing or outdated client. fromThrowable maps a
 * thrown exception onto these codes while keeping the source code and throwable.
 */
package share

import app.auth2.ShareErrorInfo

/**
 * Each pair is created lazily on first access, and the same instance is returned afterwards.
 */
object ShareErrorCodes {
    /**
     * Fallback entry. fromThrowable always reports this message, and uses its code when no known
     * exception name matches.
     */
    val shareFailed: Pair<Int, String> by lazy { -1000 to "分享失败" }
    val unknownPlatform: Pair<Int, String> by lazy { -1001 to "sdk内部未定义平台" }
    val appNotInstalled: Pair<Int, String> by lazy { -1002 to "应用未安装" }
    val wechatTitleLimit: Pair<Int, String> by lazy { -1003 to "微信分享title需要在512Bytes以内" }
    val wechatImageDataLimit: Pair<Int, String> by lazy { -1004 to "微信分享imageData或imagePath需要在10M以内" }
    val wechatImagePathLimit: Pair<Int, String> by lazy { -1005 to "微信分享图片路径或链接不能超过10KB" }
    val android11ImageData: Pair<Int, String> by lazy { -1006 to "Android11及之后的版本,微信分享图片不支持用imageData" }
    val weiboTextLimit: Pair<Int, String> by lazy { -1007 to "微博text需要在140字符以内" }
    val qzoneTitleLimit: Pair<Int, String> by lazy { -1008 to "QQ空间title最多200个字符" }
    val qzoneTextLimit: Pair<Int, String> by lazy { -1009 to "QQ空间text最多600个字符" }
    val qqTitleLimit: Pair<Int, String> by lazy { -1010 to "QQ好友title最多30个字符" }
    val qqTextLimit: Pair<Int, String> by lazy { -1011 to "QQ好友text最多40个字符" }
    val wechatTextLimit: Pair<Int, String> by lazy { -1012 to "微信text需要在10KB以内" }
    val wechatUrlLimit: Pair<Int, String> by lazy { -1013 to "微信url需要在10KB以内" }
    val wechatMusicUrlLimit: Pair<Int, String> by lazy { -1014 to "微信musicUrl需要在10KB以内" }
    val developerInfoNotInit: Pair<Int, String> by lazy { -1015 to "平台开发者信息没有完成初始化" }

    // 微信、QQ 的错误码也统一转为 Pair
    val wechatVersionTooLow: Pair<Int, String> by lazy { -2000 to "目前您的微信版本过低或未安装微信，需要安装微信才能使用" }

    val qqVersionTooLow: Pair<Int, String> by lazy { -2001 to "QQ 版本过低或者没有安装，需要升级或安装QQ才能使用" }

    // 将 Pair 类型的分享失败信息，转换为 ShareErrorInfo 对象
    fun pairToError(error: Pair<Int, String>): ShareErrorInfo {
        // Both origin fields are null because a pair-based error has no source code or throwable.
        return ShareErrorInfo(error.first, error.second, null, null)
    }

    /**
     * Matches the exact message text, not the exception class. A null throwable or null message
     * becomes "" and falls to -1000. For example, the message
     * "WechatTimelineNotSupportedException" yields code -2000 with message "分享失败" and keeps
     * originCode.
     */
    fun fromThrowable(originCode: Int, originThrowable: Throwable?): ShareErrorInfo {
        val throwableMessage = originThrowable?.message.orEmpty()
        // 试图匹配更具体的 Crash 定义
        val primaryCode = when (throwableMessage) {
            "QQClientNotExistException" -> qqVersionTooLow.first
            "WechatClientNotExistException",
            "WechatTimelineNotSupportedException",
            "WechatFavoriteNotSupportedException" -> wechatVersionTooLow.first
            else -> shareFailed.first
        }
        // 注意：这里 message 仍给 shareFailed.second
        return ShareErrorInfo(primaryCode, shareFailed.second, originCode, originThrowable)
    }

    /**
     * The member and the extension toError below would share the JVM signature toError(Pair). This
     * name removes the clash, and Java callers see this function as toErrorOf.
     */
    @JvmName("toErrorOf")
    fun toError(error: Pair<Int, String>): ShareErrorInfo = pairToError(error)

    /**
     * As a member extension, this is callable only inside ShareErrorCodes scope, for example
     * within with(ShareErrorCodes).
     */
    fun Pair<Int, String>.toError(): ShareErrorInfo {
        return pairToError(this)
    }
}
