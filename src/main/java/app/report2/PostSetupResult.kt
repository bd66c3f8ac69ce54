/*
 * Holds the ApiResult of each post-setup step, each carrying an Elapsed value.
 */
package app.report2

import kmp.athena.api.ApiResult

data class PostSetupResult(
    val makeDex: ApiResult<Elapsed>,
    val mergeRes: ApiResult<Elapsed>,
    val expandNativeLib: ApiResult<Elapsed>
)
