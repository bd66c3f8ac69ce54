/*
 * Checks platform support, then suspends while sharing a platform config, returning a nullable
 * ShareResult.
 */
package tv.athena.sharesdkapi

import app.auth2.ShareResult
import app.auth2.SharePlatform

interface IShareApi {
    fun isSupported(supportPlatformName: SharePlatform): Boolean

    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun share(supportPlatformConfig: ISupportPlatformConfig): ShareResult?
}
