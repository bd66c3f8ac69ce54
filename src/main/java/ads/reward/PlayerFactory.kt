package ads.reward

import androidx.lifecycle.h1_2
import kotlinx.coroutines.CoroutineScope
import kmp.athena.api.ApiResult
import feedback.FeedbackReport

interface PlayerFactory {
    suspend fun checkSupport(appContext: FeedbackReport): ApiResult<Boolean>
    /**
     * Lifecycle and coroutine scope come from the caller, not from the factory.
     */
    fun createPlayer(lifecycle: h1_2, coroutineScope: CoroutineScope, config: PlayerConfig): PlayerInstance
}
