package tv.athena.live.api.player.callback

/**
 * 多人视频：按 uid 查该用户所在的麦位，-1 表示不在麦上。
 */
interface UpdateVideoSeatCallback {
    fun getSeatByUid(uid: Long): Int
}
