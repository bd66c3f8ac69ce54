package tv.athena.live.api

/**
 * 可释放持有的资源与状态。
 */
interface Releasable {
    fun release()
}
