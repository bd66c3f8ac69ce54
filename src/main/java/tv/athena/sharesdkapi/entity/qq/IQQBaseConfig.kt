/*
 * QQ share config: fixes the platform to QqPlatform and leaves the QQShareType to implementers.
 */
package tv.athena.sharesdkapi.entity.qq

import proto.QQShareType
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface IQQBaseConfig : ISupportPlatformConfig {

    override val platformName: SharePlatform
        get() = SharePlatform.QqPlatform

    val qqConfig: QQShareType
}
