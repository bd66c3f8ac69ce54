/*
 * Requests an ad by type, slot, platform and rule for a user; a success carries no value, only the
 * outcome.
 */
package ads.reward

import kmp.athena.api.ApiResult

interface AdRequestApi {
    suspend fun requestAd(
        adType: Int,
        slotId: Long,
        platformType: Int,
        ruleId: Long,
        userId: String,
        advertiserId: String?,
        province: String?,
        extra: Map<String, String>?
    ): ApiResult<Unit>
}
