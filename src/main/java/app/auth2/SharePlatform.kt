/*
 * Lists the share targets as singleton objects under one sealed class, each tagged with a fixed
 * string value.
 */
package app.auth2

/**
 * value is the only data each target carries. Targets are objects, so a `when` over them can check
 * identity and stay exhaustive.
 */
sealed class SharePlatform(val value: String) {
    /**
     * 系统自带的分享对话框
     */
    object SystemPlatform : SharePlatform("System")

    /**
     * 微信
     */
    object WechatPlatform : SharePlatform("Wechat")

    /**
     * 微信朋友圈
     */
    object WechatMomentsPlatform : SharePlatform("WechatMoments")

    /**
     * 微信收藏
     */
    object WechatFavoritePlatform : SharePlatform("WechatFavorite")

    /**
     * 新浪微博
     */
    object SinaWeiboPlatform : SharePlatform("SinaWeibo")

    /**
     * QQ
     */
    object QqPlatform : SharePlatform("QQ")

    /**
     * QQ空间
     */
    object QZonePlatform : SharePlatform("QZone")
}
