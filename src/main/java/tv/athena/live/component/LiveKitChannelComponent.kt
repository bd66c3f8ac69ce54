/*
 * Live-room component for LiveKit channels, registered under ILiveKitChannelComponentApi; it logs
 * readiness and hands detach events to a single API object built with this component.
 */
package tv.athena.live.component

import androidx.annotation.Keep
import tv.athena.live.annotation.ComponentRegister
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.base.mvvm.LiveRoomComponent
import tv.athena.live.utils.AthLiveLog

/**
 * LiveKit 直播的房间组件。
 */
@ComponentRegister(componentApiClazz = ILiveKitChannelComponentApi::class)
@Keep
class LiveKitChannelComponent : LiveRoomComponent<ILiveKitChannelComponentApi, LiveKitChannelComponentView, LiveKitChannelViewModel>() {
    /**
     * Built once at construction with this component, so onCreateApi returns the same instance on
     * every call.
     */
    private val livekitChannelComponentApi = LiveKitChannelComponentApiImpl(this)


    override fun onAllComponentsReady() {
        AthLiveLog.info("LiveKitChannelComponent", "onAllComponentsReady")
    }

    override fun onDetachedFromRoom() {
        super.onDetachedFromRoom()
        // Runs after the base detach handling, so the API object reacts to the room detach.
        livekitChannelComponentApi.onDetachedFromRoom()
    }

    override fun onCreateApi(): ILiveKitChannelComponentApi = livekitChannelComponentApi

    override fun onCreateView(): LiveKitChannelComponentView = LiveKitChannelComponentView()

    override fun onCreateViewModel(): LiveKitChannelViewModel = LiveKitChannelViewModel()

    override fun getInitPriority(): Int = 1
}
