/*
 * Declares the anchor-side live streaming component. It starts and stops plain live, link-mic and
 * lun-mic sessions. Each stop has both a callback-free overload and an AbsLiveCallback overload,
 * and the LiveCallback start overloads are deprecated. It also carries stream controls such as
 * backgrounding, quality switching and PCM to AAC conversion, server requests answered through
 * PbCallback, and config-change listeners. Getters hand out the camera, microphone, audio filter,
 * speakerphone, publishing, forwarding and external-source sub-APIs; getRoomInfoApi,
 * getBaseLiveApi and getIYLKExternalSourceApi may return null.
 */
package tv.athena.live.api

import androidx.annotation.Keep
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.BindChannelReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel.BindChannelResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.CheckLivePermissionReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.CheckLivePermissionResp
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.PrepareStartLiveDataReq
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish.PrepareStartLiveDataResp
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.entity.VideoQuality
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.base.arch.IComponentApi
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.env.ServiceEnv
import tv.athena.live.streamanagerchor.IAudioFilter
import tv.athena.live.streamanagerchor.ISpeakerphoneApi
import tv.athena.live.streamanagerchor.api.IMicrophoneApi
import tv.athena.live.streamanagerchor.api.IPublisherApi
import tv.athena.live.streamanagerchor.api.IRecordCaptureApi
import tv.athena.live.streamanagerchor.api.IYLKCameraApi
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streambase.api.AuthTokenCallBack

/**
 * @description 直播推流Component 统一管理能力出口API
 */
@Keep
interface IYYLiveComponentApi : IComponentApi {
    /**
     * 启动直播
     * @param param StartLiveParam
     */
    fun startLive(param: StartLiveParam, callback: AbsLiveCallback)

    /**
     * 请使用startLive(startLiveParam: StartLiveParam, callback: AbsLiveCallback)
     * @param param StartLiveParam
     * @param callback LiveCallback
     */
    @Deprecated("建议使用startLive(startLiveParam: StartLiveParam, callback: AbsLiveCallback)")
    fun startLive(param: StartLiveParam, callback: LiveCallback)

    /**
     * 启动直播连麦
     * @param param LinkMicParam
     */
    fun startLiveLinkMic(param: LinkMicParam, callback: AbsLiveCallback)

    /**
     * 请使用startLiveLinkMic(startLiveParam: StartLiveParam, callback: AbsLiveCallback)
     * @param param LinkMicParam
     * @param callback LiveCallback
     */
    @Deprecated("建议使用startLiveLinkMic(startLiveParam: StartLiveParam, callback: AbsLiveCallback)")
    fun startLiveLinkMic(param: LinkMicParam, callback: LiveCallback)

    /**
     * Callback-free stop; the overload below also takes an AbsLiveCallback.
     */
    fun stopLive()

    /**
     * Stop variant with an AbsLiveCallback. No LiveCallback stop overload exists, so new callers
     * should implement AbsLiveCallback.
     */
    fun stopLive(callback: AbsLiveCallback)

    /**
     * 停止直播连麦
     */
    fun stopLiveLinkMic()

    /**
     * 停止直播连麦
     */
    fun stopLiveLinkMic(callback: AbsLiveCallback)

    /**
     * 启动更换麦序的代码
     *
     * @param param LunMicParam
     * @param callback AbsLiveCallback
     */
    fun startLiveLunMic(param: LunMicParam, callback: AbsLiveCallback)

    /**
     * 请使用startLiveLunMic(startLiveParam: StartLiveParam, callback: AbsLiveCallback)
     * @param param LunMicParam
     * @param callback LiveCallback
     */
    @Deprecated("建议使用startLiveLunMic(startLiveParam: StartLiveParam, callback: AbsLiveCallback)")
    fun startLiveLunMic(param: LunMicParam, callback: LiveCallback)

    /**
     * 停止改变主播麦序
     */
    fun stopLiveLunMic()

    /**
     * Same as stopLiveLunMic() but with an AbsLiveCallback.
     */
    fun stopLiveLunMic(callback: AbsLiveCallback)

    /**
     * 此方法在主播端视频直播时使用，在需要临时隐藏直播画面时调用
     * @param background true 表示隐藏发送视频流，false 表示恢复视频流发送; 该参数对连麦情况下不做处理
     */
    fun onBackground(background: Boolean)

    /**
     * 切换质量
     * @param quality 目标切换的质量值
     */
    fun switchQuality(quality: Int)

    /**
     * Both the PCM input and the result are nullable, so callers must handle a null return.
     */
    fun transPCM2AAC(pcmIn: ByteArray?, sampleRate: Int, channel: Int): ByteArray?

    fun checkLivePermission(
        req: CheckLivePermissionReq,
        callback: PbCallback<CheckLivePermissionResp>)

    /**
     * The parameter is nullable, so null is a valid argument by signature.
     */
    fun setAuthTokenCallback(authTokenCallback: AuthTokenCallBack?)

    /**
     * Paired with removeLiveConfigChangeListener below.
     */
    fun addLiveConfigChangeListener(listener: LiveConfigChangeListener)

    fun removeLiveConfigChangeListener(listener: LiveConfigChangeListener)

    /**
     * Server request; the BindChannelResp is delivered through the PbCallback.
     */
    fun bindChannel(req: BindChannelReq, callback: PbCallback<BindChannelResp>)

    fun setServiceEnv(env: ServiceEnv)
    /**
     * Nullable return, so callers must check before using the room-info component; getBaseLiveApi
     * below is nullable too.
     */
    fun getRoomInfoApi(): IRoomInfoComponentApi?
    fun getBaseLiveApi(): IBaseStartLiveComponentApi?

    fun getLinkMicApi(): ILinkMicComponentApi

    /**
     * Camera sub-API, declared non-null unlike the room-info and base-live getters.
     */
    fun getCameraApi(): IYLKCameraApi

    fun getAudioFilterApi(): IAudioFilter

    fun getMicrophoneApi(): IMicrophoneApi

    fun getSpeakerphoneApi(): ISpeakerphoneApi

    /**
     * Nullable list of VideoQuality. getCurrentQuality and switchQuality both work with a plain
     * Int quality value.
     */
    fun getQualities(): List<VideoQuality>?

    fun getCurrentQuality(): Int

    /**
     * Declared to return a non-null String.
     */
    fun getLiveId(): String

    /**
     * The PrepareStartLiveDataResp is delivered through pbCallback.
     */
    fun prepareStartLiveData(req: PrepareStartLiveDataReq, pbCallback: PbCallback<PrepareStartLiveDataResp>)

    /**
     * Nullable, so callers must handle the case where no LiveConfig is returned.
     */
    fun getCurrentLiveConfig(): LiveConfig?

    fun getRecordCaptureApi(): IRecordCaptureApi

    fun getLiveStreamPublishApi(): ILiveStreamPublishApi

    fun getPublisherApi(): IPublisherApi

    /**
     * Provides isStartLiving and the start and stop listeners declared in IStartLiveStateProvider.
     */
    fun getStartLiveStateProvider(): IStartLiveStateProvider
    fun getLiveStreamForwardApi(): ILiveStreamForwardApi
    /**
     * Nullable, unlike the camera, microphone and other stream sub-API getters.
     */
    fun getIYLKExternalSourceApi(): IYLKExternalSourceApi?
}
