/*
 * Gates a share on whether the target platform's app is on the device. intercept checks
 * installation through AppInstallChecker on the IO dispatcher and turns the answer into either a
 * pass or a failure result carrying the not-installed error.
 */
package app.share.interceptor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import share.AppInstallChecker
import logging.LogRegistry as Logger2
import share.ShareErrorCodes
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.interceptor.IShareInterceptor
import tv.athena.sharesdkapi.ISupportPlatformConfig

/**
 * Lets a share pass only when the target platform's app is installed.
 */
class ApkInstalledInterceptor : IShareInterceptor {

    companion object {
        private const val TAG = "CheckApkInstalledInterceptor"
    }

    override suspend fun intercept(
        shareInitInfo: IShareInitInfo,
        supportPlatformConfig: ISupportPlatformConfig
    ): ShareInterceptResult {
        // The installation lookup runs on Dispatchers.IO instead of the caller's dispatcher, and
        // the suspend call resumes with whichever result the block yields.
        return withContext(Dispatchers.IO) {
            if (AppInstallChecker.isPlatformInstalled(shareInitInfo.context, supportPlatformConfig.platformName)) {
                ShareInterceptResult.ShareInterceptorPass
            } else {
                Logger2.e(TAG, "platform:${supportPlatformConfig.platformName.value} is uninstalled, ignore!")
                // A missing app ends the share with an error result built from appNotInstalled
                // instead of throwing.
                ShareInterceptResult.ShareInterceptorFailure(ShareErrorCodes.toError(ShareErrorCodes.appNotInstalled))
            }
        }
    }
}
