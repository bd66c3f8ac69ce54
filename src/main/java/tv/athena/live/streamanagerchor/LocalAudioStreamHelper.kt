/*
 * Controls the Thunder engine's local audio capture, encoder and publishing as a process-wide
 * singleton. Stopping turns capture and encoding off at once and stops publishing either at once
 * or after a 3-second delay that can be cancelled. Changing the audio profile pauses whichever of
 * the three parts is active, applies the config and restores them. The last profile the engine
 * accepted is remembered so that a repeat request is skipped until resetProfile clears it.
 */
package tv.athena.live.streamanagerchor

import handler.HandlerThreadUtil
import tv.athena.live.streambase.thunder.ThunderManager

object LocalAudioStreamHelper {

    private val TAG = "StopLocalAudioStreamHelper"

    /**
     * Set at each delayed stop and used only to log how long the stop actually took.
     */
    private var startTime = 0L

    /**
     * -1 means no profile applied yet; updated only when the engine accepts a config.
     */
    var currentProfile = -1

    private fun stopLocalAudioStreamDelayed() {
        ThunderManager.getInstance().engine?.stopLocalAudioStream(true)
        AnchorLog.i(
            TAG,
            "live step== anps== StopLocalAudioStreamHelper delayRunnable run after ${System.currentTimeMillis() - startTime}"
        )
    }

    /**
     * A single shared instance, so cancelDelayStopLocalAudioStream can remove the same Runnable
     * that was posted.
     */
    private val stopDelayRunnable = Runnable {
        stopLocalAudioStreamDelayed()
    }

    /**
     * 取消延迟关闭音频采集发布
     */
    fun cancelDelayStopLocalAudioStream() {
        AnchorLog.i(TAG, "live step== anps== cancelDelayStopLocalAudioStream ")
        // Only drops a pending stop; capture and encoder already disabled by
        // delayStopLocalAudioStream stay off.
        HandlerThreadUtil.removeCallbacks(stopDelayRunnable)
    }

    /**
     * 延迟关闭音频采集发布
     */
    fun delayStopLocalAudioStream(stopImmediately: Boolean) {
        startTime = System.currentTimeMillis()
        // Both are disabled right away whatever stopImmediately is; the codes are null when there
        // is no engine.
        val code = ThunderManager.getInstance().engine?.enableLocalAudioCapture(false)
        val code2 = ThunderManager.getInstance().engine?.enableLocalAudioEncoder(false)
        if (stopImmediately) {
            stopDelayRunnable.run()
        } else {
            HandlerThreadUtil.postDelayed(stopDelayRunnable, 3000L)
        }
        AnchorLog.i(
            TAG,
            "live step== anps== start delayStopLocalAudioStream stopImmediately:$stopImmediately" +
                    "code = $code ; code2 = $code2" +
                    "startTime : $startTime"
        )
    }

    /**
     * 设置AudioConfig
     * @param profile 采样码率
     * @param commut 音频声道:单声道/双声道
     * @param scenario 音频采样场景
     */
    fun setAudioConfig(profile: Int, commut: Int? = null, scenario: Int? = null): Boolean {
        // E.g. with currentProfile 3, a call with 3 returns false without touching the engine.
        if (profile == currentProfile) {
            AnchorLog.i(TAG, "live step== anps== setAudioConfig but profile == mProfile [profile: $profile]")
            return false
        }
        AnchorLog.i(TAG, "live step== anps== setAudioConfig, profile:$profile, commut:$commut,scenario:$scenario")
        // Each flag falls back to false without an engine, so nothing is paused or restored then.
        val isAudioPublisherEnable = ThunderManager.getInstance().engine?.isAudioPublisherEnabled ?: false
        val isAudioCaptureEnable = ThunderManager.getInstance().engine?.isAudioCaptureEnabled ?: false
        val isAudioEncodeEnable = ThunderManager.getInstance().engine?.isAudioEncoderEnabled ?: false

        // A null commut becomes 1 and a null scenario becomes 2.
        val commutMode = commut ?: 1
        val scenarioMode = scenario ?: 2

        // 先暂停音频发布、采集和编码，设置完成后再恢复
        if (isAudioPublisherEnable) {
            ThunderManager.getInstance().engine?.stopLocalAudioStream(true)
        }
        if (isAudioCaptureEnable) {
            ThunderManager.getInstance().engine?.enableLocalAudioCapture(false)
        }
        if (isAudioEncodeEnable) {
            ThunderManager.getInstance().engine?.enableLocalAudioEncoder(false)
        }

        val setResult =
            ThunderManager.getInstance().engine?.setAudioConfig(profile, commutMode, scenarioMode)
        // A failed or skipped call leaves currentProfile as it was, so the same profile can be
        // retried.
        if (setResult != null) {
            if (setResult == 0) {
                currentProfile = profile
            }
        }

        // Resumes only the parts that were paused above.
        if (isAudioPublisherEnable) {
            ThunderManager.getInstance().engine?.stopLocalAudioStream(false)
        }
        if (isAudioCaptureEnable) {
            ThunderManager.getInstance().engine?.enableLocalAudioCapture(true)
        }
        if (isAudioEncodeEnable) {
            ThunderManager.getInstance().engine?.enableLocalAudioEncoder(true)
        }
        AnchorLog.i(TAG,
            "live step== anps== setAudioConfig [profile : ${profile}] [commutMode : ${commutMode}] [scenarioMode : $scenarioMode] [isAudioPublisherEnable : $isAudioPublisherEnable] [isAudioCaptureEnable : $isAudioCaptureEnable] [isAudioEncodeEnable : $isAudioEncodeEnable] [setResult: $setResult]"
        )
        // True means the config was attempted, not that the engine accepted it.
        return true
    }

    /**
     * 开启本地音频采集、编码和推流
     */
    fun startLocalAudioStream(): Int {
        // All three calls run even if an earlier one fails; each yields -100 without an engine.
        val code = ThunderManager.getInstance().engine?.enableLocalAudioCapture(true)
            ?: -100
        val code2 = ThunderManager.getInstance().engine?.enableLocalAudioEncoder(true)
            ?: -100
        val code3 = ThunderManager.getInstance().engine?.stopLocalAudioStream(false)
            ?: -100
        AnchorLog.i(
            TAG,
            "live step== anps== start startLocalAudioStream code = $code ; code2 : $code2 ; code3 : $code3"
        )
        // Capture's code wins over the encoder's, and the publish code is only logged: e.g. 0, -5,
        // -7 returns -5.
        if (code != 0) {
            return code
        }
        if (code2 != 0) {
            return code2
        }
        return 0
    }

    /**
     * Makes the next setAudioConfig apply even a profile equal to the last one.
     */
    fun resetProfile() {
        currentProfile = -1
    }
}
