package app.pay2

import com.yy.hiidostatis.inner.util.hdid.HdidStore
import tv.athena.util.ContextProvider

/** App and device facts the pay pages are given. */
object AppInfoUtils {
    /** The statistics SDK's device id (hdid), or "" before the app context is set. */
    @JvmStatic
    fun getHdid(): String = runCatching { HdidStore.getHdid(ContextProvider.getAppContext()) }.getOrDefault("")
}
