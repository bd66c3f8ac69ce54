/*
 * Sends network request results as statistics events. Each report call builds a fresh base map of
 * app, device and signing fields and lays the request's own values over it. It then logs the
 * merged map and passes it as StatisContent to StatsReporter under the quality report event name.
 */
package app.report2

import android.os.Build
import app.report3.ExtParam
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.small.pluginmanager.http.NetworkReportType
import app.sdk.SdkEnvironment
import app.plugin.DeviceInfo
import crypto.KeySigner as SignUtil
import app.stats2.StatsReporter
import logging.LogRegistry

/**
 * Reports network request results to the statistics service.
 */
object NetworkReporter {
  private const val TAG = "NetworkReport"
  const val DEFAULT_LIMIT = 1000
  /**
   * Read once, on first use of the object; it serves as the event name, the act field and part of
   * the signing input.
   */
  private val reportAct = SdkEnvironment.appInfo.qualityReportEvent

  private fun baseParams(): Map<String, String> {
    // Seconds since the epoch, used both as the time field and inside the signed string, so each
    // report is signed for its own send time.
    val now = System.currentTimeMillis() / 1000
    val networkType = SdkEnvironment.networkType()
    // Falls back to an empty key when signing returns null, so the report is still sent.
    val key = SignUtil.sign(reportAct + now + "SIGN_SALT_PLACEHOLDER") ?: ""
    val device = SdkEnvironment.application
    return mapOf(
      "act" to reportAct,
      "time" to now.toString(),
      "key" to key,
      "appkey" to appKey(),
      "ver" to "2.0.38-bdgame",
      "totaldur" to "",
      "url" to "",
      "osver" to "Android" + Build.VERSION.RELEASE,
      "uid" to SdkEnvironment.uid.toString(),
      "hdid" to WellatoSDK.getInstance().getHdid(device),
      "nettype" to networkType.toString(),
      "type" to "",
      "model" to DeviceInfo.getModel(),
      "preload" to "",
      "pid" to "",
      "pname" to "",
      "pversion" to "",
      "result" to "",
      "errorcode" to "",
      "errormsg" to "",
      "hostversion" to "",
      "key2" to SdkEnvironment.versionName

    )
  }

  private fun send(map: Map<String, String>) {
    // Right-hand entries win on duplicate keys, so the request values replace the empty base
    // fields such as totaldur, url and result.
    val allParams = baseParams() + map
    LogRegistry.log(TAG, "report: $allParams")
    StatsReporter.statisApi
      .reportContent(reportAct, allParams.toStatisContent(), true, true)
  }

  /**
   * The booleans result and fallback go out as 1 or 0.
   */
  fun report(param: ExtParam) {
    send(
      mapOf(
        "totaldur" to param.duration.toString(),
        "url" to param.url,
        "type" to param.type.value,
        "preload" to param.preload,
        "pid" to param.pid,
        "pname" to param.pname,
        "pversion" to param.pVersion,
        "result" to if (param.result) "1" else "0",
        "errorcode" to param.errorCode,
        "errormsg" to param.errorMsg,
        "hostversion" to param.hVersion,
        "key1" to param.uuid,
        "key3" to if (param.fallback) "1" else "0",
        "key4" to param.criticalCount
      )
    )
  }

  fun checkParams(
    url: String,
    type: NetworkReportType,
    preload: String,
    pid: String,
    pname: String,
    pVersion: String,
    hVersion: String,
    uuid: String
  ) {
  }

}
