package tv.athena.live.streamanagerchor.api

import audio.AudioRecordState

/**
 * Listener for audio recording state; the state arrives with the recorded duration.
 */
interface AudioRecordListener {

    /**
     * 输出音频录制的状态
     */
    fun onAudioRecordState(state: AudioRecordState, duration: Int)
}
