package tv.athena.live.streamanagerchor.api

import record.AudioRecordConfig

/**
 * Listener for audio recording state; the state arrives as an Int code with its config.
 */
interface AudioRecordListener {

    /**
     * 输出音频录制的状态
     */
    fun onAudioRecordState(config: AudioRecordConfig, state: Int)
}
