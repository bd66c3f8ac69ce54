package tv.athena.live.player.util

import android.app.Application
import androidx.annotation.Keep

/**
 * @Description: GSLB SDK 初始化参数
 */
@Suppress("PropertyName")
@Keep
data class GslbSDKConfig(
    var application: Application? = null,
    var gslbAppId: String? = null,
    var shouldGslbPrintLog: Boolean = false
)
