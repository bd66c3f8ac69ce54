package tv.athena.live.streamanagerchor

/**
 * 推流画面来源：摄像头或录屏（外部源）。
 */
enum class CaptureMode {
    CAMERAMODE,
    SCREENMODE
}
