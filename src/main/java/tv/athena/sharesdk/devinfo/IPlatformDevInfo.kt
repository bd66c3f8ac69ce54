/*
 * Wraps one platform's developer settings as a SharePlatform value.
 */
package tv.athena.sharesdk.devinfo

import app.auth2.SharePlatform

interface IPlatformDevInfo {

    /**
     * 各平台对接的开发者的信息
     */
    val sdkInfo: SharePlatform
}
