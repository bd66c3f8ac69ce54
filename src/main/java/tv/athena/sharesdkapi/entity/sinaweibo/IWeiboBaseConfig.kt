/*
 * Weibo share config: fixes the platform to SinaWeiboPlatform, while implementers still supply the
 * WeiboShareType.
 */
package tv.athena.sharesdkapi.entity.sinaweibo

import app.auth2.SharePlatform
import weiboshare.WeiboShareType
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface IWeiboBaseConfig : ISupportPlatformConfig {
    override val platformName: SharePlatform
        get() = SharePlatform.SinaWeiboPlatform


    val weiboConfig: WeiboShareType
}
