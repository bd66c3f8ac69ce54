/*
 * Times each OkHttp call, buffers the response to measure it, and sends a sampled share of calls
 * to the Wellato statistics SDK with call data and a signed set of device and user fields. The
 * sample rate starts from JSON cached in shared preferences. A background coroutine replaces it
 * once privacy consent, plugin activation and the signal channel are ready. intercept combines
 * isSuccess, isReportRandom and the current rate to decide whether to build and send the parameter
 * map. A null rate turns off every report, failures included.
 */
package com.yy.apptemplate.host.http

import android.content.Context
import android.os.Build
import appcontext.AppContextHolder
import com.duowan.appupdatelib.utils.CoroutineScopes
import com.yy.android.smallx.SmallX
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.login.LatestLoginRepo
import com.yy.apptemplate.host.privatepolicy.PrivatePolicyRepo
import com.yy.hiidostatis.api.WellatoSDK
import com.yy.hiidostatis.api.StatisContent
import crypto.KeySigner
import java.text.DecimalFormat
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.log.DualLogFacade
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import org.json.JSONObject
import app.galvilio.GalvilioCache
import app.host.ServiceLocator
import signalapi.SignalService
import tv.athena.util.NetworkUtils
import tv.athena.util.RuntimeInfo

/**
 * 按采样率将 HTTP 请求指标上报到 Wellato，失败请求总是上报。
 */
internal class HttpReportInterceptor : Interceptor {
    companion object {
        private const val TAG = "HttpReportInterceptor"
        private const val WELLATO_ACT = "yyvoicetoolnetworkreport"
    }

    private val mBssCode = "yyvoicetool-base"

    /**
     * key Publess配置格式：
     * {
     *   “sampleRate”: “0.02”
     * }
     */
    private val mKey = "yyvoicetool_network_report_config"

    private val mScope = CoroutineScopes.createScope(
        dispatcher = Dispatchers.Default
    )
    private val mPreferences =
        AppContextHolder.context.getSharedPreferences("galvilio_${mBssCode}", Context.MODE_PRIVATE)

    /**
     * Parsed at construction, so requests made before the Galvilio load use the cached value. The
     * rate is null when nothing is cached or the value fails to parse.
     */
    private var mSampleRate = mPreferences.getString(mKey, null).toRate()

    init {
        // The cached rate is refreshed from Galvilio in all builds. Before reading it,
        // this waits for the privacy grant, at least one active plugin and the signal provider.
        if (RuntimeInfo.isDebuggable) {
            DualLogFacade.debug(TAG, "rate: $mSampleRate")
        }
        mScope.launch {
            PrivatePolicyRepo.grantedFlow().first { it }
            SmallX.activatedPluginsFlow.first { it.isNotEmpty() }
            ServiceLocator.get(SignalService::class.java)
                .waitForChannel()
            val galvilio = GalvilioCache.get(mBssCode)
            mSampleRate = galvilio.loadString(mKey).toRate()
            DualLogFacade.debug(TAG, "rate update: $mSampleRate")
        }
    }

    private fun constructBasicParam(): Map<String, String> {
        // unix time in seconds
        val time = System.currentTimeMillis() / 1_000
        val extKey = "$WELLATO_ACT${time}WellatoYYSystem"
        // The signature covers the act name, the current second and a fixed suffix, so the sent
        // time must be this same value. A null signature is sent as an empty key.
        val key = KeySigner.sign(extKey) ?: ""

        val netType = NetworkUtils.getNetworkTypeName(AppContextHolder.context)
        val info = HostInjects.injects.versionInfo

        return mapOf(
            "act" to WELLATO_ACT,
            "key" to key,
            "appkey" to "YOUR_WELLATO_APP_KEY",
            "nettype" to netType,
            "time" to time.toString(),
            "ver" to info.getVersion(),
            "sys" to "2",
            "osver" to "Android${Build.VERSION.RELEASE}",
            "uid" to LatestLoginRepo.latestUid.toString(),
            "hdid" to WellatoSDK.getInstance().getHdid(AppContextHolder.context)
        )
    }

    private fun isReportRandom(rate: Double?): Boolean {
        // With rate 0.02, about 2 in 100 calls return true. A rate of 1.0 or above always passes,
        // and 0 or below never does.
        return rate?.let { Random().nextDouble() < rate } ?: false
    }

    private fun String?.toRate(): Double? {
        // Null input, invalid JSON or a non-numeric sampleRate all yield null. Valid JSON without
        // the field gives 1.0, so every request is sampled.
        return this?.runCatching {
            JSONObject(this)
                .optString("sampleRate", "1.0")
                .toDoubleOrNull()
        }?.getOrNull()
    }

    private fun Map<String, String>.toStatisContent(): StatisContent {
        val content = StatisContent()
        this.forEach {
            content.putString(it.key, it.value)
        }
        return content
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestMethod = request.method
        val url = request.url.toString()

        // contentLength can be -1 when the length is unknown; a bodyless request reports 0.
        val requestSize = request.body?.contentLength() ?: 0

        val startTime = System.nanoTime()
        val response = chain.proceed(request)
        val statusCode = response.code

        val endTime = System.nanoTime()
        // Covers only the time until proceed returns, before the body is read below; 1,999,999 ns
        // truncates to 1 ms.
        val totalDur =
            TimeUnit.NANOSECONDS.toMillis(endTime - startTime)

        val responseSize = response.body?.source()?.let { source ->
            source.request(Long.MAX_VALUE)
            val buffer = source.buffer
            if ("gzip"
                    .equals(response.headers["Content-Encoding"], true)
            ) {
                // Decompresses a clone so the original buffer stays intact. The reported size is
                // then the decompressed length, not the bytes on the wire.
                GzipSource(buffer.clone()).use { gzippedResponseBody ->
                    Buffer().apply { writeAll(gzippedResponseBody) }
                }
            } else {
                buffer
            }
        }?.size ?: 0L

        // Read once so the sampling decision, the log line and the report all use the same rate,
        // even if the background update changes it mid-call.
        val rate = mSampleRate

        DualLogFacade.debug(
            TAG,
            "请求开始 ----> method:$requestMethod " +
                "\nurl:$url " +
                "\nrequestSize:$requestSize " +
                "\nstatuscode:$statusCode " +
                "\ntookMs:$totalDur " +
                "\nresponseSize:$responseSize " +
                "\nnetwoek:${NetworkUtils.getNetworkTypeName(AppContextHolder.context)} " +
                "\nsampleRate:${rate} " +
                "\n结束请求 ---->"
        )

        val isLoggerSuccess = isSuccess(statusCode)

        // Failures skip the random draw and are reported whenever a rate exists, while successes
        // need the draw to pass. A 304 lies outside 200..299, so it counts as a failure.
        if ((!isLoggerSuccess || isReportRandom(rate)) && rate != null) {
            val extJson = JSONObject()
            // For example, 0.02 becomes "0.02" and 0.5 becomes "0.50".
            extJson.put("sampleRate", "#0.00".formatTo(rate))
            extJson.put("isSuccess", if (isLoggerSuccess) "1" else "0")
            DualLogFacade.info(
                TAG,
                "report url:${url} " +
                    ", statuscode:${statusCode} " +
                    ", extjson:${extJson}"
            )

            val params = mapOf(
                "primed" to requestMethod,
                "protype" to "Http",
                "requestsize" to requestSize.toString(),
                "responsesize" to responseSize.toString(),
                "statuscode" to statusCode.toString(),
                "totaldur" to totalDur.toString(),
                "extjson" to extJson.toString(),
                "url" to url
            )

            val combinedParams = mutableMapOf<String, String>()
            combinedParams.putAll(constructBasicParam())
            // Call fields go in after the basic ones, so on a shared key the call's value wins.
            combinedParams.putAll(params)

            WellatoSDK.getInstance().reportStatisticContent(
                WELLATO_ACT,
                combinedParams.toStatisContent()
            )
        }

        return response
    }

    private fun String.formatTo(d: Double): String {
        return DecimalFormat(this).format(d)
    }

    private fun isSuccess(statusCode: Int): Boolean {
        return statusCode in 200..299
    }
}
