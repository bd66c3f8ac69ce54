/*
 * Supplies the Android context and the per-platform developer settings that interceptors and
 * processors receive for a share.
 */
package tv.athena.sharesdk

import android.content.Context
import tv.athena.sharesdk.devinfo.IPlatformDevInfo

interface IShareInitInfo {

    /**
     * 上下文
     */
    val context: Context

    /**
     * 各平台对接的开发者的信息
     * @see IPlatformDevInfo
     */
    val platformDevInfos: List<IPlatformDevInfo>
}
