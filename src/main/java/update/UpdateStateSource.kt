package update

import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.StateFlow

/**
 * The app update state served to the plugins.
 */
interface UpdateStateSource {
    /** The latest available update, null while there is none. */
    val state: StateFlow<UpdateViewState?>

    /** Checks for an update and suspends until the check has an answer. */
    suspend fun awaitUpdateResult(): ApiResult<UpdateViewState?>
}
