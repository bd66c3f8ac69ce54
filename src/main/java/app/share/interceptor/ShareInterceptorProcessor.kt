/*
 * Runs a fixed chain of share prechecks before a share goes to a platform. Each check gets the
 * same init info and platform config in list order, and its result is logged. The first failure
 * ends the chain and is returned, so later checks only run once every earlier one has passed. If
 * none fails, pass is returned.
 */
package app.share.interceptor

import logging.LogRegistry as Logger2
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.interceptor.IShareInterceptor
import tv.athena.sharesdkapi.ISupportPlatformConfig

class ShareInterceptorProcessor {

    companion object {
        private const val TAG = "ShareInterceptorProcessor"
    }

    // 拦截器顺序是固定的
    private val interceptorClasses = arrayListOf<Class<out IShareInterceptor>>(
        CheckPlatformValidInterceptor::class.java,
        CheckPlatformInitInterceptor::class.java,
        ApkInstalledInterceptor::class.java,
        CheckConfigValidInterceptor::class.java
    )

    suspend fun runInterceptors(
        shareInitInfo: IShareInitInfo,
        supportPlatformConfig: ISupportPlatformConfig
    ): ShareInterceptResult? {
        interceptorClasses.forEach {
            // Reflection builds a fresh instance on every call, so each listed class needs a
            // public no-argument constructor.
            val interceptor = it.newInstance()
            val checkResult = interceptor.intercept(shareInitInfo, supportPlatformConfig)
            Logger2.i(TAG, "interceptor:$it check result:$checkResult")
            if (checkResult is ShareInterceptResult.ShareInterceptorFailure) {
                return checkResult
            }
        }
        return ShareInterceptResult.ShareInterceptorPass
    }
}
