/*
 * QZone share config: fixes the platform to QZonePlatform and leaves the QZoneShareType to
 * implementers.
 */
package tv.athena.sharesdkapi.entity.qq

import proto.QZoneShareType
import app.auth2.SharePlatform
import tv.athena.sharesdkapi.ISupportPlatformConfig

interface IQZoneBaseConfig : ISupportPlatformConfig {
    override val platformName: SharePlatform
        get() = SharePlatform.QZonePlatform

    val qZoneConfig: QZoneShareType
}
