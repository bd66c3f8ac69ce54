package ads.reward

import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import kmp.athena.api.ApiResult
import report.FeedbackReport

interface PlayerFactory {
    suspend fun checkSupport(appContext: FeedbackReport): ApiResult<Boolean>
    /**
     * Lifecycle and coroutine scope come from the caller, not from the factory.
     */
    fun createPlayer(lifecycle: ViewModelStoreOwner, coroutineScope: CoroutineScope, config: FeedbackPageHost): PlayerInstance
}
