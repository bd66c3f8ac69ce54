package event

/**
 * 播放器事件：事件类型与附带信息。
 */
data class PlayerEvent(val type: Int, val extra: String? = null)
