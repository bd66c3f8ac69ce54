/*
 * Provides the HTTP side of updating. checkForUpdate signs and sends the update-config request
 * with OkHttp, reports timing and outcome to StatsReporter, and passes the raw response body back
 * through NetworkService.Callback. startDownload picks a downloader for the APK and starts it,
 * keeping it in downloadTask so a later cancelDownload reaches the same instance. Statistics
 * reporting sits in its own try blocks, so an exception there is logged and the caller's callback
 * still runs.
 */
package com.duowan.appupdatelib.defaultimp

import android.text.TextUtils
import app.stats.IdConstants
import app.stats.StatsReporter
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.RequestEntity
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.download.BaseDownloader
import com.duowan.appupdatelib.download.CommonDownloader
import com.duowan.appupdatelib.download.ContinueDownloadTask
import com.duowan.appupdatelib.download.MultiDownloadTask
import com.duowan.appupdatelib.utils.HdidUtils
import com.duowan.appupdatelib.utils.ThreadUtils
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import core.NetworkService
import logging.LogRegistry as Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.net.URI
import java.util.Calendar

class DefaultNetworkService : NetworkService {

    /**
     * Holds the most recently started downloader, replaced on each startDownload call and null
     * until the first one.
     */
    var downloadTask: BaseDownloader? = null

    override fun cancelDownload() {
        // Does nothing when no download has started; otherwise the downloader's own downloadType,
        // widened to Long, is the argument passed to cancel.
        downloadTask?.cancel(downloadTask?.downloadType?.toLong() ?: 0L)
    }

    override fun startDownload(updateEntity: UpdateEntity, callback: DownloadService.ServiceDownloadListener) {
        // A thread count above 1 wins over the continue-download flag: threadNum 3 gives a
        // MultiDownloadTask with 3 threads even when continue-download is on. Only a threadNum of
        // 1 or less with the flag set gives a ContinueDownloadTask.
        if (UpdateManager.getThreadNum() > 1) {
            downloadTask = MultiDownloadTask(updateEntity, UpdateManager.getThreadNum(), callback)
            downloadTask?.start()
        } else if (UpdateManager.isContinueDownload()) {
            downloadTask = ContinueDownloadTask(updateEntity, callback)
            downloadTask?.start()
        } else {
            downloadTask = CommonDownloader(updateEntity, callback)
            downloadTask?.start()
        }
    }

    /**
     * 检查版本更新地址，获取更新配置文件
     */
    override fun checkForUpdate(path: String, params: RequestEntity, callBack: NetworkService.Callback) {
        val okHttpClient = UpdateManager.getOkHttpClient()
        val targetUrl: String = buildUrl(path, params)
        val request: Request = Request.Builder().url(targetUrl).build()
        Logger.i(TAG, "checkForUpdate $targetUrl")
        val httpCall = okHttpClient.newCall(request)
        // Taken just before enqueue, so each consume value covers queueing plus network time up to
        // the moment the callback runs.
        val startPost = System.currentTimeMillis() // 请求开始时间
        httpCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) { // 请求错误
                try {
                    val consume = System.currentTimeMillis() - startPost
                    val statisContent = StatisContent()
                    statisContent.putLong(StatsReporter.reqConsumeKey, consume)
                    // The server IP field is the comma-joined list HttpDnsService returns for the
                    // URL's host; stage 0 and state 0 mark the request as failed.
                    statisContent.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(URI(targetUrl).host).mIps.joinToString(","))
                    statisContent.putInt(StatsReporter.stateKey, 0) // fail state
                    statisContent.putString(StatsReporter.reasonKey, e.message)
                    statisContent.putInt(StatsReporter.stageKey, 0)
                    statisContent.putString(StatsReporter.urlKey, targetUrl)
                    StatsReporter.report(statisContent)
                } catch (ex: Exception) {
                    Logger.error(TAG, ex)
                }
                // Called after the try block, so a failure while building the report still reaches
                // onError with the original IOException.
                callBack.onError(e)
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) { // 请求返回
                val consume = System.currentTimeMillis() - startPost
                // The body is read into a string once and reused, since an OkHttp response body
                // can be consumed only a single time; a missing body gives null.
                val responStr: String? = response.body?.string()
                Logger.i(TAG, "response = $responStr")
                try {
                    // A null or non-JSON body, or a missing code, throws here and lands in the
                    // catch, so no report is sent but the step below still runs. With code 0 the
                    // report also takes ruleId and targetVersion from the data object. Any other
                    // code reports state 0 with the whole body as reason.
                    if (JSONObject(responStr).getInt("code") == 0) {
                        val jsonData: JSONObject = JSONObject(responStr).getJSONObject("data")
                        val statisContent = StatisContent()
                        statisContent.putLong(StatsReporter.reqConsumeKey, consume)
                        statisContent.putInt(StatsReporter.stageKey, IdConstants.stageReqMeta)
                        statisContent.putString(StatsReporter.urlKey, targetUrl)
                        statisContent.putInt(StatsReporter.stateKey, 1)
                        statisContent.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(URI(targetUrl).host).mIps.joinToString(","))
                        statisContent.putInt(StatsReporter.ruleIdKey, jsonData.getInt("ruleId"))
                        statisContent.putString(StatsReporter.targetVerKey, jsonData.getString("targetVersion"))
                        statisContent.putInt(StatsReporter.rspCodeKey, response.code)
                        StatsReporter.report(statisContent)
                    } else {
                        val statisContent = StatisContent()
                        statisContent.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(URI(targetUrl).host).mIps.joinToString(","))
                        statisContent.putInt(StatsReporter.stateKey, 0)
                        statisContent.putInt(StatsReporter.rspCodeKey, response.code)
                        statisContent.putInt(StatsReporter.stageKey, IdConstants.stageReqMeta)
                        statisContent.putString(StatsReporter.urlKey, targetUrl)
                        statisContent.putString(StatsReporter.reasonKey, responStr)
                        StatsReporter.report(statisContent)
                    }
                } catch (ex: Exception) {
                    Logger.error(TAG, ex)
                }
                // The body goes to onSuccess whatever its code field held, leaving validity to the
                // caller; only a non-empty body is passed on.
                if (!TextUtils.isEmpty(responStr)) {
                    ThreadUtils.postDelayed(Runnable { callBack.onSuccess(responStr!!) }, 0)
                }
            }
        })
    }

    /**
     * build url and get timestamp.
     *
     * @param url     prefix
     * @param version request parameters
     * @return url.
     */
    private fun buildUrl(url: String, version: RequestEntity): String {
        val stringBuffer = StringBuffer(url)
        stringBuffer.append("?")
        val calendar = Calendar.getInstance()
        val format = ThreadUtils.getDateFormat("yyyyMMddhhmmss")
        // The same formatted timestamp is both sent as a parameter and fed into the signature
        // below, so the two always match.
        val timestamp = format.format(calendar.time)
        stringBuffer.append("timestamp=$timestamp&")
        stringBuffer.append("sourceVersion=" + version.sourceVersion + "&")
        stringBuffer.append("n=" + ThreadUtils.sign(version.appid, timestamp, version.appKey) + "&")
        stringBuffer.append("manual=" + version.manual)
        if (!TextUtils.isEmpty(version.uid)) {
            stringBuffer.append("&uid=" + version.uid)
        }
        if (!TextUtils.isEmpty(version.hdid)) {
            // The hdid is sent encoded through HdidUtils.encode, together with yv=1.
            stringBuffer.append("&y9=" + HdidUtils.encode(version.hdid) + "&yv=1")
        }
        if (!TextUtils.isEmpty(version.yyno)) {
            stringBuffer.append("&yyno=" + version.yyno)
        }
        if (!TextUtils.isEmpty(version.channel)) {
            stringBuffer.append("&channel=" + version.channel)
        }
        if (!TextUtils.isEmpty(version.ispType)) {
            stringBuffer.append("&ispType=" + version.ispType)
        }
        if (!TextUtils.isEmpty(version.netType)) {
            stringBuffer.append("&netType=" + version.netType)
        }
        if (!TextUtils.isEmpty(version.osVersion)) {
            stringBuffer.append("&osVersion=" + version.osVersion)
        }
        if (!TextUtils.isEmpty(version.country)) {
            stringBuffer.append("&country=" + version.country)
        }
        if (!TextUtils.isEmpty(version.flavor)) {
            stringBuffer.append("&flavor=" + version.flavor)
        }
        if (!TextUtils.isEmpty(version.extend)) {
            stringBuffer.append("&extend=" + version.extend)
        }
        Logger.i(TAG, "request url = $stringBuffer")
        return stringBuffer.toString()
    }

    companion object {
        const val TAG = "DefaultNetworkService"
    }
}
