package tv.athena.live.api.stream.param

import tv.athena.live.api.entity.ChannelNum

/**
 * Parameters of a forward of the published stream to other channels
 * (ILiveStreamForwardApi.startForwardChannels).
 */
class ForwardStreamParam : AbsStreamParam() {

    /**
     * 转推的目标频道
     */
    var channelNum: List<ChannelNum>? = null

    override fun toString(): String {
        return "ForwardStreamParam(channelNum=$channelNum, ${super.toString()})"
    }
}
