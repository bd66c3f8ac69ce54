/*
 * QZone share kinds, each tagged with a fixed integer code in platformName.
 */
package proto

/**
 * QZone分享的类型
 */
enum class QZoneShareType(val platformName: Int) {
    SHARE_TEXT(1),

    SHARE_IMAGE(2),

    SHARE_WEBPAGE(4),

    SHARE_VIDEO(6)
}
