package tv.athena.live.api.stream

import tv.athena.live.api.entity.ChannelNum
import tv.athena.live.api.stream.param.ForwardStreamParam

/**
 * Streams are forwarded from this channel to other channels. A return of 0 from
 * startForwardChannels only means the call was accepted, and results arrive later by callback.
 */
interface ILiveStreamForwardApi {

    /**
     * 开始该channel的转发，即从该channel到其他channel去转发流
     *
     * @param forward 需要开始转发的channels
     *
     * @return 0表示调用成功 其他静待回调
     */
    fun startForwardChannels(forward: ForwardStreamParam): Int

    /**
     * 停止该channel的转发
     *
     * @param toChannels 需要停止转发的频道号
     * @param force true：直接关掉音频转发；false：调停端接口停止相关转发
     */
    fun stopForwardChannels(toChannels: List<ChannelNum>, force: Boolean)

    /**
     * 停止从该channel的转发
     *
     * @param force true：直接关掉音频转发；false：调停端接口停止相关转发
     */
    fun stopAllForwardChannels(force: Boolean)
}
