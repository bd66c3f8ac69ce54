package tv.athena.live.api.audio

/**
 * 音频焦点变化监听：申请到焦点、失去焦点（focusChange 为 AudioManager 的取值）。
 */
abstract class AbsAudioFocusChangeListener {
    open fun onFocusRequest() {}

    open fun onFocusLose(focusChange: Int) {}
}
