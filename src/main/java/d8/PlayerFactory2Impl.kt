package d8

import ads.reward.PlayerFactory2
import ads.reward.VideoPlayer
import kmp.athena.api.ApiResult

/**
 * The video player factory registered for the plugins. The app carries no video player engine of its own, so
 * every request is answered with a failure.
 */
class PlayerFactory2Impl : PlayerFactory2 {
    override fun createPlayer(playerId: String): ApiResult<VideoPlayer> =
        ApiResult.Failure(-1, "no video player for $playerId")

    override fun releaseAll() {}
}
