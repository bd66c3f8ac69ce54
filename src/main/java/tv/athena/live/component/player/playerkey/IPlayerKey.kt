package tv.athena.live.component.player.playerkey

/**
 * LivePlayerFactory 缓存播放器用的键；相等的键取到同一个播放器。
 */
interface IPlayerKey {
    /**
     * 缓存未命中时能否接管预先创建的空播放器。
     */
    fun canReuseEmptyPlayer(): Boolean
}
