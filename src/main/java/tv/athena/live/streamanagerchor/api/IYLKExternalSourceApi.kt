/*
 * Declares control of external (self-captured) and local sources. Callers set up and tear down the
 * external video source, and start or stop audio encoding. They register encoded-frame observers
 * and Thunder event listeners. They can also switch to a screen capture source, set orientation,
 * encoder parameters and canvas scaling, and reach the IMicrophoneApi. A screen source set with
 * setScreenCaptureSource is reverted by cancelScreenCaptureAndResumeCameraSource, which returns to
 * camera frames.
 */
package tv.athena.live.streamanagerchor.api

import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.thunderapi.callback.IAthAudioEncodedFrameObserver
import tv.athena.live.thunderapi.callback.IAthVideoEncodedFrameObserver
import tv.athena.live.thunderapi.entity.AthScreenCaptureSource
import tv.athena.live.thunderapi.entity.AthThunderRtcVideoTransParam
import tv.athena.live.thunderapi.entity.AthThunderVideoEncoderParam

/**
 * 外部自采集接口,本地采集接口
 */
interface IYLKExternalSourceApi {

    /**
     * Set-up half of a pair; deInitExternalVideoSource is the matching teardown.
     */
    fun initExternalVideoSource()

    /**
     * Teardown counterpart of initExternalVideoSource.
     */
    fun deInitExternalVideoSource()

    /**
     * Returns an Int status code; stopAudioEncode is the matching call.
     */
    fun startAudioEncode(): Int

    /**
     * Counterpart of startAudioEncode; also returns an Int status code.
     */
    fun stopAudioEncode(): Int

    /**
     * 获取IMicrophoneApi 麦克风控制器
     *
     * @return IMicrophoneApi
     */
    fun getIMicrophoneApi(): IMicrophoneApi?

    /**
     * 注册音频编码帧回调
     */
    fun registerAudioEncodeFrameObserver(observer: IAthAudioEncodedFrameObserver?)

    /**
     * Unlike registerAudioEncodeFrameObserver, this signature requires a non-null observer.
     */
    fun registerVideoEncodedFrameObserver(observer: IAthVideoEncodedFrameObserver)

    /**
     * 注册Thunder事件监听器
     * @param listener
     */
    fun registerThunderEventListener(listener: AbscThunderEventListener?)

    /**
     * 注销Thunder事件监听器
     * @param listener
     */
    fun unRegisterThunderEventListener(listener: AbscThunderEventListener?)

    /**
     * 设置视频采集方向
     *
     * @param videoOrientation
     */
    fun setVideoCaptureOrientation(videoOrientation: VideoOrientation): Int

    /**
     * 获取当前视频的横竖屏方向
     */
    fun getVideoOrientation(): VideoOrientation

    /**
     * 设置屏幕共享源
     *
     * 可通过 [cancelScreenCaptureAndResumeCameraSource] 取消Screen采集，并恢复相机帧的采集
     *  @param source 屏幕共享源: AthScreenCaptureSource
     */
    fun setScreenCaptureSource(source: AthScreenCaptureSource?): Int

    /**
     * Undoes setScreenCaptureSource and resumes capture of camera frames.
     */
    fun cancelScreenCaptureAndResumeCameraSource()

    /**
     * 配置视频参数
     * @param param SDK定义的编码参数
     * @param videoTransParamList 用于多路推流，对多路推流参数配置此参数。
     */
    fun setVideoEncoderParameters(param: AthThunderVideoEncoderParam?, videoTransParamList: MutableList<AthThunderRtcVideoTransParam>?): Int

    /**
     * 配置视频参数
     * @param liveConfig 线路配置
     */
    fun setVideoEncoderParameters(liveConfig: LiveConfig?): Int

    /**
     * 设置本地画布的缩放模式
     * @param mode
     */
    fun setLocalCanvasScaleMode(mode: Int): Int
}
