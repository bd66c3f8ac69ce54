/*
 * Declares camera and local video capture control for the anchor. It covers preview start and
 * stop, camera switching, flash and torch, focus, exposure, zoom, mirror and orientation. It also
 * covers watermark and replacement video, frame observers, and several screenshot calls. Most
 * setters return Int status codes instead of throwing. Camera event handlers are managed through a
 * matching add and remove pair.
 */
package tv.athena.live.streamanagerchor.api

import android.graphics.Bitmap
import android.view.View
import streamdata.ReplaceVideoInfo
import tv.athena.live.streamanagerchor.bean.PreviewParams
import tv.athena.live.streamanagerchor.bean.VideoOrientation
import tv.athena.live.thunderapi.callback.AbsCameraEventHandler
import tv.athena.live.thunderapi.callback.IAthGPUProcess
import tv.athena.live.thunderapi.callback.IAthVideoCaptureObserver
import tv.athena.live.thunderapi.entity.AthThunderBoltImage

interface IYLKCameraApi {

    /**
     * 添加摄像头事件处理器
     */
    fun addCameraEventHandler(handler: AbsCameraEventHandler)

    /**
     * Counterpart of addCameraEventHandler; pass the same handler instance that was added.
     */
    fun removeCameraEventHandler(handler: AbsCameraEventHandler)

    fun enableMirror(enable: Boolean)

    /**
     * Getter paired with enableMirror.
     */
    fun isUseMirror(): Boolean
    /**
     * 摄像头是否开启
     */
    fun isPreviewing(): Boolean

    /**
     * 是否是Camera2开启。
     */
    fun isCamera2On(): Boolean

    /**
     * Nullable result, so callers must check for a missing preview View before attaching it.
     */
    fun videoView(): View?

    /**
     * 启动本地视频采集功能（摄像头启动）
     * @return 返回状态码
     */
    fun startPreview(previewParams: PreviewParams?): Int

    /**
     * 停止本地视频采集功能（摄像头关闭）
     */
    fun stopPreview()

    /**
     * 切换摄像头
     * @return 返回状态码
     */
    fun switchCamera(): Int

    /**
     * 是否前置摄像头
     */
    fun isFrontCamera(): Boolean

    /**
     * 获取当前摄像头朝向
     */
    fun getCameraFacing(): VideoOrientation?

    /**
     * 切换为前置摄像头
     */
    fun switchFrontCamera(bFront: Boolean): Int

    /**
     * 判断相机是否开启
     */
    fun isCameraOpen(): Boolean

    /**
     * 打开或关闭闪光灯
     * @param on
     */
    fun setCameraFlashMode(on: Boolean)

    /**
     * 设置当前是否禁止摄像头状态恢复。
     * @param enable
     */
    fun setCameraRecoveryStateEnable(enable: Boolean)

    /**
     * 判断是否支持对焦功能
     */
    fun isCameraFocusSupported(): Boolean

    /**
     * 打开或关闭闪光灯
     */
    fun setCameraTorchOn(isOn: Boolean): Int

    /**
     * 判断当前闪光灯是否点亮状态
     */
    fun isCameraTorchOn(): Boolean

    /**
     * 设置摄像头预览的缩放比例
     * @param zoom 缩放比例
     */
    fun setZoom(zoom: Float): Float

    /**
     * 获取摄像头预览的最大缩放比例
     */
    fun getMaxZoom(): Float

    /**
     * 是否支持缩放
     */
    fun isZoomSupport(): Boolean

    /**
     * 设置预览位置
     */
    fun setZOrderMediaOverlay(isMediaOverlay: Boolean)

    /**
     * 设置背景大图
     *
     * @param bitmap 背景大图
     */
    fun setBackgroundPublishBitmap(bitmap: Bitmap?): Int
    /**
     * 设置本地预览的位置在顶层
     * @param isTop
     */
    fun setZOrderOnTop(isTop: Boolean)

    /**
     * 获取摄像头原始旋转角度
     */
    @Deprecated("等手Y更新特效依赖改动之后，再删除")
    fun getCameraOriginRotation(): Int

    /**
     * 是否竖屏
     */
    @Deprecated("等手Y更新特效依赖改动之后，再删除")
    fun isDisplayRotationPortrait(): Boolean

    /**
     * Takes the focus point as float coordinates within the preview and returns a status code.
     */
    fun setCameraFocusPositionInPreview(posX: Float, posY: Float): Int

    /**
     * Paired with isCameraFocusAndExposureModeLocked, which reads the flag this call sets.
     */
    fun setCameraFocusAndExposureModeLocked(enable: Boolean): Int

    /**
     * Getter for the lock set by setCameraFocusAndExposureModeLocked.
     */
    fun isCameraFocusAndExposureModeLocked(): Boolean

    /**
     * Takes a ReplaceVideoInfo; the signature allows null and the call returns a status code.
     */
    fun setReplaceVideo(info: ReplaceVideoInfo?): Int

    /**
     * Getter paired with setCameraExposureCompensation; both use a float value.
     */
    fun getCameraExposureCompensation(): Float

    fun setCameraExposureCompensation(compensation: Float): Int

    /**
     * A single call covers both directions: true pauses local capture and false resumes it.
     */
    fun pauseLocalVideoCapture(pause: Boolean): Int

    /**
     * Returns the capture orientation as a raw Int, while getVideoOrientation returns the
     * VideoOrientation type.
     */
    fun getVideoCaptureOrientation(): Int

    /**
     * Typed setter; the Int getter above reports orientation in its raw form.
     */
    fun setVideoCaptureOrientation(orientation: VideoOrientation) :Int

    fun getVideoOrientation(): VideoOrientation

    /**
     * The signature accepts a null AthThunderBoltImage.
     */
    fun setVideoWaterMark(watermark: AthThunderBoltImage?)

    /**
     * 设置本地视频镜像模式
     * @param mode
     */
    fun setLocalVideoMirrorMode(mode: Int): Int

    /**
     * 获取本地视频镜像模式
     */
    fun getLocalVideoMirrorMode(): Int

    /**
     * 开启摄像头YUV采集
     */
    fun enableCameraYUVCapture()
    /**
     * 注册外部截帧回调
     */
    fun registerVideoCaptureFrameObserver(observer: IAthVideoCaptureObserver?)

    /**
     * 注册外部gpu截帧回调
     */
    fun registerVideoCaptureTextureObserver(listener: IAthGPUProcess?)


    /**
     * Synchronous screenshot with a nullable Bitmap result; takeOriginScreenShot instead delivers
     * its frame through IOriginScreenShot.
     */
    fun takeScreenShotSynchronize(): Bitmap?

    fun takeOriginScreenShot(yuv: IOriginScreenShot)

    /**
     * Another screenshot call returning a nullable Bitmap, so callers must handle null.
     */
    fun takeScreenShot(): Bitmap?

    fun release()

}
