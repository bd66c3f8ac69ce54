/*
 * Times protobuf nano requests by their class simple name and reports each response or timeout,
 * with its elapsed milliseconds and a return code, to the ISMWellatoReportApi service. A
 * SendRequest call must come first to store the start time. ProcessResponse and ProcessTimeOut
 * then do nothing for a name that was never stored. All start times live in one map shared by
 * every call on this object.
 */
package tv.athena.live.utils

import com.google.protobuf.nano.MessageNano
import app.host.ServiceLocator.ServiceManagerHolder
import tv.athena.live.streambase.api.IEnvApi
import tv.athena.live.streambase.api.ISMWellatoReportApi

object WellatoMethodReporter {

    const val REPORT_CODE = 50333
    const val TIMEOUT_TAG = "timeout"
    private const val DEFAULT_ZERO = "0"

    /**
     * With an app id of 123 and a reqName of GetInfoReq, the uri built from this prefix is
     * 123/android/GetInfoReq.
     */
    private fun getUriPrefix() = "${getAppId()}/android/"

    /**
     * Keyed by simple class name, so a second send of the same request type replaces the earlier
     * start time before the first one is answered.
     */
    private val requestTimes = hashMapOf<String, Long>()

    fun <T : MessageNano> reportMethodCall(function: MethodFunction<T>) {
        when (function) {
            is MethodFunction.SendRequest -> {
                val reqName = function.value?.javaClass?.simpleName ?: return
                requestTimes[reqName] = System.currentTimeMillis()
                AthLiveLog.info(
                    "AthWellatoReport",
                    "callMethod : SendRequest - reqName: $reqName"
                )
            }
            is MethodFunction.ProcessResponse -> {
                try {
                    val reqName = function.value?.javaClass?.simpleName ?: return
                    if (!requestTimes.containsKey(reqName)) {
                        return
                    }
                    // For example, a send stored at 1000 and a response at 1250 give a costTime of
                    // 250.
                    val costTime = System.currentTimeMillis() - requestTimes[reqName]!!
                    val uri = "${getUriPrefix()}$reqName"
                    // Stays 0 when the response has no baseResp field or when that object has no
                    // code field.
                    var code = 0
                    // Read baseResp.code from the response via reflection
                    function.resp?.javaClass?.declaredFields?.forEach {
                        if (it.name == "baseResp") {
                            it.isAccessible = true
                            val baseResp = it[function.resp]
                            baseResp.javaClass.declaredFields?.forEach { ele ->
                                if (ele.name == "code") {
                                    ele.isAccessible = true
                                    code = ele.getInt(baseResp)
                                    AthLiveLog.info(
                                        "AthWellatoReport ",
                                        "req: $reqName ; resp code : $code"
                                    )
                                }
                            }
                        }
                    }
                    // Any exception thrown by the reflection above goes to the catch below, so
                    // nothing is reported for that response.
                    ServiceManagerHolder.manager.getService(ISMWellatoReportApi::class.java)
                        ?.reportReturnCode(REPORT_CODE, uri, costTime, code.toString(), null)
                    AthLiveLog.info(
                        "AthWellatoReport",
                        "callMethod : ProcessResponse; uri: $uri ; costTime: $costTime ; code: $code"
                    )
                } catch (e: Exception) {
                    AthLiveLog.error("AthWellatoReport", "exception : $e", e)
                }
            }
            is MethodFunction.ProcessTimeOut -> {
                // A timeout reports the fixed TIMEOUT_TAG as its code instead of reading a
                // response.
                val reqName = function.value?.javaClass?.simpleName ?: return
                if (!requestTimes.containsKey(reqName)) {
                    return
                }
                val costTime = System.currentTimeMillis() - requestTimes[reqName]!!
                val uri = "${getUriPrefix()}$reqName"
                ServiceManagerHolder.manager.getService(ISMWellatoReportApi::class.java)
                    ?.reportReturnCode(REPORT_CODE, uri, costTime, TIMEOUT_TAG, null)
            }
        }
    }

    private fun getAppId(): String {
        return ServiceManagerHolder.manager.getService(IEnvApi::class.java)?.getAppId() ?: ""
    }
}
