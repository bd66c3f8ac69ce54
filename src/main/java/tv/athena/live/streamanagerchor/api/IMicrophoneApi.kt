package tv.athena.live.streamanagerchor.api

import android.media.projection.MediaProjection
import audio.AudioRecordConfig
import app.screenshot.AbsMicEventHandler
import tv.athena.live.streamanagerchor.MicEventHandler
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver

interface IMicrophoneApi {
    fun removeMicEventHandler(handler: AbsMicEventHandler?)
    /**
     * To remove a handler, pass the same instance that was added.
     */
    fun addMicEventHandler(handler: AbsMicEventHandler?)
    /**
     * 获取麦克风当前状态, 无返回值
     */
    fun queryMicStatus()

    /**
     * 获取当前本地音频采集状态
     */
    fun isAudioCaptureEnabled(): Boolean

    /**
     * 开关打开关闭语音降噪
     */
    fun enableDenoise(enable: Boolean)

    /**
     * 获取当前语音降噪状态
     * 表示是否已经开启语音降噪预处理
     *
     * @return true，打开
     * false，未打开
     */
    fun isMicDenoise(): Boolean

    /**
     * 开关打开关闭AI降噪
     */
    fun enableAiDenoise(enable: Boolean)

    /**
     * 开关打开关闭自动增益控制
     */
    fun enableAGC(enable: Boolean)

    /**
     * 设置音频配置
     */
    fun setAudioConfig(profile: Int, commutMode: Int, scenarioMode: Int): Int

    /**
     * 设置耳返开启/关闭
     *
     * @param  enable 是否开启耳返 true 开启 fale 关闭
     */
    fun setEnableInEarMonitor(enable: Boolean)

    /**
     * 是否开启喇叭播放
     *
     * @param enabled true：打开扬声器播放 false：不打开扬声器播放
     *
     * @return true: 设置成功 false：设置失败
     */
    fun enableLoudspeaker(enabled: Boolean): Boolean

    /**
     * 喇叭是否打开
     *
     * @return true: 打开喇叭 false: 不打开喇叭
     */
    fun isLoudspeakerEnabled(): Boolean

    /**
     * 设置喇叭播放的音量到系统
     *
     * @param volume 音量
     *
     * @return true: 设置成功 false：设置失败
     */
    fun setLoudSpeakerVolume(volume: Int): Boolean

    /**
     * 设置本地采集音量大小
     *
     * @param volume 音量
     *
     * @return true: 设置成功 false：设置失败
     */
    fun setMicVolume(volume: Int): Boolean

    /**
     * 设置麦克风事件的处理器
     *
     * @param handler 麦克风事件处理器
     */
    @Deprecated("废弃，请使用setMicEventHandler(handler: AbsMicEventHandler?)")
    fun setMicEventHandler(handler: MicEventHandler?)

    /**
     * 设置麦克风事件的处理器
     *
     * @param handler 麦克风事件处理器
     */
    fun setMicEventHandler(handler: AbsMicEventHandler?)

    /**
     * 打开麦克风PCM数据返回回调
     * @param enable 是否打开
     */
    fun enableAudioCapturePcmDataCallback(enable: Boolean, sampleRate: Int, channel: Int)

    /**
     * 开始录音接口，由 [config] 指定具体录音参数
     */
    fun startAudioRecord(config: AudioRecordConfig?): Int

    /**
     * 停止录音接口
     */
    fun stopAudioRecord(): Int

    /**
     * The parameter is nullable; the listener reports state for recordings started with
     * startAudioRecord.
     */
    fun setAudioRecordListener(listener: AudioRecordListener?)

    /**
     * Returns an Int status code, unlike registerAudioEncodeFrameObserver on
     * IYLKExternalSourceApi, which returns nothing.
     */
    fun registerAudioEncodedFrameObserver(observer: IAthAudioEncodedFrameObserver?): Int

    /**
     * 开关本地音频采集
     */
    fun enableLocalAudioCapture(enable: Boolean): Int

    /**
     * 开关本地音频编码
     */
    fun enableLocalAudioEncoder(enable: Boolean): Int

    /**
     * Check this before calling the playback capture methods below.
     */
    fun isSDKSupportAudioPlaybackCapture(): Boolean

    /**
     * 录制其他应用
     */
    fun getAudioPlaybackCaptureProjection(): MediaProjection?

    /**
     * 开启录制其他应用
     */
    fun enableAudioPlaybackCapture(enable: Boolean): Int

    /**
     * getAudioPlaybackCaptureProjection reads this projection back and may return null.
     */
    fun setAudioPlaybackCaptureProjection(projection: MediaProjection?)

    /**
     * Takes app uids as a nullable IntArray.
     */
    fun setAudioPlaybackCaptureUid(uids: IntArray?)

    fun setAudioPlaybackCaptureMode(mode: Int)

    fun setAudioPlaybackCaptureVolume(volume: Int)

    /**
     * All four arguments are Ints, so swapping two of them still compiles. Keep the order
     * interval, smooth, reportVad, type.
     */
    fun enableCaptureVolumeDisplay(interval: Int,
                                   smooth: Int,
                                   reportVad: Int,
                                   type: Int)
}
