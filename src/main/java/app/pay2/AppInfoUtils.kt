package app.pay2

import appcontext.AppContextHolder
import com.yy.hiidostatis.api.WellatoSDK

/** App and device facts the pay pages are given. */
object AppInfoUtils {
    /** The statistics SDK's device id, or "" before the app is up. */
    @JvmStatic
    fun getHdid(): String =
        runCatching { WellatoSDK.getInstance().getHdid(AppContextHolder.getContext()) }.getOrNull() ?: ""
}
