package stats

import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.defs.obj.Property

/**
 * The host's statistics events, reported through the statistics SDK.
 */
object StatsReporter {
    private const val LOG_UPLOAD_EVENT = "crash_log_upload"

    /** A crash report's log files were handed over for upload. */
    @JvmStatic
    fun onLogUpload() {
        WellatoSDK.getInstance().reportTimesEvent(0, null, LOG_UPLOAD_EVENT, Property())
    }

    @JvmStatic
    fun reportEvent(appId: String?, eventId: String?, label: String?, property: Property?) {
        WellatoSDK.getInstance().reportTimesEvent(0, appId, "$eventId/$label", property ?: Property())
    }
}
