/*
 * Downloads an update package over OkHttp into a temporary file and renames it to the final cache
 * path once the whole body is written, without resuming partial downloads. The constructor works
 * out both paths, the retry budget and the first request, which uses the CDN entry at index 0.
 * start() hands that request to enqueue(), whose callback reports timing stats and passes the
 * response to saveResponse(). Every failure ends in onFailure(): a network error, a non-2xx
 * status, or an error while writing or renaming the file. onFailure() either hands control to the
 * retry policy and advances cdnIndex or, once retryCount reaches cdnCount, reports an error code
 * and notifies the listener. Listener callbacks are always posted through ThreadUtils instead of
 * being called directly.
 */
package com.duowan.appupdatelib.download

import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DefaultRetryPolicy
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ResultReporter
import com.duowan.appupdatelib.utils.ThreadUtils
import com.duowan.appupdatelib.utils.UpdatePref
import app.stats.IdConstants
import app.stats.StatsReporter
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.SocketException
import java.net.URL
import errors.DownloadException
import api.RetryPolicy
import logging.LogRegistry as Logger3
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

/**
 * Target: 普通下载，不支持断点续传
 */
class CommonDownloader(updateEntity: UpdateEntity, downloadLisnter: DownloadService.ServiceDownloadListener) : BaseDownloader() {
    /**
     * Size of the reusable read buffer, and so the largest chunk read from the response body at
     * once: 8 KiB.
     */
    val bufferSize = 8 * 1024
    val tmpSuffix = ".tmp"
    /**
     * The body is written to tmpFilePath (filePath plus ".tmp") and moved to filePath only after
     * the whole body is written, so this class never writes a partial file at filePath.
     */
    private var filePath = ""
    private var tmpFilePath = ""
    /**
     * retryCount counts the retries taken so far and is compared with cdnCount in onFailure;
     * cdnIndex picks the CDN entry named in the failure stats and moves forward after each retry.
     */
    private var retryCount = 0
    private var cdnIndex = 0
    private var cdnCount = 0
    private var request: Request? = null
    /**
     * The current OkHttp call. enqueue replaces it and saveResponse checks it for cancellation,
     * which holds because saveResponse is reached only from a callback of this call.
     */
    private var call: Call? = null
    private var updateEntity: UpdateEntity? = null
    private var listener: DownloadService.ServiceDownloadListener? = null
    private val connectTimeout = 10 * 1000L
    private val readTimeout = 30 * 1000L
    private val writeTimeout = 10 * 1000L
    /**
     * Receives this downloader on every retry in onFailure.
     */
    private var retryStrategy: RetryPolicy = DefaultRetryPolicy()
    /**
     * Always 0 for this downloader.
     */
    override val downloadType: Int
        get() = 0

    init {
        val file = FileUtils.getDownloadApk(UpdatePref.instance().cacheDir, updateEntity.downloadFileName)
        Logger3.v(TAG, "Download file path ${file.path}")
        filePath = file.path
        this.updateEntity = updateEntity
        listener = downloadLisnter
        tmpFilePath = appendTmpSuffix(filePath)
        // Retry budget: the configured retry count wins when it is positive, otherwise there is
        // one retry per CDN entry, otherwise none. With getRetryTimes() returning 0 and three CDN
        // entries, cdnCount is 3, so three failures are retried before onError.
        cdnCount = if (UpdateManager.getRetryTimes() > 0) {
            UpdateManager.getRetryTimes()
        } else if (updateEntity.cdnList?.size != null) {
            updateEntity.cdnList?.size!!
        } else {
            0
        }
        // The first request always targets the CDN URL at index 0; start() sends this prebuilt
        // request.
        request = Request.Builder().url(this.updateEntity?.getCdnApkUrl(cdnIndex) ?: "").build()
    }

    private fun appendTmpSuffix(orginalPath: String): String {
        return "$orginalPath$tmpSuffix"
    }

    override fun start() {
        // Both fields are set in init, so these non-null assertions hold for any constructed
        // instance.
        enqueue(request!!, updateEntity!!)
    }

    override fun cancel(id: Long) {
        Logger3.v(TAG, "OnCancel")
        // Cancelling the call makes enqueue's callbacks skip onFailure, because they check
        // isCanceled first.
        call?.cancel()
    }

    override fun enqueue(request: Request, updateEntity: UpdateEntity) {
        // Cancels any previous call before replacing it, so only the newest call is held in call
        // and can be reached by cancel().
        call?.cancel()
        call = UpdateManager.getOkHttpClient().newCall(request)
        // Start time shared by both callbacks to compute the elapsed time in the stats.
        val st = System.currentTimeMillis()
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, exception: IOException) {
                // Stats have their own try so that an error there, such as in the DNS lookup, does
                // not stop the failure from reaching onFailure below.
                try {
                    val rspTime = System.currentTimeMillis() - st
                    val stats = StatisContent()
                    stats.putLong(StatsReporter.downloadConsumeKey, rspTime)
                    stats.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(request.url.host).mIps.joinToString(","))
                    stats.putInt(StatsReporter.ruleIdKey, updateEntity.ruleId)
                    stats.putString(StatsReporter.targetVerKey, updateEntity.ver)
                    stats.putInt(StatsReporter.upgradeTypeKey, updateEntity.upgradetype)
                    // 请求结果 0-失败
                    stats.putInt(StatsReporter.stateKey, 0)
                    stats.putInt(StatsReporter.stageKey, IdConstants.firstId)
                    stats.putString(StatsReporter.urlKey, request.url.toString())
                    stats.putString(StatsReporter.reasonKey, exception.message)
                    StatsReporter.report(stats)
                } catch (e: Exception) {
                    Logger3.logException("DefaultNetworkService", e)
                }
                // A cancelled call also arrives here, so this check keeps a cancellation from
                // counting as a CDN failure that triggers a retry or onError.
                if (!call.isCanceled()) {
                    this@CommonDownloader.onFailure(cdnIndex, this@CommonDownloader.updateEntity!!, exception)
                }
            }

            override fun onResponse(call: Call, response: Response) {
                // Reports request time and status before the body is read, with stage firstId;
                // saveResponse sends its own report with stage secondId once the file is written.
                try {
                    val rspTime = System.currentTimeMillis() - st
                    val stats = StatisContent()
                    stats.putLong(StatsReporter.reqConsumeKey, rspTime)
                    stats.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(request.url.host).mIps.joinToString(","))
                    stats.putInt(StatsReporter.ruleIdKey, updateEntity.ruleId)
                    stats.putString(StatsReporter.targetVerKey, updateEntity.ver)
                    stats.putInt(StatsReporter.upgradeTypeKey, updateEntity.upgradetype)
                    // 请求结果 0-失败
                    stats.putInt(StatsReporter.stateKey, 1)
                    stats.putInt(StatsReporter.stageKey, IdConstants.firstId)

                    stats.putInt(StatsReporter.rspCodeKey, response.code)
                    stats.putString(StatsReporter.urlKey, request.url.toString())
                    // contentLength() is -1 when the server gives no length, and 0 is used when
                    // there is no body.
                    stats.putLong(StatsReporter.pkgCapacityKey, response.body?.contentLength() ?: 0L)
                    StatsReporter.report(stats)
                } catch (e: Exception) {
                    Logger3.logException("DefaultNetworkService", e)
                }
                // Exceptions thrown while writing or renaming the file take the same retry path as
                // network failures, unless the call was cancelled.
                try {
                    saveResponse(response, updateEntity)
                } catch (ex: Exception) {
                    if (!call.isCanceled()) {
                        this@CommonDownloader.onFailure(cdnIndex, this@CommonDownloader.updateEntity!!, ex)
                    }
                }
            }
        })
    }


    /*
     将响应写入临时文件，完成后重命名为最终文件
     */
    override fun saveResponse(response: Response, updateEntity: UpdateEntity) {
        val code = response.code
        // Only 2xx responses are saved. Any other status goes straight to onFailure as a
        // DownloadException, so a 404, for example, counts as one failed attempt.
        if (code in 200..299) {
            ThreadUtils.postDelayed(Runnable { listener?.onStart() }, 0)
            val duration = System.currentTimeMillis()
            Logger3.v(TAG, "Download file tmp path $tmpFilePath")
            var file = File(tmpFilePath)
            // If the temp file is missing, FileUtils is asked to create it. On failure the error
            // is reported and logged, and writing still goes ahead with the original File object.
            if (!file.exists()) {
                try {
                    val path = file.path
                    val createFile = FileUtils.getFileFromPath(path)
                    if (createFile != null) {
                        file = createFile
                    }
                } catch (e: Exception) {
                    // 503-文件创建失败
                    ResultReporter.reportDownloadError(503)
                    Logger3.e(TAG, "Create download config error:$tmpFilePath")
                }
            }
            // FileOutputStream without append truncates an existing temp file, so a leftover
            // partial download is overwritten, not resumed.
            val outputStream = BufferedOutputStream(FileOutputStream(file))
            val buf = ByteArray(bufferSize)
            val inputStream = response.body!!.byteStream()
            try {
                // total is the declared length, or -1 when unknown, and is passed unchanged to
                // onProgress.
                val total = response.body!!.contentLength()
                Logger3.v(TAG, "Download content length $total")
                var len = 0
                var i = 0L
                // Reads until the end of the stream and posts progress after each chunk. The
                // posted Runnable captures the var i itself, so it reports the count at the time
                // it runs, not the count when it was posted.
                while (inputStream.read(buf).also { len = it } != -1) {
                    outputStream.write(buf, 0, len)
                    i += len
                    // On cancellation the loop logs and calls cancel() but does not break; reading
                    // goes on until the stream ends or throws.
                    if (call!!.isCanceled()) {
                        // cancel
                        Logger3.e(TAG, "Download cancel.")
                        this.cancel(i)
                    }
                    ThreadUtils.post(Runnable { listener?.onProgress(i, total) })
                }
                // removeAllCallbacks is called before one last progress post that carries the
                // final byte count.
                ThreadUtils.removeAllCallbacks()
                ThreadUtils.post(Runnable { listener?.onProgress(i, total) })
                response.body!!.close()
                // 重置tmp和最终名称
                outputStream.flush()
                outputStream.close()
                // A failed rename throws, and the catch in enqueue's onResponse handles it as a
                // failed attempt; onComplete is posted only after a successful rename.
                if (file.renameTo(File(filePath))) {
                    ThreadUtils.postDelayed(Runnable { listener?.onComplete(File(filePath)) }, 10)
                } else {
                    throw IOException("rename failed: $tmpFilePath")
                }
                Logger3.v(TAG, "File file.length() ${file.length()}")

                try {
                    val stats = StatisContent()
                    val host = response.request.url.host
                    stats.putLong(StatsReporter.downloadConsumeKey, System.currentTimeMillis() - duration)
                    stats.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(response.request.url.host).mIps.joinToString(","))
                    stats.putInt(StatsReporter.ruleIdKey, updateEntity.ruleId)
                    stats.putString(StatsReporter.targetVerKey, updateEntity.ver)
                    stats.putInt(StatsReporter.upgradeTypeKey, updateEntity.upgradetype)
                    // 请求结果 0-失败
                    stats.putInt(StatsReporter.stateKey, 1)
                    stats.putInt(StatsReporter.stageKey, IdConstants.secondId)
                    stats.putString(StatsReporter.urlKey, response.request.url.toString())
                    stats.putInt(StatsReporter.rspCodeKey, response.code)
                    stats.putLong(StatsReporter.pkgCapacityKey, total)
                    StatsReporter.report(stats)
                } catch (e: Exception) {
                    Logger3.logException("DefaultNetworkService", e)
                }
            } finally {
                // Runs on every path, including exceptions from read, write or rename. Close
                // errors are only logged, so they do not replace an exception already in flight.
                try {
                    inputStream.close()
                    response.body!!.close()
                    outputStream.flush()
                    outputStream.close()
                } catch (ioe: IOException) {
                    Logger3.e(TAG, "entity to bytes consumingContent error", ioe)
                }
            }
        } else {
            Logger3.i("ContinueDownload", "status code = $code")
            onFailure(cdnIndex, this.updateEntity!!, DownloadException("stauscode = $code"))
        }
    }

    fun reportErrorCode(exception: Exception) {
        // SocketException is a subclass of IOException, so it has to be tested first to get 506.
        // Other IOExceptions give 504, such as the rename failure, and anything else gives 500.
        val errCode = when (exception) {
            is SocketException -> 506
            is IOException -> 504
            else -> 500
        }
        ResultReporter.reportDownloadError(errCode)
    }

    fun onFailure(cdnIndex: Int, updateEntity: UpdateEntity, exception: Exception) {
        // While retries remain, the retry policy gets this downloader and the index that failed,
        // and then the field moves forward. With three CDN entries cdnIndex goes 0, 1, 2 and wraps
        // back to 0; an empty or missing list keeps it at 0.
        if (retryCount < cdnCount) {
            retryStrategy.onRetry(this, cdnIndex, updateEntity, exception)
            this.cdnIndex = this.cdnIndex + 1
            retryCount = retryCount + 1
            if (this.cdnIndex >= updateEntity?.cdnList?.size ?: 0) {
                this.cdnIndex = 0
            }
        } else {
            // Retries are used up: report the error code, notify the listener, then report failure
            // stats for the URL at the given index. A malformed URL or a DNS error while building
            // those stats only reaches the catch below.
            reportErrorCode(exception)
            ThreadUtils.postDelayed(Runnable { listener?.onError(exception) }, 0)
            try {
                val stats = StatisContent()
                val cdnApkUrl = updateEntity.getCdnApkUrl(cdnIndex)
                val host = URL(cdnApkUrl).host
                stats.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(host).mIps.joinToString(","))
                stats.putInt(StatsReporter.ruleIdKey, updateEntity.ruleId)
                stats.putString(StatsReporter.targetVerKey, updateEntity.ver)
                stats.putInt(StatsReporter.upgradeTypeKey, updateEntity.upgradetype)
                // 请求结果 0-失败
                stats.putInt(StatsReporter.stateKey, 0)
                stats.putInt(StatsReporter.stageKey, IdConstants.secondId)
                stats.putString(StatsReporter.urlKey, cdnApkUrl)
                stats.putString(StatsReporter.reasonKey, exception.message)
                StatsReporter.report(stats)
            } catch (e: Exception) {
                Logger3.logException("DefaultNetworkService", e)
            }
        }
    }
    companion object {
        /**
         * Log tag used by most messages in this class.
         */
        const val TAG = "CommonDownload"
    }
}
