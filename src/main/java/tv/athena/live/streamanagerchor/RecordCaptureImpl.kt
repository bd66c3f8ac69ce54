/*
 * Runs media recording through the Thunder engine. startRecord registers a Thunder event listener
 * and records to the caller's output path. stopRecord unregisters that listener and stops
 * recording. While it is registered, each onMediaRecordingStatus is logged and passed to whichever
 * RecordStatusListener is set at that moment, so the listener can be set or replaced at any time.
 */
package tv.athena.live.streamanagerchor

import app.live.log.Logger2
import streamdata.RecordCaptureInfo
import tv.athena.live.streamanagerchor.api.IRecordCaptureApi
import tv.athena.live.streamanagerchor.api.RecordStatusListener
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.thunderapi.entity.AthThunderMediaRecordingConfig

/**
 * 录制接口实现类
 */
class RecordCaptureImpl : IRecordCaptureApi {

    companion object {
        private const val logTag = "RecordCaptureImpl"
    }

    private var statusListener: RecordStatusListener? = null

    private val eventListener = object : AbscThunderEventListener(){
        override fun onMediaRecordingStatus(status: Int) {
            super.onMediaRecordingStatus(status)
            Logger2.info(logTag, "onMediaRecordingStatus:$status")
            statusListener?.onRecordStatus(status)
        }
    }

    override fun setOnRecordStatusListener(listener: RecordStatusListener?) {
        Logger2.info(logTag, "setOnRecordStatusListener:$listener")
        this.statusListener = listener
    }

    override fun startRecord(info: RecordCaptureInfo?): Int {
        Logger2.info(logTag, "startRecord: $info")
        // A null info returns Int.MIN_VALUE without touching the engine. Otherwise, the inner
        // return leaves startRecord directly with the engine's result, or -1 when getEngine()
        // yields null.
        return info?.let {
            ThunderManager.getInstance().registerThunderEventListener(eventListener)
            val config = AthThunderMediaRecordingConfig()
            info.recordType
            // 录制格式固定为 0
            config.format = 0
            config.path = info.outputPath
            return ThunderManager.getInstance().getEngine()?.startMediaRecording(config) ?: -1
        } ?: Int.MIN_VALUE
    }

    override fun stopRecord(): Int {
        Logger2.info(logTag, "stopRecord")
        ThunderManager.getInstance().unregisterThunderEventListener(eventListener)
       // The listener is removed first either way; the result is -1 when no engine exists.
       return ThunderManager.getInstance().getEngine()?.stopMediaRecording()?:-1
    }
}
