/*
 * System share config whose only fixed member is the platform, always SystemPlatform.
 */
package tv.athena.sharesdkapi.entity.system

import app.auth2.SharePlatform
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface ISystemBaseConfig : ISupportPlatformConfig {
    override val platformName: SharePlatform
        get() = SharePlatform.SystemPlatform
}
