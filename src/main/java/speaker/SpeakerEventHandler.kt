package speaker

/**
 * 扬声器/听筒等音频路由变化的回调（routing 为 Thunder 的路由取值）。
 */
interface SpeakerEventHandler {
    fun onAudioRouteChanged(routing: Int)
}
