/*
 * Rejects a share whose config toShareParams cannot convert, treating a null result as an unknown
 * platform.
 */
package app.share.interceptor

import logging.LogRegistry as Logger2
import share.toShareParams
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.interceptor.IShareInterceptor
import tv.athena.sharesdkapi.ISupportPlatformConfig

class CheckPlatformValidInterceptor : IShareInterceptor {

    companion object {
        private const val TAG = "CheckPlatformValidInterceptor"
    }

    override suspend fun intercept(shareInitInfo: IShareInitInfo, supportPlatformConfig: ISupportPlatformConfig): ShareInterceptResult {
        // The converted params are used only for the log line and the null check; the returned
        // result does not carry them.
        val shareParam = supportPlatformConfig.toShareParams()
        // Logged at info before the check, so the params value, including null, appears in the log
        // on every call.
        Logger2.i(
            TAG,
            "[process] platform:${supportPlatformConfig.platformName.value}, params:$shareParam"
        )
        if (shareParam == null) {
            Logger2.e(
                TAG,
                "[process] sharesdk undefine platform:${supportPlatformConfig.platformName.value}, ignore!"
            )
            return ShareInterceptResult.ShareInterceptorFailure(share.ShareErrorCodes.toError(share.ShareErrorCodes.unknownPlatform))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }
}
