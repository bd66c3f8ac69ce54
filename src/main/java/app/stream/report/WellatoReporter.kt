/*
 * Reports return codes to a metrics worker, tagging each report with the current uid, cid and sid.
 * A singleton holds that identity, set through chainable calls to withUid, setTopStr and
 * setSubStr, and builds a MetricsWorker with a "DEFAULT_METRICS" group when first loaded. Each
 * report merges the identity into the caller's map, appends the system version and an optional
 * cdps to the uri code, and passes it to the worker, logging any exception instead of throwing.
 */
package app.stream.report

import android.text.TextUtils
import app.live.log.Logger2
import com.yy.hiidostatis.api.WellatoSDK
import app.core.MetricsWorker
import tv.athena.live.streambase.Env
import java.util.HashMap

object WellatoReporter {

    const val reportTag: String = "SMWellatoReport"

    /**
     * -1 means no uid; only values above zero are added to reports.
     */
    var uid: Long = -1

    var cid = ""

    var sid = ""

    var version: String = ""

    var metricsWorker: MetricsWorker? = null

    init {
        initMetricsHandler()
    }

    fun withUid(uid: Long): WellatoReporter {
        this.uid = uid
        return this
    }

    fun setSubStr(subStr: String): WellatoReporter {
        Logger2.info(reportTag, "setSubStr ($subStr)")
        sid = subStr
        return this
    }

    fun setTopStr(topStr: String): WellatoReporter {
        Logger2.info(reportTag, "setTopStr ($topStr)")
        cid = topStr
        return this
    }

    private fun initMetricsHandler() {
        val context = WellatoSDK.getInstance().context
        val hiDoOptions = WellatoSDK.getInstance().options
        val appKey = Env.getInstance().appInfo.appId.toString()
        // For example, system version "3.1" and client version "7" give "3.1_7".
        version = "${Env.getInstance().versions.systemVersion}_${Env.getInstance().versions.clientVersion}"
        metricsWorker = MetricsWorker(
            context,
            appKey,
            version,
            hiDoOptions.metricsExpire
        )
        // Registers the group that reportReturnCodeFull writes to, passing 15 * 60 = 900.
        metricsWorker!!.addMetricsWorker("DEFAULT_METRICS", 15 * 60L)
        Logger2.info(
            reportTag,
            "initMetricsHandler expire - ${hiDoOptions.metricsExpire}; appKey - $appKey ; version - $version"
        )
    }

    fun reportReturnCode(
        scode: Int,
        uriCode: String,
        time: Long,
        code: String?,
        map: HashMap<String, String>? = null
    ) {
        // Passes a null cdps, so the uri code ends at the system version.
        reportReturnCodeFull(scode, uriCode, null, time, code, map)
    }

    fun reportReturnCodeFull(
        scode: Int,
        uriCode: String,
        cdps: String?,
        time: Long,
        code: String?,
        map: HashMap<String, String>? = null
    ) {
        try {
            // A caller's map is changed in place, so the caller sees the added uid, cid and sid
            // keys.
            val fullMap = map ?: HashMap()
            if (uid > 0) {
                fullMap["uid"] = uid.toString()
            }
            if (!TextUtils.isEmpty(cid)) {
                fullMap["cid"] = cid
            }
            if (!TextUtils.isEmpty(sid)) {
                fullMap["sid"] = sid
            }

            // If this setup throws, the catch below logs it and the report is dropped.
            if (metricsWorker == null) {
                initMetricsHandler()
            }

            val packageName = Env.getInstance().versions.systemVersion
            // For example, uriCode "login", system version "3.1" and cdps "x" give "login/3.1/x",
            // while a null or empty cdps gives "login/3.1".
            val containPackageNameUriCode =
                if (cdps.isNullOrEmpty()) {
                    "$uriCode/$packageName"
                } else {
                    "$uriCode/$packageName/$cdps"
                }
            Logger2.info(
                reportTag,
                "reportReturnCode [scode: $scode] [uriCode : $uriCode] [cdps : $cdps] [containPackageNameUriCode : $containPackageNameUriCode] [time : $time] [code : $code] [version: $version]"
            )
            metricsWorker?.reportReturnCode("DEFAULT_METRICS", scode, containPackageNameUriCode, time, code, fullMap)
        } catch (e: Exception) {
            Logger2.error(reportTag, "reportReturnCode error ${e.message}")
        }
    }
}
