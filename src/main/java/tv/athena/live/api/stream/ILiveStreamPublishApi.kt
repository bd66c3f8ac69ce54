package tv.athena.live.api.stream

import tv.athena.live.api.callback.JoinChannelListener
import tv.athena.live.api.entity.JoinChannelParam
import tv.athena.live.api.stream.param.PublishStreamParam
import tv.athena.live.streambase.api.IYLKLive.MediaMode

/**
 * Audio-only, audio group and video publishing each have their own start and stop pair, and every
 * start returns 0 on success. After any audio-only publish in this lifecycle, call
 * joinMediaChannel again before switching to anchor mode; isAudioGroupPublishMode reports this.
 * Values set by updateBuzInfo are cleared when the live ends or the channel is left, so set them
 * again before the next live.
 */
interface ILiveStreamPublishApi {

    /**
     * 加入媒体频道
     * 如果之前已有音视频推流传入内容有变化则切频道
     * 如果之前已有单独音频上麦加入其他频道则需要重新 join, 为避免不一致问题暂时不考虑切频道功能
     *
     * @param sid  频道号sid
     * @param ssid 频道号ssid
     * @param businessId 业务方id, 由音视频运营分配
     */
    fun joinMediaChannel(sid: Long, ssid: String, businessId: String)

    /**
     * 加入媒体频道
     * 如果之前已有音视频推流传入内容有变化则切频道
     * 如果之前已有单独音频上麦加入其他频道则需要重新 join, 为避免不一致问题暂时不考虑切频道功能
     *
     * @param joinChannelParam 加入频道鉴权参数
     */
    fun joinMediaChannel(joinChannelParam: JoinChannelParam)

    /**
     * 加入频道状态回调
     *
     * @param joinChannelListener
     */
    fun addJoinChannelListener(joinChannelListener: JoinChannelListener)

    /**
     * 移除加入频道状态回调
     *
     * @param joinChannelListener
     */
    fun removeJoinChannelListener(joinChannelListener: JoinChannelListener)

    /**
     * 退出频道
     *
     */
    fun leaveMediaChannel()

    /**
     * 是否有过单独音频推流，用于判断切主播模式前是否需要再次 join
     *
     * @return true 本次生命周期内有过单独音频推流，false 没有
     */
    fun isAudioGroupPublishMode(): Boolean

    /**
     * 设置音频配置选择器
     */
    fun setAudioConfig(audioConfig: IAudioConfigSelector?)

    /**
     * 开始单独音频直播
     *
     * @param isFirstMic 是否为上麦状态，true 为上麦状态，false 为未上麦状态
     *
     * @return Int 0 调用成功，其他失败
     */
    fun startAudioPublish(isFirstMic: Boolean = true): Int

    /**
     * 停单独音频直播
     */
    fun stopAudioPublish()

    /**
     * 停单独音频直播
     * @param isDestroy 是否是销毁推流
     *
     */
    fun stopAudioPublish(isDestroy: Boolean)

    /**
     * 语音组播推流
     *
     * @param mediaMode 组播推流配置
     * @return Int 0 调用成功，其他失败
     */
    fun startAudioGroupPublish(mediaMode: MediaMode): Int

    /**
     * 停止语音组播推流
     *
     */
    fun stopAudioGroupPublish()

    /**
     * 停止语音组播推流
     * @param isDestroy 是否是销毁推流
     *
     */
    fun stopAudioGroupPublish(isDestroy: Boolean)

    /**
     * 推视频流
     *
     * @param param 模式视频推流参数
     * @return Int 0 调用成功，其他失败
     */
    fun startVideoPublish(param: PublishStreamParam): Int

    /**
     * 停止视频推流
     */
    fun stopVideoPublish()

    /**
     * 更新AVPToken扩展参数
     * @param extra 透传给业务后台的K-V参数,需要在旧token有效期内调用，如果token过期请重新获取token，否则参数不会生效
     */
    fun updateAvpTokenWithExtra(extra: Map<String, Any>)

    /**
     * 发送sei信息
     * @param buffer 不超过4K
     */
    fun sendSeiInfo(buffer: ByteArray?)

    /**
     * 监听推流的sdk
     */
    @Deprecated("使用addPublisherEventHandler(handler: AbsPublisherEventHandlerEx)")
    fun addPublisherEventHandler(publisherEventHandler: PublisherEventHandlerEx)

    /**
     * 移除监听
     */
    @Deprecated("removePublisherEventHandler(handler: AbsPublisherEventHandlerEx)")
    fun removePublisherEventHandler(publisherEventHandler: PublisherEventHandlerEx)

    /**
     * This is the preferred overload. AbsPublisherEventHandlerEx also implements
     * PublisherEventHandlerEx, so Kotlin picks this more specific overload for it, not the
     * deprecated one.
     */
    fun addPublisherEventHandler(publisherEventHandler: AbsPublisherEventHandlerEx)

    /**
     * The same most-specific rule sends an AbsPublisherEventHandlerEx argument to this overload.
     */
    fun removePublisherEventHandler(publisherEventHandler: AbsPublisherEventHandlerEx)

    /**
     * 设置业务扩展参数
     *  @param params 业务扩展参数 须知：同一主播名下，同一key对应的值优先是最近一次设置生效，当直播结束时或者退出频道时，清除所有设置，即下一次开播之前需要重新设置
     */
    fun updateBuzInfo(params: Map<String, Any>)

    /**
     * 设置业务扩展信息到直播状态下发接口内
     * 对 buzExtend 对用户画像字段接口的入参字段的补充，merge 在 UserPortrait 的 buzExtend 字段内下发
     */
    fun updateBusinessExtendParams(params: Map<String, Any>)

    /**
     * 更新推流元数据
     * @note 需要立即生效可以提前调用此接口
     */
    fun setExtraMetaData(extraDataMap: Map<Short, Int>)
}
