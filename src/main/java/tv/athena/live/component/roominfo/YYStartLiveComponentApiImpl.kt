/*
 * Exposes the start-live API on top of one LiveStreamManager built from the component manager:
 * service requests, quality changes and device sub-API getters are forwarded to it or to static
 * holders. Normal start-live, link-mic and lun-mic each take a step combination from the factory,
 * keep it in its own field and start it; the matching stop may swap in a new callback, stops it
 * and clears the field. Quality state lives in the shared LiveConfigHolder, so a switch here is
 * seen by every reader of that holder. release touches only the factory, not the three combination
 * fields.
 */
package tv.athena.live.component.roominfo

import androidx.annotation.Keep
import app.live.LiveConfigHolder
import app.live.LiveStreamManager
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientChannel
import com.yy.lpfm2.clientproto.nano.Lpfm2ClientLivepublish
import tv.athena.live.api.AbsLiveCallback
import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IRoomInfoComponentApi
import tv.athena.live.api.IStartLiveStateProvider
import tv.athena.live.api.IYYLiveComponentApi
import tv.athena.live.api.LiveCallback
import tv.athena.live.api.Releasable
import tv.athena.live.api.entity.LinkMicParam
import tv.athena.live.api.entity.LunMicParam
import tv.athena.live.api.entity.StartLiveParam
import tv.athena.live.api.log.LiveLog
import tv.athena.live.api.stream.LiveConfigChangeListener
import tv.athena.live.combination.BaseStepsCombination
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.component.StartLiveStateProvider
import tv.athena.live.factory.StepsCombinationFactory
import tv.athena.live.request.callback.PbCallback
import tv.athena.live.request.env.ServiceEnv
import tv.athena.live.request.env.ServiceEnvHolder
import tv.athena.live.stream.LiveConfigStore
import tv.athena.live.streamanagerchor.bean.LiveConfig
import tv.athena.live.streamanagerchor.config.AnchorConfigManager
import tv.athena.live.streambase.api.AuthTokenCallBack

@Keep class YYStartLiveComponentApiImpl(private val componentManager: ComponentManager) : IYYLiveComponentApi, Releasable {
    companion object {
        private const val TAG = "YYStartLiveComponentApiImpl"
    }

    /**
     * One manager shared by every start flow, service call, quality call and sub-API getter, built
     * once per instance.
     */
    private val mStartLiveBaseData: LiveStreamManager = LiveStreamManager(componentManager)

    /**
     * Created on first use by either startLive or getStartLiveStateProvider, so both see the same
     * instance.
     */
    private val mStartLiveStateProvider: StartLiveStateProvider by lazy {
        StartLiveStateProvider()
    }

    private val mStepsCombinationFactory: StepsCombinationFactory = StepsCombinationFactory

    /**
     * Each of the three combination fields holds the combination from the last start of its kind
     * and is set to null by the matching stop; a second start overwrites the field without
     * stopping the earlier combination.
     */
    private var mStartLiveStepsCombination: BaseStepsCombination? = null

    private var mLinkMicStepsCombination: BaseStepsCombination? = null

    private var mLunMicStepsCombination: BaseStepsCombination? = null

    /**
     * 设置业务服务环境
     */
    override fun setServiceEnv(serviceEnv: ServiceEnv) {
        LiveLog.i(TAG, "live step== setServiceEnv, serviceEnv = $serviceEnv")
        // Stored in a global holder, so it applies beyond this instance.
        ServiceEnvHolder.currentServiceEnv = serviceEnv
    }

    override fun setAuthTokenCallback(callBack: AuthTokenCallBack?) {
        // A null callback is ignored rather than cleared; if the live-kit component or its live
        // object is missing, the call does nothing.
        if (callBack != null) {
            val liveKitApi = componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java)
            liveKitApi?.getYLKLive()?.setAuthTokenCallback(callBack)
        }
    }

    override fun onBackground(onBackground: Boolean) {
        // Sets the manager's flag and forwards the same state to the stream metadata.
        mStartLiveBaseData.inBackground = onBackground
        mStartLiveBaseData.streamMeta.updateBackground(onBackground)
    }

    /**
     * 推流参数改变回调
     */
    override fun addLiveConfigChangeListener(listener: LiveConfigChangeListener) {
        // Listeners are kept by the shared LiveConfigHolder, not by this instance, so remove must
        // be called on the same holder path.
        LiveConfigHolder.addListener(listener)
    }

    override fun removeLiveConfigChangeListener(listener: LiveConfigChangeListener) {
        LiveConfigHolder.removeListener(listener)
    }

    /**
     * 保存频道信息
     */
    override fun bindChannel(
        req: Lpfm2ClientChannel.BindChannelReq,
        callback: PbCallback<Lpfm2ClientChannel.BindChannelResp>
    ) {
        // Requests are passed through unchanged; the callback receives the server response.
        mStartLiveBaseData.startLiveApi.bindChannel(req, callback)
    }

    /**
     * 判断是否有直播权限
     */
    override fun checkLivePermission(
        req: Lpfm2ClientLivepublish.CheckLivePermissionReq,
        callback: PbCallback<Lpfm2ClientLivepublish.CheckLivePermissionResp>
    ) {
        mStartLiveBaseData.startLiveApi.checkLivePermission(req, callback)
    }

    /**
     * 准备开始直播
     */
    override fun prepareStartLiveData(
        req: Lpfm2ClientLivepublish.PrepareStartLiveDataReq,
        callback: PbCallback<Lpfm2ClientLivepublish.PrepareStartLiveDataResp>
    ) {
        mStartLiveBaseData.startLiveApi.prepareStartLiveData(req, callback)
    }

    override fun getCurrentQuality(): Int {
        // Falls back to gear 0 when the publisher has no default quality.
        val curGear = mStartLiveBaseData.publisher.getLiveConfigDefaultQuality()?.gear ?: 0
        val normalLiveConfig = LiveConfigHolder.getNormalLiveConfig()
        LiveLog.i(TAG, "live step== getCurrentQuality called, " +
                "defaultGear = $curGear, currentGear = ${normalLiveConfig?.gear}"
        )
        // The holder's normal config wins: holder gear 3 with default gear 1 returns 3, no holder
        // config with default 1 returns 1, and neither returns 0.
        return normalLiveConfig?.gear ?: curGear
    }

    override fun switchQuality(gear: Int) {
        // The found config is written to both the normal and current slots of the holder before
        // the publisher is told, so getCurrentQuality and getCurrentLiveConfig report the new
        // gear.
        val liveConfig = LiveConfigStore.findByGear(gear)
        LiveLog.i(TAG, "live step== lsf== switchQuality called, gear = $gear, liveConfig = $liveConfig")
        LiveConfigHolder.updateNormalLiveConfig(liveConfig)
        LiveConfigHolder.updateLiveConfig(liveConfig)

        mStartLiveBaseData.publisher.switchQuality(liveConfig)
    }


    /**
     * Passes the publisher's single live config list to the store's setter and converts the value
     * it returns into video qualities on every call.
     */
    override fun getQualities() = LiveConfigStore.setLiveConfigs(mStartLiveBaseData.publisher.getSingleLiveConfig()).toVideoQualities()

    // 暂不支持转换，始终返回 null
    override fun transPCM2AAC(pcmIn: ByteArray?, sampleRate: Int, channel: Int): ByteArray? {
        return null
    }

    override fun startLive(startLiveParam: StartLiveParam, absCallback: AbsLiveCallback) {
        // Precondition for all three AbsLiveCallback overloads: the object must also be a
        // LiveCallback, otherwise the cast throws ClassCastException.
        startLive(startLiveParam, absCallback as LiveCallback)
    }

    override fun startLive(startLiveParam: StartLiveParam, callback: LiveCallback) {
        LiveLog.i(TAG, "live step== startLive called, startLiveParam = $startLiveParam, callback = $callback")
        // The field is overwritten without stopping any combination a previous start left running.
        mStartLiveStepsCombination = mStepsCombinationFactory.getOrCreateLegacyCombination(mStartLiveBaseData, startLiveParam, callback)
        // Set before start so the provider is in place when the steps begin; the link-mic and
        // lun-mic flows do not set it.
        mStartLiveStepsCombination?.stateProvider = mStartLiveStateProvider
        mStartLiveStepsCombination!!.start()
    }

    override fun startLiveLinkMic(liveParam: LinkMicParam, absCallback: AbsLiveCallback) {
        startLiveLinkMic(liveParam, absCallback as LiveCallback)
    }

    override fun startLiveLinkMic(liveParam: LinkMicParam, callback: LiveCallback) {
        LiveLog.i(TAG, "live step== startLiveLinkMic called, liveParam = $liveParam, callback = $callback")
        // Unlike startLive, no state provider is attached here.
        mLinkMicStepsCombination = mStepsCombinationFactory.getOrCreateLegacyCombination(mStartLiveBaseData, liveParam, callback)
        mLinkMicStepsCombination!!.start()
    }

    override fun startLiveLunMic(liveParam: LunMicParam, absCallback: AbsLiveCallback) {
        startLiveLunMic(liveParam, absCallback as LiveCallback)
    }

    override fun startLiveLunMic(liveParam: LunMicParam, callback: LiveCallback) {
        LiveLog.i(TAG, "live step== startLiveLunMic called, liveParam = $liveParam, callback = $callback")
        mLunMicStepsCombination = mStepsCombinationFactory.getOrCreateLegacyCombination(mStartLiveBaseData, liveParam, callback)
        mLunMicStepsCombination!!.start()
    }

    override fun stopLive(absCallback: AbsLiveCallback) {
        LiveLog.i(TAG, "live step== stopLive callback called")
        // The new callback replaces the one given at start, so the stop result goes to it; with no
        // combination held, the whole call does nothing.
        mStartLiveStepsCombination?.callback = absCallback
        mStartLiveStepsCombination?.stop()
        // Clearing the field makes a repeated stop do nothing until the next start.
        mStartLiveStepsCombination = null
    }

    override fun stopLive() {
        LiveLog.i(TAG, "live step== stopLive called")
        // Stops with whichever callback the combination already holds from its start.
        mStartLiveStepsCombination?.stop()
        mStartLiveStepsCombination = null
    }

    override fun stopLiveLinkMic(absCallback: AbsLiveCallback) {
        LiveLog.i(TAG, "live step== stopLiveLinkMic callback called")
        // Same replace, stop and clear order as stopLive, applied to the link-mic field.
        mLinkMicStepsCombination?.callback = absCallback
        mLinkMicStepsCombination?.stop()
        mLinkMicStepsCombination = null
    }

    override fun stopLiveLinkMic() {
        LiveLog.i(TAG, "live step== stopLiveLinkMic called")
        mLinkMicStepsCombination?.stop()
        mLinkMicStepsCombination = null
    }

    override fun stopLiveLunMic(absCallback: AbsLiveCallback) {
        LiveLog.i(TAG, "live step== stopLiveLunMic callback called")
        // Same replace, stop and clear order as stopLive, applied to the lun-mic field.
        mLunMicStepsCombination?.callback = absCallback
        mLunMicStepsCombination?.stop()
        mLunMicStepsCombination = null
    }

    override fun stopLiveLunMic() {
        LiveLog.i(TAG, "live step== stopLiveLunMic called")
        mLunMicStepsCombination?.stop()
        mLunMicStepsCombination = null
    }

    override fun release() {
        // Only the factory is released; the three combination fields keep their references.
        mStepsCombinationFactory.release()
    }

    @Suppress("ReplaceGetterBySynthetic")
    override fun getBaseLiveApi() = componentManager.getComponentApi(IBaseStartLiveComponentApi::class.java)

    @Suppress("ReplaceGetterBySynthetic")
    override fun getRoomInfoApi() = componentManager.getComponentApi(IRoomInfoComponentApi::class.java)

    @Suppress("ReplaceGetterBySynthetic")
    override fun getMicrophoneApi() = mStartLiveBaseData.microphone

    @Suppress("ReplaceGetterBySynthetic")
    override fun getPublisherApi() = mStartLiveBaseData.publisher

    @Suppress("ReplaceGetterBySynthetic")
    override fun getSpeakerphoneApi() = mStartLiveBaseData.speakerphone

    @Suppress("ReplaceGetterBySynthetic")
    override fun getCameraApi() = mStartLiveBaseData.camera

    @Suppress("ReplaceGetterBySynthetic")
    override fun getRecordCaptureApi() = mStartLiveBaseData.helper

    @Suppress("ReplaceGetterBySynthetic")
    override fun getAudioFilterApi() = mStartLiveBaseData.audioFilter

    @Suppress("ReplaceGetterBySynthetic")
    override fun getIYLKExternalSourceApi() = mStartLiveBaseData.externalSourceApi

    @Suppress("ReplaceGetterBySynthetic")
    override fun getLiveId() = AnchorConfigManager.INSTANCE.liveId

    @Suppress("ReplaceGetterBySynthetic")
    override fun getLinkMicApi() = mStartLiveBaseData.linkMicApi

    @Suppress("ReplaceGetterBySynthetic")
    override fun getStartLiveStateProvider(): IStartLiveStateProvider = mStartLiveStateProvider

    @Suppress("ReplaceGetterBySynthetic")
    override fun getLiveStreamPublishApi() = mStartLiveBaseData.streamPublishApi

    @Suppress("ReplaceGetterBySynthetic")
    override fun getLiveStreamForwardApi() = mStartLiveBaseData.streamForwardApi

    /**
     * Reads the holder slot that switchQuality also writes.
     */
    override fun getCurrentLiveConfig(): LiveConfig? = LiveConfigHolder.getCurrentLiveConfig()
}
