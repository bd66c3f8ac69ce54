/*
 * Base contract for every share config, naming the target SharePlatform.
 */
package tv.athena.sharesdkapi

import app.auth2.SharePlatform

interface ISupportPlatformConfig {
    /**
     * 平台类型
     */
    val platformName: SharePlatform
}
