/*
 * Sends update-flow events to the upgrade server as GET requests whose query string carries a
 * state code, an optional sub-state and client details read from UpdateManager and UpdatePref.
 * Each report method builds its URL with buildReportUrl and sends it once through sendRequest,
 * where ReportCallback only logs the outcome. Install success alone goes through sendWithRetry.
 * There, RetryCallback answers a network failure or a non-2xx response by posting a RetryRunnable
 * on the main-thread handler, which calls sendWithRetry again with the count lowered by one.
 */
package com.duowan.appupdatelib.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import logging.LogRegistry as Logger3
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.URLEncoder

object ResultReporter {
    const val TAG = "ResultReport"

    /**
     * State codes sent as the state parameter; each report method passes exactly one of them.
     */
    const val DOWNLOAD_SUCCESS = 4 //下载成功
    const val DOWNLOAD_ERROR = 5    //下载失败
    const val INSTALL_SUCCESS = 6   //安装成功
    const val INSTALL_ERROR = 7     //安装失败

    const val DOWNLOAD_NOW = 8      //选择立刻更新
    const val DOWNLOAD_LAST_TIME = 9  //选择稍后在说

    const val POP_DIALOG = 10   //弹出升级弹窗

    //------下载失败的错误值
    const val ERROR_INTERNAL = 500

    const val ERROR_UNAVAILABLE = 503

    const val ERROR_TIMEOUT = 504

    const val ERROR_VERSION = 505
    const val ERROR_VARIANT = 506

    /**
     * OkHttp callbacks arrive on its own worker threads, so retries are posted to this main-looper
     * handler and each new attempt is enqueued from the main thread after its delay.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * The base comes from UpdateServerUrl.getUpgradeUrl(appId). ruleId, appid, n, timestamp, y9, yv and force
     * are always present; other fields are added only when non-empty. Only "extends" is
     * URL-encoded, the rest are appended as they are.
     */
    private fun buildReportUrl(updateManager: UpdateManager, state: Int, subState: Int): String {
        val urlBuilder = StringBuffer(UpdateServerUrl.getUpgradeUrl(updateManager.getAppId()))
        urlBuilder.append("?")
        urlBuilder.append("ruleId=${UpdatePref.instance().getRuleId()}&")
        urlBuilder.append("appid=${updateManager.getAppId()}&")
        urlBuilder.append("n=${UpdatePref.instance().getCount()}&")
        urlBuilder.append("timestamp=${UpdatePref.instance().getTimeStamp()}&")
        urlBuilder.append("y9=${HdidUtils.encode(updateManager.getHdid())}&")
        urlBuilder.append("yv=1")
        urlBuilder.append("&force=${UpdatePref.instance().getForce()}")
        if (!TextUtils.isEmpty(UpdateManager.getSourceVersion())) {
            urlBuilder.append("&sourceVersion=${UpdateManager.getSourceVersion()}")
        }
        val targetVersion = UpdatePref.instance().getTargetVersion()
        if (!TextUtils.isEmpty(targetVersion)) {
            urlBuilder.append("&targetVersion=${UpdatePref.instance().getTargetVersion()}")
        }
        if (!TextUtils.isEmpty(updateManager.getUid())) {
            urlBuilder.append("&uid=${updateManager.getUid()}")
        }
        if (!TextUtils.isEmpty(updateManager.getYyno())) {
            urlBuilder.append("&yyno=${updateManager.getYyno()}")
        }
        if (!TextUtils.isEmpty(updateManager.getChannel())) {
            urlBuilder.append("&channel=${updateManager.getChannel()}")
        }
        if (!TextUtils.isEmpty(updateManager.getIspType())) {
            urlBuilder.append("&ispType=${updateManager.getIspType()}")
        }
        if (!TextUtils.isEmpty(updateManager.getNetType())) {
            urlBuilder.append("&netType=${updateManager.getNetType()}")
        }
        if (!TextUtils.isEmpty(updateManager.getOsVersion())) {
            urlBuilder.append("&osVersion=${updateManager.getOsVersion()}")
        }
        if (!TextUtils.isEmpty(updateManager.getCountryCode())) {
            urlBuilder.append("&country=${updateManager.getCountryCode()}")
        }
        if (state > 0) {
            urlBuilder.append("&state=$state")
        }
        // Callers with no sub-state pass -1, and values of 0 or less are left out, so only
        // reportDownloadError adds one: reportDownloadError(504) yields &state=5&subState=504.
        if (subState > 0) {
            urlBuilder.append("&subState=$subState")
        }
        if (!TextUtils.isEmpty(updateManager.getExtend())) {
            // Only this value is form-encoded as UTF-8, so characters such as & or = inside it
            // cannot split the query.
            urlBuilder.append("&extends=${URLEncoder.encode(updateManager.getExtend(), "UTF-8")}")
        }
        Logger3.i(TAG, "report url = $urlBuilder")
        return urlBuilder.toString()
    }

    /**
     * One asynchronous attempt with no retry; ReportCallback only logs what comes back.
     */
    fun sendRequest(url: String) {
        val request = Request.Builder().url(url).build()
        UpdateManager.getOkHttpClient().newCall(request)
            .enqueue(ReportCallback())
    }

    /**
     * retryTimes counts the attempts still allowed, this one included. Starting at 7, failures
     * lead to calls with 6, 5 and so on down to 1, and the call with 0 returns at once, so at most
     * seven requests are made, each one second after the previous failure.
     */
    fun sendWithRetry(url: String, retryTimes: Int) {
        if (retryTimes <= 0) {
            return
        }
        val request = Request.Builder().url(url).build()
        val call = UpdateManager.getOkHttpClient().newCall(request)
        // The runnable keeps the current count and subtracts one only when it runs, so nothing is
        // scheduled unless the callback sees a failure.
        val retryRunnable = RetryRunnable(url, retryTimes)
        call.enqueue(RetryCallback(retryTimes, retryRunnable))
    }

    /**
     * 上报下载失败 int errorCode
     */
    fun reportDownloadError(errorCode: Int) {
        Logger3.i(TAG, "report: reportDownloadError $errorCode")
        // The download error code travels as subState, so it is sent only when greater than zero.
        val url = buildReportUrl(UpdateManager, DOWNLOAD_ERROR, errorCode)
        sendRequest(url)
    }

    class ReportCallback : Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger3.i(TAG, "exception e = ${e.message}")
        }

        override fun onResponse(call: Call, response: Response) {
            Logger3.i(TAG, "response = $response")
        }
    }

    /**
     * 选择稍后更新
     */
    fun reportDownloadLastTime() {
        Logger3.i(TAG, "report: reportDownloadLastTime ")
        val url = buildReportUrl(UpdateManager, DOWNLOAD_LAST_TIME, -1)
        sendRequest(url)
    }

    /**
     * 选择立刻更新
     */
    fun reportDownloadNow() {
        Logger3.i(TAG, "report: reportDownloadNow ")
        val url = buildReportUrl(UpdateManager, DOWNLOAD_NOW, -1)
        sendRequest(url)
    }

    /**
     * 下载成功
     */
    fun reportDownloadSuccess() {
        Logger3.i(TAG, "report: reportDownloadSuccess ")
        val url = buildReportUrl(UpdateManager, DOWNLOAD_SUCCESS, -1)
        sendRequest(url)
    }

    /**
     * 安装失败
     */
    fun reportInstallError() {
        Logger3.i(TAG, "report: reportInstallError ")
        val url = buildReportUrl(UpdateManager, INSTALL_ERROR, -1)
        sendRequest(url)
    }

    /**
     * 安装成功，失败时最多重试 7 次
     */
    fun reportInstallSuccess(updateManager: UpdateManager) {
        Logger3.i(TAG, "report: reportInstallSuccess ")
        // Unlike the other reports, this one reads from the UpdateManager passed in and is sent
        // with retries.
        val url = buildReportUrl(updateManager, INSTALL_SUCCESS, -1)
        sendWithRetry(url, 7)
    }

    /**
     * 弹框被显示的上报接口
     */
    fun reportPopDialog() {
        Logger3.i(TAG, "report: reportPopDialog ")
        val url = buildReportUrl(UpdateManager, POP_DIALOG, -1)
        sendRequest(url)
    }

    class RetryRunnable(private val url: String, private val times: Int) : Runnable {
        override fun run() {
            sendWithRetry(url, times - 1)
        }
    }


    class RetryCallback(
        private val retryTimes: Int,
        private val retryRunnable: RetryRunnable
    ) :
        Callback {
        override fun onFailure(call: Call, e: IOException) {
            Logger3.i(TAG, "exception e = ${e.message}, retry = $retryTimes")
            // A transport error such as no connection or a timeout schedules the next attempt
            // after 1000 ms.
            handler.postDelayed(retryRunnable, 1 * 1000L)
        }

        override fun onResponse(call: Call, response: Response) {
            val isSuccess = response.isSuccessful
            Logger3.i(TAG, "response = $response, retry = $retryTimes, isSuccess = $isSuccess")
            // Any HTTP status outside 2xx is retried the same way; a 2xx response ends the chain.
            if (!isSuccess) {
                handler.postDelayed(retryRunnable, 1 * 1000L)
            }
        }
    }
}
