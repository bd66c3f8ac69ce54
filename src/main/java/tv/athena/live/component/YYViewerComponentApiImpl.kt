/*
 * Implements the viewer API around one YLKLive taken from the live-kit channel component. It owns
 * the live-info, audience, player-event, video, audio, radio and preload helpers. Properties
 * initialize from top to bottom, and many helpers receive this while construction is still under
 * way. The init block hooks the audience handler into the Audience for that YLKLive, and
 * onDetachedFromRoom unhooks it and releases the helpers. The getters return these owned objects,
 * and the create methods build a new player on each call.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.IYYViewerComponentApi
import tv.athena.live.api.audio.IAudioApi
import tv.athena.live.api.eventhandler.IAudienceEventHandler
import tv.athena.live.api.liveinfo.ILiveInfoApi
import tv.athena.live.api.liveinfo.LiveInfoChangeEventHandler
import tv.athena.live.api.liveinfo.LiveInfoListHolder
import tv.athena.live.api.player.ISimpleMainPlayerApi
import tv.athena.live.api.player.IViewerMultiPlayerApi
import tv.athena.live.api.player.IViewerPlayerApi
import tv.athena.live.api.player.IViewerSlidePlayerApi
import tv.athena.live.api.playstatus.IVideoPlayStatusEventHandler
import tv.athena.live.api.video.IVideoApi
import tv.athena.live.api.video.preload.IPreloadManager
import tv.athena.live.api.video.quality.IVideoQualityLineEventHandler
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.component.audio.AudioApiImpl
import tv.athena.live.component.player.LivePlayerFactory
import tv.athena.live.component.player.SimpleMainPlayerApiImpl
import tv.athena.live.component.player.ViewerPlayerApiImpl
import tv.athena.live.component.player.ViewerPlayerListHolder
import tv.athena.live.component.player.ViewerSlidePlayerApiImpl
import tv.athena.live.component.player.multi.MultiLivePlayerHolder
import tv.athena.live.component.player.multi.ViewerMultiPlayerApiImpl
import tv.athena.live.component.video.VideoApiImpl
import tv.athena.live.streamaudience.Audience
import tv.athena.live.streamaudience.AudienceProvider
import tv.athena.live.streamaudience.ILivePlayer
import tv.athena.live.streamaudience.config.AudienceConfigManager
import tv.athena.live.streamaudience.model.ViewerConfigsFromExternal
import tv.athena.live.streambase.YLKLive
import tv.athena.live.streambase.thunder.AbscThunderEventListener
import tv.athena.live.streambase.thunder.ThunderManager
import tv.athena.live.utils.AthLiveLog
import liveinfo.LiveInfoApiImpl
import liveinfo.LiveInfoChangeEventHandlerImpl
import liveinfo.LiveInfoEntrance
import liveinfo.LiveInfoListHolderImpl
import liveinfo.VideoCountManager
import live.audience.AudienceEventHandlerImpl
import app.playstatus.PlayStatusListenerManager
import player.events2.PlayerEventHandlerImpl
import player.events2.PlayerExtraEventHandlerImpl
import player.events2.QosEventHandlerImpl
import player.events2.StreamEventHandlerImpl
import player.events2.ViewerEventHandlerImpl
import app.radio.RadioPlayerManager
import app.preload.PreloadManagerImpl
import videoquality.VideoQualityLineEventHandler

@Keep
class
YYViewerComponentApiImpl(
    private val componentManager: ComponentManager,
    private val vm: YYViewerViewModel
) :
    IYYViewerComponentApi {

    // Resolved once at construction, so the channel component's API must already be registered.
    // The cast throws if getYLKLive returns any other type.
    private val mYLKLive= componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java).getYLKLive() as YLKLive

    private val mLiveInfoChangeEventHandler = LiveInfoChangeEventHandlerImpl(this)

    private val mLiveInfoListHolder = LiveInfoListHolderImpl()

    // Takes the change handler and the list holder, so it has to stay declared below both of them.
    private val mLiveInfoEntranceImpl =
        LiveInfoEntrance(mLiveInfoChangeEventHandler, mLiveInfoListHolder, this)

    private val mLiveInfoApi = LiveInfoApiImpl(this)

    // This is the only handler added to Audience. Outside handlers added through
    // addAudienceEventHandler are collected inside it, not registered with Audience directly.
    private val mAudienceEventHandler = AudienceEventHandlerImpl(mLiveInfoEntranceImpl, this)

    // Registry for playback status listeners, shared by the player event handlers below
    val mPlayStatusManager = PlayStatusListenerManager()
    internal val mPlayerListHolder = ViewerPlayerListHolder()
    val mMultiPlayerHolder = MultiLivePlayerHolder()
    val mPlayerEventHandler = PlayerEventHandlerImpl(this)
    // The QoS, extra, viewer and stream handlers all report into mPlayStatusManager.
    // getVideoPlayStatusEventHandler returns that same object, so its listeners hear from all
    // four.
    val mQosEventHandler = QosEventHandlerImpl(mPlayStatusManager)
    val mPlayerExtraEventHandler = PlayerExtraEventHandlerImpl(mPlayStatusManager)
    val mViewerEventHandler: ILivePlayer.ViewerEventAdapter = ViewerEventHandlerImpl(mPlayStatusManager)
    val mStreamEventHandler = StreamEventHandlerImpl(mPlayStatusManager)
    internal val mLivePlayerFactory = LivePlayerFactory(this)

    val mVideoCountManager = VideoCountManager(this)
    val mRadioPlayerManager = RadioPlayerManager(this)
    internal val mVideoApi = VideoApiImpl(this)
    // Takes mRadioPlayerManager, which must therefore be declared above it. On detach the audio
    // API is released before the radio manager's join listener is detached.
    val mAudioApi = AudioApiImpl(this,mRadioPlayerManager)
    val mVideoQualityLineEventHandler = VideoQualityLineEventHandler()
    val mPreloadManager = PreloadManagerImpl(this)

    // Looked up from mYLKLive and may be null; every later call on it uses ?., so a missing
    // Audience turns handler registration and cdps writes into no-ops.
    private val mAudience: Audience? = AudienceProvider.getAudience(mYLKLive)
    // Kotlin runs init blocks in textual order with the property initializers, so both mAudience
    // and mAudienceEventHandler are already set here.
    init {
        mAudience?.addEventHandler(mAudienceEventHandler)
        AthLiveLog.info("YYViewerComponentApiImp","init getAudience:${mAudience}")
    }

    // First stops Audience from delivering events to the handler, then unregisters player factory
    // listeners, releases audio, unhooks the video join listener, releases the video counter and
    // detaches the radio join listener. Thunder listeners are not removed here.
    fun onDetachedFromRoom() {
        AthLiveLog.info("YYViewerComponentApiImp","onDetachedFromRoom() called")

        mAudience?.removeEventHandler(mAudienceEventHandler)

        mLivePlayerFactory.unregisterListeners()

        mAudioApi.release()

        mVideoApi.unregisterJoinListener()
        mVideoCountManager.release()

        mRadioPlayerManager.detachJoinListener()
    }

    fun getAudience(): Audience? {
        return mAudience
    }

    fun getYLKLive(): YLKLive {
        return mYLKLive
    }

    //<editor-fold desc="interface IYYViewerComponentApi">
    override fun addAudienceEventHandler(handler: IAudienceEventHandler) {
        // New handlers go into mAudienceEventHandler, which is already registered with Audience,
        // so handlers added after init still receive events.
        mAudienceEventHandler.addAudienceEventHandler(handler)
    }

    override fun removeAudienceEventHandler(handler: IAudienceEventHandler) {
        mAudienceEventHandler.removeAudienceEventHandler(handler)
    }

    override fun setCdps(cdps: String) {
        AthLiveLog.info("YYViewerComponentApiImp","setCdps called with: cdps = $cdps")
        // Stored on the Audience's ylkLive and read back by getCdps through the same path. With a
        // null Audience the write is dropped and getCdps returns null.
        mAudience?.ylkLive?.cdps = cdps
    }

    override fun setExternalConfigs(viewerConfigs: ViewerConfigsFromExternal) {
        // Writes into the AudienceConfigManager singleton, so the configs reach beyond this
        // instance.
        AudienceConfigManager.INSTANCE.setConfigsFromExternal(viewerConfigs)
    }

    override fun addThunderEventHandler(listener: AbscThunderEventListener?) {
        // Registers on the ThunderManager singleton; onDetachedFromRoom does not undo this, so
        // callers remove the listener with removeThunderEventHandler.
        ThunderManager.getInstance().registerThunderEventListener(listener)
    }

    // Each create method below builds a new player object on every call, and none of them is
    // cached here.
    override fun createSimpleMainPlayer(setRenderViewType: Int): ISimpleMainPlayerApi {
        return SimpleMainPlayerApiImpl(this,setRenderViewType)
    }

    override fun createViewerMultiPlayer(): IViewerMultiPlayerApi {
        return ViewerMultiPlayerApiImpl(this)
    }

    override fun createViewerPlayer(playerId: String?): IViewerPlayerApi {
        // Only this player gets playerId, componentManager and the shared mLivePlayerFactory. The
        // others get this, and the simple player also gets its render view type.
        return ViewerPlayerApiImpl(playerId,componentManager,mLivePlayerFactory,this)
    }

    override fun createViewerSlidePlayer(): IViewerSlidePlayerApi {
        return ViewerSlidePlayerApiImpl(this)
    }

    override fun getAudioApi(): IAudioApi {
        return mAudioApi
    }

    override fun getCdps(): String? {
        return mAudience?.ylkLive?.cdps
    }

    override fun getLiveInfoApi(): ILiveInfoApi {
        return mLiveInfoApi
    }

    override fun getLiveInfoChangeEventHandler(): LiveInfoChangeEventHandler {
        return mLiveInfoChangeEventHandler
    }

    override fun getLiveInfoListHolder(): LiveInfoListHolder {
        return mLiveInfoListHolder
    }

    // Looks the channel API up again on each call, unlike mYLKLive, which is captured once at
    // construction.
    fun getLiveKitChannelApi(): ILiveKitChannelComponentApi?{
        return componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java)
    }

    override fun getPreloadManager(): IPreloadManager {
        return mPreloadManager
    }

    override fun getVideoApi(): IVideoApi {
        return mVideoApi
    }

    override fun getVideoPlayStatusEventHandler(): IVideoPlayStatusEventHandler {
        return mPlayStatusManager
    }

    override fun getVideoQualityLineEventHandler(): IVideoQualityLineEventHandler {
        return mVideoQualityLineEventHandler
    }

    override fun removeThunderEventHandler(listener: AbscThunderEventListener?) {
        ThunderManager.getInstance().unregisterThunderEventListener(listener)
    }
//</editor-fold>
}
