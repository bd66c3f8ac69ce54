package app.report2

import android.os.Build
import app.report3.ExtParam
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.small.pluginmanager.http.NetworkReportType
import sdk.SdkEnvironment
import util.DeviceInfo
import util.SignUtil
import app.stats2.StatsReporter
import logging.LogRegistry

/**
 * Reports network request results to the statistics service.
 */
object NetworkReporter {
  private const val TAG = "NetworkReport"
  const val DEFAULT_LIMIT = 1000
  /**
   * Read once, when the object initializes; later host config changes are not picked up.
   */
  private val reportAct = SdkEnvironment.hostConfig().networkReportAct()

  private fun baseParams(): Map<String, String> {
    // This value is in seconds. The same value feeds both "time" and the signature input, so the
    // two always match.
    val now = System.currentTimeMillis() / 1000
    val networkType = SdkEnvironment.components().network().networkType().value
    // A null signature becomes an empty key, so the report is still sent.
    val key = SignUtil.sign(reportAct + now + "SIGN_SALT_PLACEHOLDER") ?: ""
    val device = SdkEnvironment.context()
    // Empty defaults give every report the full key set, even when report does not fill a key.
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
      "hdid" to WellatoSDK.g().getHdid(device),
      "nettype" to networkType.toString(),
      "type" to "",
      "model" to DeviceInfo.model(),
      "preload" to "",
      "pid" to "",
      "pname" to "",
      "pversion" to "",
      "result" to "",
      "errorcode" to "",
      "errormsg" to "",
      "hostversion" to "",
      "key2" to SdkEnvironment.hostConfig().versionName
    )
  }

  private fun send(map: Map<String, String>) {
    // On a key clash the right side wins. For example, report's "url" replaces the empty default
    // here.
    val allParams = baseParams() + map
    LogRegistry.log(TAG, "report: $allParams")
    StatsReporter.statisApi
      .F(reportAct, allParams.toStatisContent(), true, true)
  }

  fun report(param: ExtParam) {
    send(
      mapOf(
        "totaldur" to param.durationValue().toString(),
        "url" to param.urlValue(),
        "type" to param.typeValue().b(),
        "preload" to param.preloadValue(),
        "pid" to param.pidValue(),
        "pname" to param.pnameValue(),
        "pversion" to param.pVersionValue(),
        "result" to if (param.getResult()) "1" else "0",
        "errorcode" to param.errorCodeValue(),
        "errormsg" to param.errorMsgValue(),
        "hostversion" to param.hVersionValue(),
        "key1" to param.uuidValue(),
        "key3" to if (param.getFallbackFlag()) "1" else "0",
        "key4" to param.criticalCountValue()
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
