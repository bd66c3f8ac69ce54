package proto

/**
 * QQ分享的类型
 */
enum class QQShareType(val platformName: Int) {
    // 分享图片
    SHARE_IMAGE(2),

    // 分享网页
    SHARE_WEBPAGE(4),

    // 分享音乐
    SHARE_MUSIC(5),

    // 分享小程序
    QQ_MINI_PROGRAM(15),

    // 分享QQ小程序
    OPEN_QQMINIPROGRAM(22)
}
