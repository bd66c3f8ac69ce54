/*
 * Bridges locally encoded audio and video frames into an RTMP publish on an UltronEngine and
 * reports per-window frame counts to registered stats handlers. attach resolves
 * IYYLiveComponentApi and creates the engine. startRtmpPublish obtains a publish id, registers
 * encoded-frame observers and then sets hasStartRtmpPublish, which gates every push. The observers
 * count frames over windows of about one second and post each count to a Handler, which passes it
 * to statsEventHandlers. stopRtmpPublish and detach unregister the observers, and detach also
 * destroys the engine and drops pending messages.
 */
package tv.athena.live.component.screenRecord

import android.os.Handler
import android.os.Message
import com.ultron.IUltronLogCallback
import com.ultron.UltronEngine
import com.ultron.UltronRtmpPublishParams
import java.nio.ByteBuffer
import tv.athena.live.LivePlatformSdk
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.UltronEventCallback
import tv.athena.live.api.UltronStatsEventHandler
import tv.athena.live.base.mvvm.ComponentViewModel
import tv.athena.live.component.audio.AudioLogUtil
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streambase.Env
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.AthThunderEventHandler
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver
import tv.athena.live.thunderapi.callback.IAthVideoEncodedFrameObserver
import tv.athena.live.utils.AthLiveLog

class ExternalSourceViewModel : ComponentViewModel<ExternalSourceComponent>() {

    companion object {
        const val TAG = "ExternalSourceViewModel"
        const val MSG_VIDEO_FRAME_RATE = 1
        const val MSG_AUDIO_FRAME_RATE = 2
        const val LOG_PREFIX = "aes==="
    }

    private var componentApi: IYYLiveComponentApi? = null

    private var ultronEngine: UltronEngine? = null
    /**
     * Stays -1 until startRtmpPublish; updateMetaData treats any value not above 0 as no active
     * publish.
     */
    private var publishId: Int = -1
    /**
     * Counts frames in the current window; 0 means the next frame opens a new window and stamps
     * its start time.
     */
    private var videoFrameCount: Int = 0
    private var audioFrameCount: Int = 0
    private var hasStartRtmpPublish = false
    private var videoStartTime = 0L
    private var audioStartTime = 0L

    /**
     * The single instance handed to createEngine in attach; the register and unregister methods
     * add and remove listeners on it rather than on the engine.
     */
    private val eventCallback = UltronEventCallback()

    private var videoStats: AthThunderEventHandler.LocalVideoStats = AthThunderEventHandler.LocalVideoStats()
    private var audioStats: AthThunderEventHandler.LocalAudioStats = AthThunderEventHandler.LocalAudioStats()

    /**
     * A plain list, so a handler added twice is notified twice, and each remove call drops one
     * occurrence.
     */
    private var statsEventHandlers = ArrayList<UltronStatsEventHandler>()


    /**
     * Built with the Handler(Callback) constructor, so messages are handled on the looper of the
     * thread that constructs this view model, not on the thread that posts them.
     */
    private val handler = Handler { msg ->
        when (msg.what) {
            MSG_VIDEO_FRAME_RATE -> {
                videoStats = msg.obj as AthThunderEventHandler.LocalVideoStats
                statsEventHandlers.forEach {
                    it.onLocalVideoStats(videoStats)
                }
                // The counters reset on the encoder thread when the message is sent, so the next
                // window starts at the first frame after that.
                AthLiveLog.info(TAG, "handle message MSG_VIDEO_FRAME_RATE mVideoStats=${videoStats}")
            }
            MSG_AUDIO_FRAME_RATE -> {
                audioStats = msg.obj as AthThunderEventHandler.LocalAudioStats
                statsEventHandlers.forEach {
                    it.onLocalAudioStats(audioStats)
                }
                AthLiveLog.info(TAG, "handle message MSG_AUDIO_FRAME_RATE mAudioStats=${audioStats}")
            }
        }
        // Returning false leaves the message unconsumed, so the Handler's own handleMessage also
        // runs afterwards.
        false
    }

    /**
     * Video frames come from the Thunder engine and audio frames from the IYLKExternalSourceApi of
     * componentApi, so no audio observer is registered while componentApi is null. Passing false
     * registers null on both.
     */
    private fun registerEncodedFrameObservers(isRegister: Boolean) {
        AudioLogUtil.logValue("${LOG_PREFIX} registerAVEncodedFrame ", isRegister, TAG)
        if (isRegister) {
            ThunderManager.getInstance().engine?.registerVideoEncodedFrameObserver(object : IAthVideoEncodedFrameObserver {
                override fun onVideoEncodedFrame(data: ByteArray, len: Int, decoderConfig: ByteArray, pts: Long, dts: Long
                                                 , frameType: Int, encodeType: Int, reverse1: Boolean, reverse2: ByteArray?, reverse3: Int) {
                    if (!hasStartRtmpPublish) {
                        AthLiveLog.errorFormat(TAG, "onVideoEncodedFrame but not startRtmpPublish")
                        return
                    }
                    // pts and dts are narrowed with toInt, which keeps only their low 32 bits; ret
                    // is used only in the periodic log.
                    val ret = ultronEngine?.pushEncodedVideoFrame(publishId, 2
                        , if (frameType == 4) 0 else 2
                        , dts.toInt(), pts.toInt(), decoderConfig.size, decoderConfig, len, data)
                    // A window closes on the first frame at least 1000 ms after its opening frame.
                    // At a steady 30 frames per second, frames from 0 ms through 1000 ms give a
                    // count of 31, which is posted before the counter is cleared.
                    if (videoFrameCount == 0) {
                        videoStartTime = System.currentTimeMillis()
                    }
                    videoFrameCount++
                    if (System.currentTimeMillis() - videoStartTime >= 1000) {
                        val msg = Message()
                        val stats = AthThunderEventHandler.LocalVideoStats()
                        stats.encoderOutputFrameRate = videoFrameCount
                        msg.what = MSG_VIDEO_FRAME_RATE
                        msg.obj = stats
                        handler.sendMessage(msg)
                        AthLiveLog.info(TAG, "mHandler.sendMessage mVideoEncodeFrameCount=$videoFrameCount")
                        videoFrameCount = 0
                        videoStartTime = 0L
                    }
                    // Fires only when a window's count reaches a nonzero multiple of 300, so at
                    // least 300 frames must fall within one window.
                    if (videoFrameCount != 0 && videoFrameCount % 300 == 0) {
                        AthLiveLog.info(TAG, "onVideoEncodedFrame : ret= $ret ; data = $data " +
                            "; len = $len ; decoderConfig: $decoderConfig ; pts: $pts ; dts: $dts ; frameType : $frameType " +
                            "; encodeType : $encodeType ")
                    }
                }
            })

            componentApi?.getIYLKExternalSourceApi()?.registerAudioEncodeFrameObserver(object : IAthAudioEncodedFrameObserver {
                override fun onAudioEncodedFrame(data: ByteBuffer, size: Int, channels: Int, encodeType: Int, pts: Long, reverse: Int) {
                    if (!hasStartRtmpPublish) {
                        AthLiveLog.errorFormat(TAG, "onVideoEncodedFrame but not startRtmpPublish")
                        return
                    }
                    // Copies size bytes from position 0, whatever the buffer's current position
                    // was. get throws BufferUnderflowException if fewer than size bytes remain,
                    // and it leaves the position advanced by size.
                    val byteArray = ByteArray(size)
                    // 应该加一个池子，直接释放
                    data.position(0)
                    data.get(byteArray)
                    // The same pts fills both time slots that the video push fills with dts and
                    // pts, and the config size and bytes are 0 and null.
                    val ret = ultronEngine?.pushEncodedAudioFrame(publishId, true
                        , 2, pts.toInt(), pts.toInt(), 0, null, size, byteArray)
                    if (audioFrameCount == 0) {
                        audioStartTime = System.currentTimeMillis()
                    }
                    audioFrameCount++
                    if (System.currentTimeMillis() - audioStartTime >= 1000) {
                        val msg = Message()
                        val stats = AthThunderEventHandler.LocalAudioStats()
                        stats.sendSampleRate = audioFrameCount
                        msg.what = MSG_AUDIO_FRAME_RATE
                        msg.obj = stats
                        handler.sendMessage(msg)
                        AthLiveLog.info(TAG, "mHandler.sendMessage mAudioEncodeFrameCount=$audioFrameCount")
                        audioFrameCount = 0
                        audioStartTime = 0L
                    }
                    if (audioFrameCount != 0 && audioFrameCount % 300 == 0) {
                        AthLiveLog.info(TAG, "onAudioEncodedFrame ret = $ret ; $data ; $size ; $channels ; $encodeType")
                    }
                }
            })
        } else {
            ThunderManager.getInstance().engine?.registerVideoEncodedFrameObserver(null)
            componentApi?.getIYLKExternalSourceApi()?.registerAudioEncodeFrameObserver(null)
        }
    }

    /**
     * The observers and the flag are set whatever id comes back. The id is -1 when no engine
     * exists.
     */
    fun startRtmpPublish(url: String, params: UltronRtmpPublishParams): Int {
        publishId = ultronEngine?.startRtmpPublish(url, params) ?: -1
        // Frames reaching the observers before the next line sets the flag are dropped by the
        // gate.
        registerEncodedFrameObservers(true)
        hasStartRtmpPublish = true
        AthLiveLog.info(TAG, "${LOG_PREFIX} startRtmpPublish mPubid : $publishId, hasStartRtmpPublish: $hasStartRtmpPublish, url: $url, params: $params")
        return if (publishId <= 0) -1 else 0
    }

    fun stopBandwidthProbe(): Int {
        return if (ultronEngine != null) {
            AthLiveLog.info(TAG, "${LOG_PREFIX} stopBandwidthProbe")
            ultronEngine!!.stopBandwidthProbe()
        } else -1
    }

    fun stopRtmpPublish(): Int {
        // The observers are detached before the engine stops the publish, and the flag is cleared
        // only afterwards.
        registerEncodedFrameObservers(false)
        val stopPubid = ultronEngine?.stopRtmpPublish(publishId) ?: -1
        hasStartRtmpPublish = false
        AthLiveLog.info(TAG, "${LOG_PREFIX} stopRtmpPublish stopPubid: $stopPubid ; mPubid: $publishId ; hasStartRtmpPublish: $hasStartRtmpPublish")
        return stopPubid
    }

    fun unRegisterUltronEventCallback(callback: UltronEventCallback?) {
        callback?.apply {
            AthLiveLog.info(TAG, "${LOG_PREFIX} unRegisterUltronEventCallback $callback")
            eventCallback.removeEventCallback(this)
        }
    }

    fun updateMetaData(videoMetaData: UltronRtmpPublishParams.VideoMetaData, audioMetaData: UltronRtmpPublishParams.AudioMetaData): Int {
        // Needs both an engine and a positive publish id, otherwise it returns -1. The engine
        // receives the audio metadata before the video metadata, the reverse of this method's
        // parameter order.
        return if (ultronEngine != null && publishId > 0) {
            AthLiveLog.info(TAG, "${LOG_PREFIX} updateMetaData mPubid: $publishId, width: ${videoMetaData.width}, height: ${videoMetaData.height} ; $audioMetaData")
            ultronEngine!!.updateMetaData(publishId, audioMetaData, videoMetaData)
        } else -1
    }

    override fun detach() {
        super.detach()
        // The observers are only registered while a publish is active, so they are unregistered
        // only in that case; the engine is destroyed either way.
        if (hasStartRtmpPublish) {
            registerEncodedFrameObservers(false)
            hasStartRtmpPublish = false
        }
        UltronEngine.destroyEngine()
        // Drops queued stats messages so that no stats handler is notified after detach.
        handler.removeCallbacksAndMessages(null)
        AthLiveLog.info(TAG, "${LOG_PREFIX} onDestroy")
    }

    fun addUltronStatsEventHandler(handler: UltronStatsEventHandler) {
        AthLiveLog.info(TAG, "${LOG_PREFIX} addUltronStatsEventHandler $handler")
        statsEventHandlers.add(handler)
    }

    override fun attach(component: ExternalSourceComponent) {
        super.attach(component)
        // componentApi stays null until this line, so before attach getIYLKExternalSourceApi
        // returns null and no audio observer can be registered.
        componentApi = component.componentManager.getComponentApi(IYYLiveComponentApi::class.java)
        UltronEngine.setLogCallback(logCallback)
        val cid = LivePlatformSdk.getInstance().getConfig().getCompAppId()
        ultronEngine = UltronEngine.createEngine(Env.getInstance().context, cid, eventCallback)
        AthLiveLog.info(TAG, "${LOG_PREFIX} onCreate $cid , $componentApi")
    }


    fun registerUltronEventCallback(callback: UltronEventCallback?) {
        callback?.apply {
            AthLiveLog.info(TAG, "${LOG_PREFIX} registerUltronEventCallback $callback")
            eventCallback.addEventCallback(this)
        }
    }

    fun removeUltronStatsEventHandler(handler: UltronStatsEventHandler) {
        AthLiveLog.info(TAG, "${LOG_PREFIX} removeUltronStatsEventHandler $handler")
        statsEventHandlers.remove(handler)
    }

    fun startBandwidthProbe2(url: String, startingBitrate: Int): Int {
        return if (ultronEngine != null) {
            AthLiveLog.info(TAG, "${LOG_PREFIX} startBandwidthProbe($url, $startingBitrate)")
            // Returns -1 without logging when no engine is held.
            ultronEngine!!.startBandwidthProbe(url, startingBitrate)
        } else -1
    }

    fun getIYLKExternalSourceApi(): IYLKExternalSourceApi? {
        return componentApi?.getIYLKExternalSourceApi()
    }






    /**
     * Initialised with the instance, so it is ready when attach passes it to setLogCallback. Every
     * line is logged at info level under the tag ultron, and the level, tag and timestamp are
     * dropped.
     */
    private val logCallback = object : IUltronLogCallback {
        override fun onLog(level: Int, tag: String?, log: String?, timestamp: Long) {
            AthLiveLog.info("ultron", "${log}")
        }
    }
}
