package tv.athena.live.channel

import android.os.HandlerThread
import event.UidInfoSource
import tv.athena.live.channel.api.ICSInitParams
import tv.athena.live.channel.api.IChannelApi
import tv.athena.live.channel.api.IChatApi
import tv.athena.live.channel.api.IFuncApi
import tv.athena.live.channel.api.IMicApi
import tv.athena.live.channel.api.IPublicTextApi

/**
 * 频道服务：进出信令频道、用户与麦序、公屏文字。init 之后各功能 API 可用。
 */
interface IChannelService {
    var bzInfoProvider: UidInfoSource

    fun init(params: ICSInitParams)

    fun <T : IFuncApi?> getFuncApi(apiClass: Class<T>): T?

    val channelApi: IChannelApi?

    val chatApi: IChatApi?

    val micApi: IMicApi?

    val publicTextApi: IPublicTextApi?

    fun setHandlerThread(thread: HandlerThread?)
}
