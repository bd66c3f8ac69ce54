package tv.athena.live.streamanagerchor

import tv.athena.live.thunderapi.AthThunderRtcConstant

/**
 * 开播音效：均衡器、混响、限幅、音效与变声，以及耳返预览。
 */
interface IAudioFilter {
    fun setEnableAIVAD(enabled: Boolean): Int

    fun setEnableLimiter(enable: Boolean): Int

    fun setEnableEqualizer(enable: Boolean): Int

    fun setEnableReverb(enabled: Boolean): Int

    fun setEqGains(gains: IntArray?): Int

    fun setLimiterParam(limterParam: AthThunderRtcConstant.LimterParam?): Int

    fun setReverbExParameter(exParameter: AthThunderRtcConstant.ReverbExParameter?): Int

    fun setSoundEffect(effect: Int)

    fun setVoiceChanger(channel: Int)

    fun enableAudioPreview(enabled: Boolean)
}
