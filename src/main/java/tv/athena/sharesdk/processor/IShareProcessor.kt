/*
 * Contract for one way of performing a share. process suspends until the outcome is known and
 * returns it as a ShareResult.
 */
package tv.athena.sharesdk.processor

import app.auth2.ShareResult
import tv.athena.sharesdk.IShareInitInfo
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface IShareProcessor {
    /**
     * 分享处理方法
     * @return 返回分享结果的异步结果.
     */
    @Throws(IllegalAccessException::class, InstantiationException::class)
    suspend fun process(
        shareInitInfo: IShareInitInfo,
        supportPlatformConfig: ISupportPlatformConfig,
    ): ShareResult
}
