/*
 * Sends plugin activation results as statistics events. The public report methods choose which
 * fields apply and pass them to buildReport. buildReport keeps only the non-empty optional values
 * under numbered keys, adds the session and critical-count keys when isSuccess is false, and hands
 * the map to sendReport. sendReport lays it over a fresh base map of app, device, time and
 * signature fields, logs it and sends it.
 */
package app.report2

import android.os.Build
import com.yy.android.smallx.config.data.PluginInfo
import com.yy.hiidostatis.api.WellatoSDK
import kmp.athena.api.ApiResult
import app.sdk.SdkEnvironment
import app.plugin.DeviceInfo
import crypto.KeySigner as SignUtil
import app.stats2.StatsReporter
import logging.LogRegistry

/**
 * Reports plugin activation results to the statistics service.
 */
object PluginActiveReporter {
  private const val TAG = "PluginActiveReport"

  const val CODE_3000 = 3000
  const val CODE_3001 = 3001
  const val CODE_3002 = 3002
  const val CODE_3003 = 3003

  const val CODE_4000 = 4000
  const val CODE_4101 = 4101
  const val CODE_4102 = 4102
  const val CODE_4103 = 4103
  const val CODE_4104 = 4104
  const val CODE_4105 = 4105
  const val CODE_4106 = 4106
  const val CODE_4107 = 4107

  const val CODE_5000 = 5000
  const val CODE_5001 = 5001
  const val CODE_5002 = 5002
  const val CODE_5003 = 5003
  const val CODE_5004 = 5004

  const val CODE_6000 = 6000

  const val CODE_7000 = 7000
  const val CODE_7001 = 7001
  const val CODE_7002 = 7002
  const val CODE_7003 = 7003
  const val CODE_7004 = 7004

  const val CODE_8000 = 8000


  private const val CID = "smallpluginactive"
  /**
   * Event name, also sent as act and used in the signed string.
   */
  private val reportAct = SdkEnvironment.appInfo.pluginReportEvent

  private fun baseParams(): Map<String, String> {
    val now = System.currentTimeMillis() / 1000
    val networkType = SdkEnvironment.networkType()
    // Signs the event name, the time in seconds and a fixed suffix; a null signature becomes an
    // empty key.
    val key = SignUtil.sign(reportAct + now + "SIGN_SALT_PLACEHOLDER") ?: ""
    return mapOf(
      "act" to reportAct,
      "time" to now.toString(),
      "key" to key,
      "appkey" to appKey(),
      "ver" to "2.0.38-bdgame",
      "osver" to "Android" + Build.VERSION.RELEASE,
      "uid" to SdkEnvironment.uid.toString(),
      "hdid" to WellatoSDK.getInstance().getHdid(SdkEnvironment.application),
      "nettype" to networkType.toString(),
      "model" to DeviceInfo.getModel(),
      "cid_param" to CID,
      "key1" to SdkEnvironment.versionName
    )
  }

  /**
   * A failed step reports its error code and a successful one its duration in milliseconds; for
   * example, a Success holding 12 ms gives "12".
   */
  private fun describeResult(result: ApiResult<Elapsed>): String = when (result) {
    is ApiResult.Failure -> result.errorCode.toString()
    is ApiResult.Success -> result.value.getMillis().toString()
  }

  private fun sendReport(map: Map<String, String>) {
    val allParams = baseParams() + map
    LogRegistry.log(TAG, "report: $allParams")
    StatsReporter.statisApi
      .reportContent(reportAct, allParams.toStatisContent(), true, true)
  }

  /**
   * @param result key9: 是否成功  1：success；0：fail
   *
   * @param totalDuration key5: 总耗时
   * @param code key6: 错误码
   * @param msg key7: 错误详情
   * @param installMillis key10: 安装耗时
   * @param loadMillis key11: 加载耗时
   * @param makeDexResult key12: makeDex 结果
   * @param mergeResResult key13: mergeRes 结果
   * @param expandNativeResult key14: expandNativeLib 结果
   * @param initResult key15: init 结果
   * @param isSuccess 为 false 时附加 key16、key17
   * @param rmExpectCount key18
   * @param rmActualCount key19
   */
  private fun buildReport(
    hostVersion: String,
    pluginInfo: PluginInfo,
    isSuccess: Boolean,
    rmExpectCount: String = "",
    rmActualCount: String = "",
    totalDuration:String="",
    code: String = "",
    msg: String = "",
    result: String = "",
    installMillis: String = "",
    loadMillis: String = "",
    makeDexResult: String = "",
    mergeResResult: String = "",
    expandNativeResult: String = "",
    initResult: String = ""
  ) {
    // key2 to key4, key8 and key9 are always present, even when empty; the optional keys below are
    // added only when their value is non-empty.
    val map = mutableMapOf(
      "key2" to pluginInfo.id,
      "key3" to pluginInfo.name,
      "key4" to pluginInfo.version,
      "key8" to hostVersion,
      "key9" to result
    )

    if (totalDuration.isNotEmpty()) {
      map["key5"] = totalDuration
    }

    if (code.isNotEmpty()) {
      map["key6"] = code
    }

    if (msg.isNotEmpty()) {
      map["key7"] = msg
    }

    if (installMillis.isNotEmpty()) {
      map["key10"] = installMillis
    }

    if (loadMillis.isNotEmpty()) {
      map["key11"] = loadMillis
    }

    if (makeDexResult.isNotEmpty()) {
      map["key12"] = makeDexResult
    }

    if (mergeResResult.isNotEmpty()) {
      map["key13"] = mergeResResult
    }

    if (expandNativeResult.isNotEmpty()) {
      map["key14"] = expandNativeResult
    }

    if (initResult.isNotEmpty()) {
      map["key15"] = initResult
    }

    // key16 and key17 follow isSuccess alone, not result. reportPostSetup passes false even when
    // every step succeeds and result is 1, so these keys are added there too.
    if (!isSuccess) {
      map["key16"] = ReportUtil.sessionId
    }

    if (!isSuccess) {
      map["key17"] = ReportUtil.getCriticalCount(pluginInfo.name, false)
    }

    if (rmExpectCount.isNotEmpty()) {
      map["key18"] = rmExpectCount
    }

    if (rmActualCount.isNotEmpty()) {
      map["key19"] = rmActualCount
    }

    sendReport(map)
  }

  /**
   * Passes result 0 whatever isSuccess is; isSuccess only decides whether key16 and key17 are
   * added.
   */
  fun reportFailure(
    hostVersion: String,
    pluginInfo: PluginInfo,
    isSuccess: Boolean,
    code: String,
    msg: String,
    rmExpectCount: String,
    rmActualCount: String
  ) {
    buildReport(
      hostVersion,
      pluginInfo,
      isSuccess,
      rmExpectCount,
      rmActualCount,
      code = code,
      msg = msg,
      result = "0"
    )
  }

  /**
   * Always sends result 0 with isSuccess false, plus the install time under key10; a ZeroElapsed
   * gives "0".
   */
  fun reportInstall(
    hostVersion: String,
    pluginInfo: PluginInfo,
    install: Elapsed.ElapsedOrZero,
    code: String,
    msg: String,
    rmExpectCount: String,
    rmActualCount: String
  ) {
    buildReport(
      hostVersion,
      pluginInfo,
      false,
      rmExpectCount,
      rmActualCount,
      code = code,
      msg = msg,
      result = "0",
      installMillis = install.getMillis().toString()
    )
  }

  /**
   * Builds one report after setup. It counts as a success only if makeDex, mergeRes,
   * expandNativeLib and init all succeeded, and only then does it carry the summed duration.
   */
  fun reportPostSetup(
    hostVersion: String,
    pluginInfo: PluginInfo,
    install: Elapsed.ElapsedOrZero,
    load: Elapsed.ElapsedLong,
    postSetupResult: PostSetupResult,
    initResult: ApiResult<Elapsed.ElapsedValue>
  ) {
    val makeDev = postSetupResult.makeDex
    val mergeRes = postSetupResult.mergeRes
    val expandNativeLib = postSetupResult.expandNativeLib
    // The list order decides which failure supplies the error code and the message.
    val collection = listOf(makeDev, mergeRes, expandNativeLib, initResult)
    val result = collection.none { it.isFailure }
    val resultCode = if (result) "1" else "0"
    val errorCode = if (result) "" else {
      // Takes the first failure in list order, or -1 when its error or code is null; for example,
      // makeDex succeeding and mergeRes failing with code 42 gives "42".
      collection.firstOrNull { it.isFailure }?.error()?.errorCode?.toString() ?: "-1"
    }
    val errorMsg = if (result) "" else {
      // The message falls back to "unknown error" in the same way.
      collection.firstOrNull { it.isFailure }?.error()?.errorMsg
 ?: "unknown error"
    }
    // Left empty on failure, so buildReport omits key5.
    val duration = if (result) {
      // Adds the four step durations, counting 0 wherever getOrNull gives null, then adds install
      // and load. For example, steps of 10, 20, 5 and 15 with install 100 and load 50 give "200".
      val unwrapped = collection.sumOf { it.getOrNull()?.getMillis() ?: 0L }
      val unwrapLoad = unwrapped + install.getMillis() + load.getMillis()
      unwrapLoad.toString()
    } else {
      ""
    }
    // Each step's describeResult goes to key12 to key15, so a failed step reports its code there
    // and a successful step its time.
    buildReport(
      hostVersion,
      pluginInfo,
      false,
      totalDuration = duration,
      code = errorCode,
      msg = errorMsg,
      result = resultCode,
      installMillis = install.getMillis().toString(),
      loadMillis = load.getMillis().toString(),
      makeDexResult = describeResult(makeDev),
      mergeResResult = describeResult(mergeRes),
      expandNativeResult = describeResult(expandNativeLib),
      initResult = describeResult(initResult)
    )
  }

}
