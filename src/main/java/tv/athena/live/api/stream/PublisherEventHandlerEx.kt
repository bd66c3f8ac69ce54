package tv.athena.live.api.stream

import tv.athena.live.streamanagerchor.PublisherEventHandler

/**
 * 推流Event Handler
 *
 * @see [PublisherEventHandler]
 *
 * Deprecated("业务请使用 AbsPublisherEventHandlerEx")
 */
@Deprecated("业务请使用 AbsPublisherEventHandlerEx")
interface PublisherEventHandlerEx : PublisherEventHandler {

    /**
     * 开始推流成功
     */
    fun onStartPublish(code: Int)

    /**
     * 停止推流
     */
    fun onStopPublish(code: Int)
}
