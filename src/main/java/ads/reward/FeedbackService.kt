/*
 * Submits a feedback report as a suspending call and builds a feedback page bound to a ViewModel
 * store owner, a coroutine scope and a host.
 */
package ads.reward

import androidx.lifecycle.ViewModelStoreOwner
import kotlinx.coroutines.CoroutineScope
import kmp.athena.api.ApiResult
import report.FeedbackReport

interface FeedbackService {
    suspend fun submitReport(report: FeedbackReport): ApiResult<Boolean>
    fun createFeedbackPage(viewModelStoreOwner: ViewModelStoreOwner, viewLifecycleScope: CoroutineScope, host: FeedbackPageHost): FeedbackPage
}
