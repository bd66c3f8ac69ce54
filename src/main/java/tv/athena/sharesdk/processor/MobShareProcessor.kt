/*
 * Performs a share through the ShareSDK framework. Interceptors run first, and a failure ends the
 * call with its error info. Otherwise the coroutine suspends while a listener is attached to the
 * platform named by the config, and share is started with params built from that config. The
 * listener's cancel, complete and error callbacks each resume the coroutine with the matching
 * ShareResult. They reach it through a ContinuationHolder.
 */
package tv.athena.sharesdk.processor

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import kotlinx.coroutines.suspendCancellableCoroutine
import app.auth2.ShareResult
import kmp.athena.api.ContinuationHolder
import logging.LogRegistry as Logger
import share.ShareErrorCodes
import share.toShareParams
import app.share.interceptor.ShareInterceptResult
import app.share.interceptor.ShareInterceptorProcessor
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdkapi.ISupportPlatformConfig
import kotlin.coroutines.resume

internal class MobShareProcessor : IShareProcessor {
    companion object {
        private const val TAG = "MobShareProcessor"
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override suspend fun process(
        shareInitInfo: IShareInitInfo,
        supportPlatformConfig: ISupportPlatformConfig,
    ): ShareResult {
        // Only a ShareInterceptorFailure stops the share; any other result, null included, falls
        // through to the platform call.
        val runInterceptorsResult =
            ShareInterceptorProcessor().runInterceptors(shareInitInfo, supportPlatformConfig)
        Logger.i(TAG, "[share] runInterceptorsResult:$runInterceptorsResult")
        if (runInterceptorsResult is ShareInterceptResult.ShareInterceptorFailure) {
            return ShareResult.ShareError(runInterceptorsResult.shareErrorInfo)
        }

        // Suspends until a listener callback or the null check below resumes it. Each resume goes
        // through holder.continuation with a safe call, so nothing is resumed while it is null.
        return suspendCancellableCoroutine { cot ->
            val holder = ContinuationHolder(cot)
            // Looks up the platform by the config's name value; a null result is handled by the
            // check below.
            val platform: Platform? = ShareSDK.getPlatform(supportPlatformConfig.platformName.value)

            // The listener is attached before share is called, so no callback comes before it is
            // in place. onComplete only logs the result map.
            platform?.setPlatformActionListener(object : PlatformActionListener {
                override fun onCancel(platform: Platform?, action: Int) {
                    Logger.i(TAG, "[share] onCancel code:$action")
                    holder.continuation?.resume(ShareResult.ShareCancel)
                }

                override fun onComplete(
                    platform: Platform?,
                    action: Int,
                    res: HashMap<String, Any>?,
                ) {
                    Logger.i(TAG, "[share] onComplete code:$action, params:$res")
                    holder.continuation?.resume(ShareResult.ShareSuccess)
                }

                override fun onError(platform: Platform?, action: Int, error: Throwable?) {
                    val shareError: ShareResult.ShareError =
                        ShareResult.ShareError(ShareErrorCodes.fromThrowable(action, error))
                    Logger.e(TAG, "[share] onError shareError:$shareError")
                    holder.continuation?.resume(shareError)
                }
            })

            val shareParams: Platform.ShareParams? = supportPlatformConfig.toShareParams()
            // When the platform or params are null, share() is never called, so the coroutine is
            // resumed with an error here.
            if (platform == null || shareParams == null) {
                // The error goes through ShareErrorCodes.fromThrowable with the share action, the
                // same mapping onError uses for real failures.
                Logger.e(TAG, "[share] platform:$platform or shareParams:$shareParams is null")
                holder.continuation?.resume(
                    ShareResult.ShareError(
                        ShareErrorCodes.fromThrowable(
                            Platform.ACTION_SHARE,
                            IllegalStateException("platform or share params unavailable"),
                        )
                    )
                )
                return@suspendCancellableCoroutine
            }
            // Both values are non-null past the check above, so this block always runs and hands
            // the params to the platform.
            shareParams?.let {
                Logger.i(TAG, "[share] platform:$platform share begin!")
                platform?.share(shareParams)
            }
        }
    }
}
