/*
 * Audio effect controls that log each call and pass it to a Thunder engine API. The engine
 * reference starts as the constructor argument. A listener registered at construction replaces it
 * from ThunderManager each time the engine reports initialization. While the reference is null,
 * Int-returning setters return -1 and the others do nothing.
 */
package tv.athena.live.streamanagerchor

import app.live.log.Logger2
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderRtcConstant
import tv.athena.live.thunderapi.IAthThunderEngineApi

/**
 * 雷神的滤镜
 */
class ThunderAudioFilter(private var engineApi : IAthThunderEngineApi?) : IAudioFilter {

    private val tag = "AudioFilter"
    /**
     * Returned by Int setters when no engine is held; otherwise the engine's own result passes
     * through unchanged.
     */
    private val FALLBACK_RESULT = -1

    private val eventListener = object : AbscThunderEventListener(){
        override fun onInitThunderEngine() {
            super.onInitThunderEngine()
            Logger2.info(tag, "onInitThunderEngine call")
            // Re-reading the engine here lets a filter built with null, before the engine existed,
            // start working once the engine is initialized.
            engineApi = ThunderManager.getInstance().getEngine()
        }
    }

    init {
        ThunderManager.getInstance().registerThunderEventListener(eventListener)
    }

    override  fun setEnableAIVAD(enabled:Boolean):Int{
        AnchorLog.info(tag, "setEnableAIVAD ($enabled)")
        return engineApi?.setEnableAIVAD(enabled) ?: FALLBACK_RESULT
    }

    override fun setEnableEqualizer(enable: Boolean): Int {
        AnchorLog.info(tag, "setEnableEqualizer $enable")
        return engineApi?.setEnableEqualizer(enable) ?: FALLBACK_RESULT
    }

    override  fun setEnableLimiter(enable:Boolean):Int{
        AnchorLog.info(tag, "setEnableLimiter ($enable)")
        return engineApi?.setEnableLimiter(enable) ?: FALLBACK_RESULT
    }


    override fun setEnableReverb(enabled:Boolean):Int{
        AnchorLog.info(tag, "setEnableReverb ($enabled)")
        return engineApi?.setEnableReverb(enabled) ?: FALLBACK_RESULT
    }

    override fun setEqGains(gains:IntArray?):Int {
        AnchorLog.info(tag, "setEqGains ($gains)")
        return engineApi?.setEqGains(gains) ?: FALLBACK_RESULT
    }

    override fun setLimiterParam(limterParam:AthThunderRtcConstant.LimterParam?):Int{
        AnchorLog.info(tag, "setLimiterParam ($limterParam)")
        return engineApi?.setLimiterParam(limterParam) ?: FALLBACK_RESULT
    }


    override fun setReverbExParameter(exParameter:AthThunderRtcConstant.ReverbExParameter?):Int{
        AnchorLog.info(tag, "setReverbExParameter ($exParameter)")
        return engineApi?.setReverbExParameter(exParameter) ?: FALLBACK_RESULT
    }

    /**
     * Nothing is returned, so a missing engine goes unnoticed by the caller here.
     */
    override fun setSoundEffect(effect:Int){
        AnchorLog.info(tag, "setSoundEffect($effect)")
        engineApi?.setSoundEffect(effect)
    }

    override  fun setVoiceChanger(channel:Int){
        AnchorLog.info(tag, "setVoiceChanger($channel)")
        engineApi?.setVoiceChanger(channel)
    }

    override fun enableAudioPreview(enabled: Boolean) {
        AnchorLog.info(tag, "enableAudioPreview($enabled)")
        // true starts the input device test and false stops it; neither call's result is kept.
        if (enabled) {
            engineApi?.startInputDeviceTest()
        }else {
            engineApi?.stopInputDeviceTest()
        }
    }
}
