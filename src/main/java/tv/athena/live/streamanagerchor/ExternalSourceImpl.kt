/*
 * Exposes the Thunder engine held by ThunderManager and the anchor Publisher for an external
 * screen-capture source, passing each call through to the engine and logging its return code.
 * Screen capture and camera switching change the engine's video source and also set the
 * Publisher's capture mode. Encoded audio reaches a caller's observer through a fixed forwarder
 * that is attached to the engine by startAudioEncode and detached by stopAudioEncode. The class
 * keeps the last orientation it was given and the caller's audio observer. Most methods return
 * -100 or -1 when the engine is absent, or the engine's own code otherwise.
 */
package tv.athena.live.streamanagerchor

import java.nio.ByteBuffer
import tv.athena.live.streamanagerchor.api.IMicrophoneApi
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderCompat
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver
import tv.athena.live.thunderapi.callback.IAthVideoEncodedFrameObserver
import tv.athena.live.thunderapi.entity.AthScreenCaptureSource
import tv.athena.live.thunderapi.entity.AthThunderRtcVideoTransParam
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderParam

internal class ExternalSourceImpl(private val mPublisher: Publisher) : IYLKExternalSourceApi {

    companion object {
        const val TAG = "YKLExternalSourceImpl"
    }

    /**
     * Read by the forwarder on each frame, so replacing or clearing it takes effect on the next
     * frame without touching the engine registration; frames only arrive once startAudioEncode has
     * run.
     */
    private var audioEncodedFrameObserver: IAthAudioEncodedFrameObserver? = null
    /**
     * Starts as Portrait and changes only through setVideoCaptureOrientation, even if the engine
     * call there fails.
     */
    private var mVideoOrientation: VideoOrientation = VideoOrientation.Portrait

    // 将编码后的音频帧转发给外部注册的观察者
    private val audioFrameForwarder = object : IAthAudioEncodedFrameObserver {
        override fun onAudioEncodedFrame(
            buffer: ByteBuffer?,
            offset: Int,
            length: Int,
            streamId: Int,
            timeMs: Long,
            codecId: Int
        ) {
            // With no observer stored, the frame is dropped.
            audioEncodedFrameObserver?.onAudioEncodedFrame(buffer, offset, length, streamId, timeMs, codecId)
        }
    }

    /**
     * Clears the engine's screen source by passing null, only when an engine exists, but switches
     * the Publisher to camera mode in either case.
     */
    override fun cancelScreenCaptureAndResumeCameraSource() {
        AnchorLog.i(TAG, "aes== cancelScreenCaptureAndResumeCameraSource")
        ThunderManager.getInstance().engine?.let {
            AnchorLog.i(
                TAG,
                "aes== cancelScreenCaptureAndResumeCameraSource: "
                        + it.setScreenCaptureVideoSource(null)
            )
        }
        mPublisher.setCaptureMode(CaptureMode.CAMERAMODE)
    }

    override fun getIMicrophoneApi(): IMicrophoneApi? {
        val mic = mPublisher.getMicrophone()
        AnchorLog.i(TAG, "aes== getIMicrophoneApi $mic")
        return mic
    }

    override fun getVideoOrientation(): VideoOrientation {
        AnchorLog.i(TAG, "getVideoOrientation $mVideoOrientation")
        return mVideoOrientation
    }

    override fun registerAudioEncodeFrameObserver(audioEncodeFrameObserver: IAthAudioEncodedFrameObserver?) {
        AnchorLog.i(TAG, "aes== registerAudioEncodeFrameObserver $audioEncodeFrameObserver")
        this.audioEncodedFrameObserver = audioEncodeFrameObserver
    }

    override fun registerThunderEventListener(listener: AbscThunderEventListener?) {
        AnchorLog.i(TAG, "registerThunderEventListener ($listener)")
        if (listener != null) {
            ThunderManager.getInstance()?.registerThunderEventListener(listener)
        }
    }

    override fun registerVideoEncodedFrameObserver(videoEncodedFrameObserver: IAthVideoEncodedFrameObserver) {
        AnchorLog.i(TAG, "registerVideoEncodedFrameObserver ($videoEncodedFrameObserver)")
        ThunderManager.getInstance()?.engine?.registerVideoEncodedFrameObserver(videoEncodedFrameObserver)
    }

    override fun setLocalCanvasScaleMode(scaleMode: Int): Int {
        // Yields -1 when there is no engine.
        val ret = ThunderManager.getInstance().engine?.setLocalCanvasScaleMode(scaleMode) ?: -1
        AnchorLog.i(TAG, "aes== setLocalCanvasScaleMode $scaleMode")
        return ret
    }

    /**
     * If the engine rejects the source, the error is returned and capture mode is left unchanged;
     * on 0 the mode becomes SCREENMODE and the encoder is switched on for a non-null source or off
     * for null, and that result is returned. With no engine, the mode is still set and -100 is
     * returned.
     */
    override fun setScreenCaptureSource(screenCapture: AthScreenCaptureSource?): Int {
        val isSet = screenCapture != null
        AnchorLog.i(TAG, "aes== setScreenCaptureSource $screenCapture")
        var ret = -100
        ThunderManager.getInstance().engine?.let {
            ret = it.setScreenCaptureVideoSource(screenCapture)
            AnchorLog.i(TAG, "aes== setScreenCaptureSource = $ret")
            if (ret != 0) {
                return ret
            }
        }
        mPublisher.setCaptureMode(CaptureMode.SCREENMODE)
        ThunderManager.getInstance().engine?.let {
            ret = it.enableLocalVideoEncoder(isSet)
            AnchorLog.i(TAG, "aes== enableLocalVideoEncoder($isSet) = $ret")
        }
        return ret
    }

    override fun setVideoCaptureOrientation(videoOrientation: VideoOrientation): Int {
        mVideoOrientation = videoOrientation
        // Landscape maps to 1 and every other orientation to 0.
        val orientation =
            if (videoOrientation == VideoOrientation.Landscape) 1
            else 0
        // The Publisher is updated before the engine, so it sees the new orientation even when the
        // engine is absent and -1 is returned.
        mPublisher.changeVideoCaptureOrientation(videoOrientation)
        val ret =
            ThunderManager.getInstance().engine?.setVideoCaptureOrientation(orientation) ?: -1
        AnchorLog.i(TAG, "aes== setVideoCaptureOrientation $videoOrientation ; ret = $ret")
        return ret
    }

    override fun setVideoEncoderParameters(
        videoEncoderParam: AthThunderVideoEncoderParam?,
        videoTransParamList: MutableList<AthThunderRtcVideoTransParam>?
    ): Int {
        // Stays -100 when there is no engine; otherwise it is the engine's code.
        var ret = -100
        ThunderManager.getInstance().engine?.let {
            ret = it.setVideoEncoderParameters(
                videoEncoderParam,
                videoTransParamList
            )
            AnchorLog.i(TAG, "aes== setVideoEncoderParameters $ret")
            if (ret != 0) {
                return ret
            }
        }
        return ret
    }

    /**
     * Sets the compat flag and attaches the forwarder first, then enables capture before the
     * encoder; a nonzero capture code is returned before the encoder is touched, with the
     * forwarder still attached.
     */
    override fun startAudioEncode(): Int {
        ThunderManager.getInstance().setCompatParameter(
            ThunderCompat.makeScreenCaptureAudioConfig(
                true
            )
        )
        ThunderManager.getInstance().engine?.registerAudioEncodedFrameObserver(audioFrameForwarder)
        // -100 is returned if the engine is missing for both steps.
        var code = -100
        ThunderManager.getInstance().engine?.let {
            code = it.enableLocalAudioCapture(true)
            AnchorLog.i(TAG, "aes== startAudioEncode enableLocalAudioCapture(true) = $code")
            if (code != 0) {
                return code
            }
        }
        ThunderManager.getInstance().engine?.let {
            code = it.enableLocalAudioEncoder(true)
            AnchorLog.i(TAG, "aes== startAudioEncode enableLocalAudioEncoder(true) = $code")
        }
        return code
    }

    /**
     * Undoes startAudioEncode in the same order; a failing capture disable returns early and
     * leaves the encoder enabled.
     */
    override fun stopAudioEncode(): Int {
        ThunderManager.getInstance().setCompatParameter(
            ThunderCompat.makeScreenCaptureAudioConfig(
                false
            )
        )
        // Detaches the forwarder from the engine but keeps the stored observer, so a later
        // startAudioEncode delivers to it again.
        ThunderManager.getInstance().engine?.registerAudioEncodedFrameObserver(null)
        var code = -100
        ThunderManager.getInstance().engine?.let {
            code = it.enableLocalAudioCapture(false)
            AnchorLog.i(TAG, "aes== stopAudioEncode enableLocalAudioCapture(false) = $code")
            if (code != 0) {
                return code
            }
        }
        ThunderManager.getInstance().engine?.let {
            code = it.enableLocalAudioEncoder(false)
            AnchorLog.i(TAG, "aes== stopAudioEncode enableLocalAudioEncoder(false) = $code")
        }
        return code
    }

    override fun unRegisterThunderEventListener(listener: AbscThunderEventListener?) {
        AnchorLog.i(TAG, "unRegisterThunderEventListener ($listener)")
        if (listener != null) {
            ThunderManager.getInstance()?.unregisterThunderEventListener(listener)
        }
    }

    /**
     * Builds encoder settings from the config with minBitrate equal to bitrate, e.g. codeRate 1500
     * gives bitrate 1500 and minBitrate 1500, and passes no transport parameter list.
     */
    override fun setVideoEncoderParameters(liveConfig: LiveConfig?): Int {
        if (liveConfig == null) {
            AnchorLog.i(TAG, "aes== setVideoEncoderParameters but liveConfig == null")
            return -100
        }
        val param = AthThunderVideoEncoderParam()
        param.bitrate = liveConfig.codeRate
        param.frameRate = liveConfig.frameRate
        param.minBitrate = liveConfig.codeRate
        param.height = liveConfig.height
        param.width = liveConfig.width
        param.degradationStrategy = liveConfig.degradationStrategy
        AnchorLog.i(TAG, "aes== setVideoEncoderParameters param: $param ; liveConfig: $liveConfig")
        var ret = -100
        ThunderManager.getInstance().engine?.let {
            ret = it.setVideoEncoderParameters(param, null)
            AnchorLog.i(TAG, "aes== setVideoEncoderParameters $ret")
        }
        return ret
    }


    /**
     * Only logs; no engine or Publisher state changes.
     */
    override fun deInitExternalVideoSource() {
        AnchorLog.i(TAG, "aes== deInitExternalVideoSource")
    }

    override fun initExternalVideoSource() {
        AnchorLog.i(TAG, "aes== initExternalVideoSource")
    }
}
