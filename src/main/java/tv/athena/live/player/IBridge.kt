/*
 * Exposes read-only facts about one stream: its id, its latency, decoding, audio-only, mute and
 * recording flags, and an Int video cut value.
 */
package tv.athena.live.player

interface IBridge {

    /**
     * 流ID
     */
    fun getStreamId(): String

    /**
     * 是否为低延时
     */
    fun isLowLatency(): Boolean

    /**
     * 是否硬解
     */
    fun isHardwareDecode(): Boolean

    /**
     * 是否为纯音频
     */
    fun isAudioOnly(): Boolean

    /**
     * 是否静音
     */
    fun isMuted(): Boolean

    /**
     * 是否开始录制
     */
    fun isRecording(): Boolean

    /**
     * 画面裁边
     */
    fun getVideoCut(): Int
}
