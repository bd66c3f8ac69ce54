package tv.athena.live.streamanagerchor

import app.screenshot.PublisherEventAdapter
import tv.athena.live.streamanagerchor.api.IPublisherApi
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.bean.TransferInfo

/**
 * 推流端API接口类
 */
interface IPublisher: IPublisherApi {

    /**
     * 设置额外参数
     */
    fun setExtraParams(info: Map<String, Any>?)

    /**
     * 判断是否存在指定参数，存在返回true, 反之返回false
     */
    fun hasParam(key: String): Boolean

    /**
     * 设置配置信息 [Map]
     */
    fun setConfigParams(configMap: Map<String, Any>)

    /**
     * 设置 [LiveConfig]
     */
    fun setLiveConfig(liveConfig: LiveConfig): Int

    /**
     * 启动采集
     */
    fun startCapture(): Int

    /**
     * 设置推流事件回调
     */
    fun setEventHandler2(handler: PublisherEventAdapter): Int

    /**
     * 开启转推
     *
     * @param transferInfo  转推相关信息，见 * [TransferInfo]
     */
    fun startTransfer(transferInfo: TransferInfo): Int


    /**
     * 更新转推服务信息
     * @param transferInfo  转推相关信息，见 * [TransferInfo]
     */
    fun updateTransfer(transferInfo: TransferInfo): Int

    /**
     * 开始推流
     */
    fun startPublish(): Int

    /**
     * 停止推流
     *
     * @return result Int
     */
    fun stopPublish(stopImmediately: Boolean): Int

    /**
     * 停止推流音频
     *
     * @return result Int
     */
    fun stopAudioPublish(): Int

    /**
     * Overload of stopAudioPublish that takes the same stopImmediately flag as stopPublish.
     */
    fun stopAudioPublish(stopImmediately: Boolean): Int

    /**
     * 停止推流视频
     *
     * @return result Int
     */
    fun stopVideoPublish(): Int

    /**
     * 麦克风
     */
    fun getMicrophone(): IMicrophone

    /**
     * 获取音频模块配置[IAudioFilter]
     *
     * @return 音频滤镜配置
     */
    fun getAudioFilter(): IAudioFilter

    /**
     * 获取外音模块
     *
     * @return 外音配置
     */
    fun getSpeakerphone(): ISpeakerphoneApi
    /**
     * 设置麦数
     *
     * @param micNum int
     * @return result int
     */
    fun setMicNum(micNum: Int): Int

    /**
     * 查询推流状态
     * @return int
     */
    fun getPublishState(): Int

    /**
     * 获取 IYLKExternalSourceApi
     *
     * @return Optional[IYLKExternalSourceApi]
     */
    fun getIYLKExternalSourceApi(): IYLKExternalSourceApi?

    /**
     * 发送 SEI 信息
     */
    fun sendSeiInfo(enable: ByteArray?)

    /**
     * Camera of this publisher. The return type is non-null, so callers need no null check.
     */
    fun getCamera(): IYLKCamera

    /**
     * 设置音视频事件的监听处理
     *
     * @param handler 事件处理
     */
    @Deprecated(message = "请使用: setEventHandler(handler: AbsPublisherEventHandler)")
    fun setPublisherEventHandler(handler: PublisherEventHandler): Int
}
