package weiboshare

/** What a Weibo share sends; platformName is the share SDK's share type. */
enum class WeiboShareType(val platformName: Int) {
    SHARE_TEXT(1),
    SHARE_IMAGE(2),
    SHARE_VIDEO(6),
}
