package ads.reward

import kmp.athena.api.ApiResult

/**
 * 通用播放器实例工厂接口
 */
interface PlayerFactory2 {
    /**
     * 创建或复用播放器实例
     * @param playerId 播放器实例标识
     */
    fun createPlayer(playerId: String): ApiResult<VideoPlayer>

    /**
     * 释放所有播放器资源
     */
    fun releaseAll()
}
