package tv.athena.live.api.simple

import tv.athena.live.api.callback.JoinChannelListener

/**
 * 加入回调事件默认类
 */
@Deprecated("业务请使用 AbsJoinChannelListener")
open class SimpleJoinChannelListener : JoinChannelListener
