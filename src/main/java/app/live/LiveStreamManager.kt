/*
 * Builds the live-streaming toolkit for one component manager. It looks up the start-live,
 * link-mic and channel component APIs, then creates a Publisher on the channel's YLKLive and
 * exposes that publisher's camera, microphone, speakerphone, audio filter and optional external
 * source. Property initializers run top to bottom, so the channel API must exist before the
 * publisher, and the publish API before the forward API and the meta updater.
 */
package app.live

import tv.athena.live.api.IBaseStartLiveComponentApi
import tv.athena.live.api.ILinkMicComponentApi
import tv.athena.live.api.ILinkMicInternalComponentApi
import tv.athena.live.api.ILiveKitChannelComponentApi
import tv.athena.live.api.stream.ILiveStreamForwardApi
import tv.athena.live.api.stream.ILiveStreamPublishApi
import tv.athena.live.base.manager.ComponentManager
import tv.athena.live.stream.ForwardStreamApiImpl
import tv.athena.live.stream.LiveStreamPublishApiImpl
import tv.athena.live.streamanagerchor.IAudioFilter
import tv.athena.live.streamanagerchor.IMicrophone
import tv.athena.live.streamanagerchor.ISpeakerphoneApi
import tv.athena.live.streamanagerchor.IYLKCamera
import tv.athena.live.streamanagerchor.Publisher
import tv.athena.live.streamanagerchor.RecordCaptureImpl
import tv.athena.live.streamanagerchor.api.IYLKExternalSourceApi
import tv.athena.live.streambase.YLKLive

class LiveStreamManager(componentManager: ComponentManager) {
    val startLiveApi = componentManager.getComponentApi(IBaseStartLiveComponentApi::class.java) as IBaseStartLiveComponentApi
    /**
     * The lookup is keyed by the public link-mic interface but cast to the internal one, so the
     * registered component must implement both or construction throws ClassCastException.
     */
    val linkMicApi = componentManager.getComponentApi(ILinkMicComponentApi::class.java) as ILinkMicInternalComponentApi

    val channelApi = componentManager.getComponentApi(ILiveKitChannelComponentApi::class.java) as ILiveKitChannelComponentApi
    val ylkLive = channelApi.getYLKLive() as YLKLive

    val helper = RecordCaptureImpl()
    val publisher = Publisher(ylkLive)

    val camera: IYLKCamera = publisher.getCamera()
    val microphone: IMicrophone = publisher.getMicrophone()
    val speakerphone: ISpeakerphoneApi = publisher.getSpeakerphone()
    val audioFilter: IAudioFilter = publisher.getAudioFilter()
    val externalSourceApi: IYLKExternalSourceApi? = publisher.getIYLKExternalSourceApi()

    val streamPublishApi: ILiveStreamPublishApi = LiveStreamPublishApiImpl(publisher, channelApi)
    val streamForwardApi: ILiveStreamForwardApi = ForwardStreamApiImpl(publisher, channelApi, streamPublishApi)
    val streamMeta = StreamMetaUpdater(streamPublishApi)

    init {
        // Runs after every property declared above it is initialized, so the publisher it
        // registers is already built.
        LiveConfigHolder.setPublisher(publisher)
    }

    var inBackground: Boolean = false


}
