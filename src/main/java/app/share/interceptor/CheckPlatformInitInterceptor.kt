/*
 * Blocks a share when no developer info is registered for the target platform. It matches the
 * platform name's value against the sdkInfo value of each registered entry.
 */
package app.share.interceptor

import app.auth2.ShareErrorInfo
import logging.LogRegistry as Logger2
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdk.interceptor.IShareInterceptor
import tv.athena.sharesdkapi.ISupportPlatformConfig

class CheckPlatformInitInterceptor : IShareInterceptor {

    companion object {
        private const val TAG = "CheckPlatformInitInterceptor"
    }

    override suspend fun intercept(shareInitInfo: IShareInitInfo, supportPlatformConfig: ISupportPlatformConfig): ShareInterceptResult {
        //判断分享配置的开发者信息平台是否配置
        val isInit = (shareInitInfo.platformDevInfos.find {
            // Compares plain values; an empty platformDevInfos list yields no match and therefore
            // a failure.
            it.sdkInfo.value == supportPlatformConfig.platformName.value
        } != null)
        if (!isInit) {
            Logger2.e(
                TAG,
                "[process] platform:${supportPlatformConfig.platformName.value} is not finish init, ignore!"
            )
            // The code is developerInfoNotInit.first, and the message is the platform name value
            // followed by developerInfoNotInit.second. The last two arguments are passed as null.
            return ShareInterceptResult.ShareInterceptorFailure(ShareErrorInfo(
                share.ShareErrorCodes.developerInfoNotInit.first,
                supportPlatformConfig.platformName.value +
                        share.ShareErrorCodes.developerInfoNotInit.second,
                null,
                null
            ))
        }
        return ShareInterceptResult.ShareInterceptorPass
    }
}
