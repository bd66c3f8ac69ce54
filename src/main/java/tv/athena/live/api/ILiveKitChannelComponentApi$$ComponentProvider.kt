package tv.athena.live.api

import androidx.annotation.Keep

import tv.athena.live.component.LiveKitChannelComponent

/**
 * Des: 组件api
 *
 */
@Keep
class `ILiveKitChannelComponentApi$$ComponentProvider` : IComponentProvider<LiveKitChannelComponent> {
    /**
     * Ignores clazz and builds a new LiveKitChannelComponent on every call.
     */
    override fun buildImpl(clazz: Class<LiveKitChannelComponent>): LiveKitChannelComponent {
        return LiveKitChannelComponent()
    }
}
