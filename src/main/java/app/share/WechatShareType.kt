package app.share

/** What a WeChat share sends; platformName is the share SDK's share type. */
enum class WechatShareType(val platformName: Int) {
    SHARE_TEXT(1),
    SHARE_IMAGE(2),
    SHARE_WEBPAGE(4),
    SHARE_MUSIC(5),
    SHARE_VIDEO(6),
    SHARE_FILE(8),
    SHARE_WXMINIPROGRAM(11),
    OPEN_WXMINIPROGRAM(12),
}
