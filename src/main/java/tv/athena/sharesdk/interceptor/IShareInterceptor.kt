/*
 * Pre-share check that gets the same init info and platform config a processor receives, so it can
 * stop a share before it starts.
 */
package tv.athena.sharesdk.interceptor

import app.share.interceptor.ShareInterceptResult
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface IShareInterceptor {
    /**
     * 拦截器拦截方法
     * @return
     * <pre>
     * 1.  返回null 表示不做任何拦截
     * 2.  返回ShareInterceptorFailure 终止分享，直接返回分享失败的错误码
     * </pre>
     */
    suspend fun intercept(
        shareInitInfo: IShareInitInfo,
        supportPlatformConfig: ISupportPlatformConfig,
    ): ShareInterceptResult?
}
