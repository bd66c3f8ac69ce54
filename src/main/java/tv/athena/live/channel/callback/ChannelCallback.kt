package tv.athena.live.channel.callback

/**
 * 频道请求的结果回调。
 */
interface ChannelCallback<T> {
    fun onSuccess(result: T)

    fun onFailure(code: Int, message: String?)
}
