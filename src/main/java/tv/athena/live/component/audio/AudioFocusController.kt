/*
 * Holds Android audio focus for live audio, and stops or resumes that audio as focus is lost or
 * regained, but only while enableFocusControl is true. Requesting, releasing and focus callbacks
 * all return early otherwise, so enableAudioFocusControl(true) must come before requestAudioFocus.
 * A loss stops audio through AudioApiImpl with causedByFocus set, and only while the app is in the
 * background; a gain resumes it only if the audio snapshot's causeFocusChange is set.
 * requestAudioFocus also registers a foreground listener that re-requests focus and resumes
 * focus-stopped audio when the app returns. AbsAudioFocusChangeListener objects hear of each
 * focus-driven stop and each resume on gain.
 */
package tv.athena.live.component.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import java.util.Collections
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.audio.AbsAudioFocusChangeListener
import tv.athena.live.streambase.utils.YLKAppForeBackground
import tv.athena.live.utils.AthLiveLog

class AudioFocusController(private val audioApi: AudioApiImpl) {

    companion object {
        const val TAG = "AudioFocusController"
    }

    /**
     * While false, requestAudioFocus, releaseAudioFocus (after it clears listeners) and focus
     * callbacks do nothing, and shouldResumeAudio returns null.
     */
    private var enableFocusControl = false
    private var audioManager: AudioManager? = null
    private val absListeners = Collections.synchronizedList(ArrayList<AbsAudioFocusChangeListener>(1))
    private val appForeBackgroundListener = object : YLKAppForeBackground.AppForeOrBackgroundListener {

        override fun onAppBackground() {
            AthLiveLog.info(TAG, "appForeOrBackgroundListener: foreToBack")
        }

        override fun onAppForeground() {
            AthLiveLog.info(TAG, "appForeOrBackgroundListener: backToFore")
            // Two cases that cannot both hold: if audio is on, focus is requested again; if audio
            // is off because of a focus change, focus is requested and audio is turned back on.
            // Audio turned off for any other reason stays off.
            audioApi.getAudioSnapshot()?.let {
                if (it.isAudioEnable) {
                    requestAudioFocus()
                }

                if (!it.isAudioEnable && it.causeFocusChange) {
                    AthLiveLog.info(TAG, "Try to resume audio")
                    requestAudioFocus()
                    audioApi.applyAudioEnable( true, causedByFocus = true)
                }
            }
        }

    }

    /**
     * Built fresh on each call, for API 26 and up. Accepting delayed gain lets the system answer
     * AUDIOFOCUS_REQUEST_DELAYED and send AUDIOFOCUS_GAIN to the listener later; the platform
     * builder refuses delayed gain without a listener.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildAudioFocusRequest(): AudioFocusRequest {

        val focusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
            setAudioAttributes(
                AudioAttributes.Builder().run {
                    setUsage(AudioAttributes.USAGE_GAME)
                    setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) // 音乐播放
                    build()
                }
            )
            setAcceptsDelayedFocusGain(true)
            setOnAudioFocusChangeListener(audioFocusChangeListener)
            build()
        }
        return focusRequest
    }

    private fun focusChangeToString(focusChange: Int?) = when (focusChange) {
        AudioManager.AUDIOFOCUS_LOSS -> "AUDIOFOCUS_LOSS(长时间丢失焦点)"
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> "AUDIOFOCUS_LOSS_TRANSIENT(短暂性丢失焦点)"
        AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK(短暂性丢失焦点并要求作降音处理)"
        AudioManager.AUDIOFOCUS_GAIN -> "AUDIOFOCUS_GAIN(其它应用释放焦点)"
        AudioManager.AUDIOFOCUS_NONE -> "NONE"
        else -> focusChange?.toString()
    }

    private fun resultCodeToString(resultCode: Int?) = when (resultCode) {
        AudioManager.AUDIOFOCUS_REQUEST_FAILED -> "AUDIOFOCUS_REQUEST_FAILED"
        AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> "AUDIOFOCUS_REQUEST_GRANTED"
        AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> "AUDIOFOCUS_REQUEST_DELAYED"
        else -> resultCode?.toString()
    }

    /**
     * A single instance, so the pre-API-26 abandonAudioFocus passes the same listener that
     * requestAudioFocus registered.
     */
    private val audioFocusChangeListener = AudioManager.OnAudioFocusChangeListener {
        onAudioFocusChange(it)
    }


    init {
        // Null if the SDK config or its context is missing; focus calls are then skipped by the
        // safe calls, and the request result logs as null.
        audioManager = (LivePlatformSdk.getInstance().getConfig()?.applicationContext?.getSystemService(Context.AUDIO_SERVICE)) as? AudioManager
        AthLiveLog.info(TAG, "AudioFocusController init: audioManager=${audioManager}")


    }

    fun addListener(listener: AbsAudioFocusChangeListener) {
        if (!absListeners.contains(listener)) {
            absListeners.add(listener)
        }
    }


    /**
     * The resume check reads the old setting, before the flag changes. Example: control is on and
     * audio was stopped by a focus loss; calling this with false finds shouldResumeAudio true and
     * turns audio back on with causedByFocus false. Focus itself is neither requested nor released
     * here.
     */
    fun enableAudioFocusControl(enable: Boolean) {
        val isAudioShouldResume = shouldResumeAudio()
        AudioLogUtil.logValue("enableAudioFocusControl: ", enable, TAG)

        enableFocusControl = enable
        if (!enable && isAudioShouldResume == true) {
            AthLiveLog.info(TAG, "enableAudioFocusControl: close control, try to resume audio")
            audioApi.applyAudioEnable(true, false)
        }
    }

    /**
     * Null while control is off; true only when audio is off and the snapshot marks a focus change
     * as the cause.
     */
    fun shouldResumeAudio(): Boolean? {
        return when (enableFocusControl) {
            false -> null
            true -> !audioApi.getAudioSnapshot().isAudioEnable && audioApi.getAudioSnapshot().causeFocusChange
        }
    }

    private fun onAudioFocusChange(focusChange: Int) {

        fun handleAudioFocusChanged(hasFocus: Boolean, focusChange: Int) {
            val audioEnable2 = audioApi.getAudioSnapshot()
            AthLiveLog.info(TAG, "handleAudioFocusChanged: hasFocus=$hasFocus, audioEnableSnapshot=$audioEnable2")
            if (hasFocus) {
                if (audioEnable2.causeFocusChange) {
                    AthLiveLog.info(TAG, "handleAudioFocusChanged: open audio")
                    audioApi.applyAudioEnable( true, true)

                    for (listener in absListeners) {
                        listener.onFocusRequest()
                    }
                } else {
                    AthLiveLog.warn(TAG, "handleAudioFocusChanged: open audio ignore, cur outsideSetAudioEnable is false")
                }
            } else {

                // A loss while the app is in the foreground is ignored and listeners are not told,
                // so audio is left as it is.
                if (!YLKAppForeBackground.isAppOnBackground) {
                    AthLiveLog.warn(TAG, "handleAudioFocusChanged: close audio ignore, cur app on foreground")
                    return
                }
                AthLiveLog.info(TAG, "handleAudioFocusChanged: close audio")
                audioApi.applyAudioEnable( false, true)

                for (listener in absListeners) {
                    listener.onFocusLose(focusChange)
                }
            }
        }

        AthLiveLog.info(TAG, "onAudioFocusChange: ${focusChangeToString(focusChange)}, enableFocusControl=${enableFocusControl}")
        if (!enableFocusControl) {
            AthLiveLog.info(TAG, "onAudioFocusChange: ignore, cur disable focus control")
            return
        }

        // Only the three loss codes and AUDIOFOCUS_GAIN are handled; any other value is logged
        // above and dropped.
        when (focusChange) {
            // 短暂失去焦点并要求除以降低音量外的所有方式
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT,
            // 短暂失去焦点并要求以降低音量处理
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK,
            AudioManager.AUDIOFOCUS_LOSS,
            -> {
                handleAudioFocusChanged(false, focusChange)
            }
            // 其它应用释放焦点
            AudioManager.AUDIOFOCUS_GAIN -> {
                handleAudioFocusChanged(true, focusChange)
            }
        }
    }

    fun removeListener(listener: AbsAudioFocusChangeListener) {
        absListeners.remove(listener)
    }

    /**
     * The foreground listener is registered before asking, whatever the outcome. The result is
     * only logged: a failed or delayed request changes no state, and a delayed grant arrives later
     * through audioFocusChangeListener.
     */
    fun requestAudioFocus() {
        if (!enableFocusControl) {
            AthLiveLog.info(TAG, "requestAudioFocus: ignore, cur disable focus control")
            return
        }
        YLKAppForeBackground.addListener(appForeBackgroundListener)
        var result: Int? = null
        // 对于不同版本使用的api不同
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = audioManager?.requestAudioFocus(buildAudioFocusRequest())

        } else {
            result = audioManager?.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                //长时间申请音频焦点
                AudioManager.AUDIOFOCUS_GAIN
            )

        }

        AthLiveLog.info(TAG, "requestAudioFocus, result=${resultCodeToString(result)}")
    }


    /**
     * Listeners are cleared before the control check, so they are dropped even with control off;
     * the foreground listener and focus are released only while control is on.
     */
    fun releaseAudioFocus() {
        absListeners.clear()

        if (!enableFocusControl) {
            AthLiveLog.info(TAG, "releaseAudioFocus: ignore, cur disable focus control")
            return
        }
        AthLiveLog.info(TAG, "releaseAudioFocus")
        YLKAppForeBackground.removeListener(appForeBackgroundListener)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            audioManager?.abandonAudioFocusRequest(buildAudioFocusRequest())
        } else {
            audioManager?.abandonAudioFocus(audioFocusChangeListener)

        }
    }

}
