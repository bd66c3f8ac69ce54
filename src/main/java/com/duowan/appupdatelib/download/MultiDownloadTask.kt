/*
 * Downloads an update APK by splitting it into byte ranges that are fetched in parallel through
 * the shared OkHttp client and written into one temporary file. start() resets state and requests
 * the file length. requestFileLength() cuts that length into threadCount ranges and hands each one
 * to downloadRange(), which retries a range up to maxRetry times and passes the body to
 * saveChunk(). Worker threads never call the listener directly: they post start, progress, success
 * and fail messages to a main-looper handler. That handler reports to the listener, renames the
 * finished temp file to the APK path, and turns the first failure into a cancel of every call. If
 * the length request fails, retryOrFail() moves to the next CDN entry until cdnCount switches are
 * used.
 */
package com.duowan.appupdatelib.download

import android.os.Handler
import android.os.Looper
import android.os.Message

import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DefaultRetryPolicy
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ResultReporter
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent

import app.stats.IdConstants
import app.stats.StatsReporter

import logging.LogRegistry as Logger3
import api.RetryPolicy

import errors.DownloadException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.URL

class MultiDownloadTask(
    updateEntity: UpdateEntity,
    threadNum: Int,
    downloadLisnter: DownloadService.ServiceDownloadListener
) : BaseDownloader() {

    /**
     * Size of the read buffer in saveChunk, so each progress message carries at most this many
     * bytes.
     */
    private val BUFFER_SIZE = 8 * 1024 // 8k

    /**
     * Initialized before the init block, which needs it through getTempPath; property initializers
     * and init run in the order they appear.
     */
    private val TEMP_SUFFIX = ".multmp"
    fun getTempSuffix(): String {
        return TEMP_SUFFIX
    }

    fun getConfigSuffix(): String {
        return CONFIG_SUFFIX
    }

    fun getBufferSize(): Int {
        return BUFFER_SIZE
    }

    fun getProgressName(): String {
        return PROGRESS_NAME
    }

    fun getProgressNameAlt(): String {
        return PROGRESS_NAME
    }

    private val CONFIG_SUFFIX = ".cfg"
    private val PROGRESS_NAME = "PROGRESS"

    private val CONNECT_TIMEOUT: Long = 10 * 1000
    private val READ_TIMEOUT: Long = 30 * 1000
    private val RETRY_DELAY: Long = 10 * 1000
    private val MSG_PROGRESS = 100
    private val MSG_START = 200
    private val MSG_SUCCESS = 300
    private val MSG_FAIL = 400
    private var updateEntity: UpdateEntity? = null
    private var callback: DownloadService.ServiceDownloadListener? = null

    private var apkPath = ""
    /**
     * All ranges write into this one file at their own offsets, and only the success message
     * renames it to apkPath.
     */
    private var tempPath = ""                           //分段写入tmp文件，下载完成以后再重命名
    private var configPath = ""
    private var finished = false
    /**
     * Only the main-looper handler adds to this, summing the byte counts of progress messages.
     */
    private var downloadedBytes: Long = 0
    /**
     * Keyed by the Request object, so a retry of a range reuses its key and replaces the earlier
     * call; cancel() walks the values to stop every range.
     */
    private var activeCalls = HashMap<Request, Call>()
    /**
     * Counts ranges that finished writing; it is bumped only inside the synchronized
     * isAllFinished.
     */
    @Volatile
    private var finishedThreads = 0
    /**
     * Written by cancel() and read by the copy loops on OkHttp threads, so it is volatile; a
     * running loop stops after its next read once this is set.
     */
    @Volatile
    private var cancelled = false
    private var startTime: Long = 0
    /**
     * Index passed to getCdnApkUrl for the length request and every range request; retryOrFail
     * advances it and wraps it to 0.
     */
    private var cdnIndex = 0
    private var cdnCount = -1
    /**
     * Number of CDN switches made since the last user-started start(); it is compared against
     * cdnCount.
     */
    private var cdnRetryCount = 0
    /**
     * True only while retryOrFail calls start(), so that start keeps cdnRetryCount instead of
     * zeroing it.
     */
    private var cdnRetrying = false

    private var threadNum = 2
    private var threadCount = 2
    private var contentLength: Long? = null
    private var failed: Boolean = false
    private var maxRetry = 3
    private var strategy: RetryPolicy = DefaultRetryPolicy()

    companion object {
        const val TAG = "MultiDownload"
    }

    /**
     * Runs before the handler property below is initialized, so nothing in this block may post a
     * message.
     */
    init {
        val dir = UpdatePref.instance().cacheDir
        val downloadFile = FileUtils.getDownloadApk(dir, updateEntity.downloadFileName)
        val maxCount = UpdateManager.getMaxCount()
        // A max count of zero or less keeps the default of 3 attempts per range.
        if (maxCount > 0) {
            maxRetry = maxCount
        }
        Logger3.v(TAG, "Download file path " + downloadFile.path + ", threadNum is " + threadNum + ", multiDown per retry count is " + maxRetry)
        this.threadNum = threadNum;
        this.threadCount = this.threadNum;
        this.apkPath = downloadFile.path
        this.updateEntity = updateEntity
        this.callback = downloadLisnter
        this.tempPath = getTempPath(apkPath)
        this.configPath = getConfigPath(apkPath)

        // A positive retry-times setting wins; otherwise one switch is allowed per CDN entry, and
        // a null list allows none.
        this.cdnCount = if (UpdateManager.getRetryTimes() > 0) UpdateManager.getRetryTimes();
        else updateEntity.cdnList?.size?:0
    }

    private fun getConfigPath(orginalPath: String): String = orginalPath + CONFIG_SUFFIX

    private fun getTempPath(orginalPath: String): String = orginalPath + TEMP_SUFFIX


    /**
     * Sends a plain request to the current CDN URL only to read the body's content length, then
     * starts every range download from this callback thread.
     */
    private fun requestFileLength() {
        val builder = Request.Builder()
        val url = this.updateEntity?.getCdnApkUrl(cdnIndex)?:""
        val request = builder
            .url(url)
            .build()
        UpdateManager.getOkHttpClient().newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Logger3.v(TAG, "request fail")
                retryOrFail(updateEntity!!, e)
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                if (response.isSuccessful) {
                    val body = response.body!!
                    contentLength = body.contentLength()
                    // An unknown length (-1) or a zero length cannot be split, so it goes to the
                    // CDN retry path.
                    if (contentLength != null && contentLength!!>0) {
                        // Integer division; for a length of 1000 and 3 ranges per is 333, giving
                        // 0-332, 333-665 and then 666-1000 for the last range.
                        val per = contentLength!! / threadCount

                        Logger3.i(TAG, "Download content length " + contentLength + ", per=" + per)
                        for (i in 1..threadCount) {
                            val chunkTask = ChunkTask()
                            chunkTask.index = i
                            chunkTask.url = tempPath
                            // Ranges before the last end at i*per-1, so neighbouring ranges never
                            // overlap.
                            if (i < threadCount) {
                                val start: Long = (i - 1) * per.toLong()
                                val end: Long = i * per - 1.toLong()
                                chunkTask.start = start
                                chunkTask.end = end
                                val request = buildRangeRequest(start, end)
                                Logger3.i(TAG, "" + i + " start = " + start + " end = " + end + " request=" + request)
                                downloadRange(request, chunkTask, 1)
                            } else {
                                val start: Long = (i - 1) * per.toLong()
                                val end = contentLength!!
                                Logger3.i(TAG, "" + i + " start = " + start + " end = " + end + " request=" + request)
                                chunkTask.start = start
                                chunkTask.end = end
                                val request = buildRangeRequest(start, end)
                                downloadRange(request, chunkTask, 1)
                            }
                        }
                    } else {
                        Logger3.i(TAG, "Download content length " + contentLength)
                        retryOrFail(updateEntity!!, DownloadException("request fail,contentlength = " + contentLength + " "))
                    }
                } else {
                    Logger3.i(TAG, "request fail status code = " + code)
                    retryOrFail(updateEntity!!, DownloadException("request fail,stauscode = $code"))
                }
            }

        })
    }

    /**
     * Synchronized so that two ranges finishing at once cannot both see the final count; only one
     * caller gets true and sends the success message.
     */
    @Synchronized
    private fun isAllFinished(): Boolean {
        finishedThreads++
        return finishedThreads == threadCount
    }

    /**
     * retry counts attempts and starts at 1, so with maxRetry 3 a range is tried at most three
     * times before a fail message is posted.
     */
    private fun downloadRange(request: Request, data: ChunkTask, retry: Int) {
        if (cancelled) return;
        // A call already stored for this request is cancelled before the new one replaces it.
        val call = activeCalls.get(request)
        call?.cancel()
        val newCall = UpdateManager.getOkHttpClient().newCall(request)
        activeCalls.put(request, newCall)
        newCall.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A cancelled call lands here too; it is only logged, because cancel() or the
                // first failure already decided the outcome.
                if (call.isCanceled()) {
                    Logger3.e(TAG, "onFailure cancel " + request)
                } else {
                    if (retry < maxRetry) {
                        downloadRange(request, data, retry + 1);
                    } else {
                        val fail = Message.obtain()
                        fail.what = MSG_FAIL
                        fail.obj = e
                        handler.sendMessage(fail)
                    }
                }
            }

            override fun onResponse(call: Call, response: Response) {
                if (call.isCanceled()) {
                    Logger3.e(TAG, "onResponse cancel " + request)
                    return
                }
                val code = response.code
                Logger3.i(TAG, "" + data.index + " status code = " + code)
                if (!response.isSuccessful) {
                    if (retry < maxRetry) {
                        downloadRange(request, data, retry + 1);
                    } else {
                        val fail = Message.obtain()
                        fail.what = MSG_FAIL
                        fail.obj = DownloadException("request fail, code = " + code)
                        handler.sendMessage(fail)
                    }
                    return
                }
                val ret = saveChunk(response, data, retry)
                Logger3.e(TAG, "download task" + data.index + ", retry index: " + retry + ", result: " + ret);
                // A cancelled copy loop returns success, so it is not retried here; saveChunk has
                // already posted its fail message.
                if (!ret.success) {
                    if (retry < maxRetry) {
                        downloadRange(request, data, retry + 1);
                    } else {
                        val fail = Message.obtain()
                        fail.what = MSG_FAIL
                        fail.obj = (ret.exception ?: DownloadException("request fail, code = " + code))
                        handler.sendMessage(fail)
                    }
                }
            }
        })
    }


    /**
     * Copies one response body into the temp file at the range's start offset and reports through
     * handler messages; an IOException comes back as a failed result so downloadRange can retry.
     */
    private fun saveChunk(response: Response, data: ChunkTask, index: Int): ChunkResult {
        val code = response.code
        // Every range posts a start message, but the handler only acts on the first.
        val start = Message.obtain()
        start.what = MSG_START
        handler.sendMessage(start)

        var `is`: InputStream? = null
        val buffer = ByteArray(BUFFER_SIZE)
        var len = 0

        var bytesAlreadyThisDownload = 0L
        // This local records that the loop stopped because of the cancelled field, which is read
        // through this inside run.
        var cancelled = false
        //对单个文件进行写入
        val ras = RandomAccessFile(data.url, "rw")
        Logger3.i(TAG, "" + data.index + " seek " + data.start)
        // Seeking to the range start lets each range write its own slice of the shared file; a
        // retried range writes the same bytes again from the start.
        ras.seek(data.start)
        try {
            val body = response.body!!
            `is` = body.byteStream();

            run {
                while (`is`!!.read(buffer).also({ len = it }) != -1) {
                    ras.write(buffer, 0, len)

                    bytesAlreadyThisDownload += len
                    if (this.cancelled) {
                        Logger3.i(TAG, "" + data.index + " Download cancel.")
                        cancelled = true
                        // Leaves the run block, which ends the read loop without reaching the
                        // completion code below.
                        return@run;
                    }
                    val progress = Message.obtain()
                    progress.what = MSG_PROGRESS
                    progress.obj = len
                    handler.sendMessage(progress)
                }
            }

            if (cancelled) {
                val res = ChunkResult()
                res.success = true
                Logger3.i(TAG, "" + data.index + " progress=" + bytesAlreadyThisDownload + ", total=" + (data.end - data.start) + " so fail")
                val fail = Message.obtain()
                fail.what = MSG_FAIL
                fail.obj = DownloadException("download fail,code = $code")
                handler.sendMessage(fail)
                return res
            } else {
                val res = ChunkResult()
                res.success = true
                val useTime = System.currentTimeMillis() - startTime;
                Logger3.d(TAG, "" + data.index + " success use time " + useTime);
                // Only the range that raises the finished count to threadCount sends the success
                // message and the success statistic.
                if (isAllFinished()) {
                    val success = Message.obtain()
                    success.what = MSG_SUCCESS
                    handler.sendMessage(success)
                    val useTime = System.currentTimeMillis() - startTime;
                    Logger3.e(TAG, "all success use time " + useTime);
                    reportSuccessStat(useTime, response)
                }
                return res
            }
        } catch (e: IOException) {
            Logger3.i(TAG, "" + data.index + " e.message = " + e.message)
            val res = ChunkResult()
            res.success = false
            res.exception = e
            return res
        } finally {
            // The stream and body are closed only if the stream was opened; the RandomAccessFile
            // is closed in every case.
            if (`is` != null) {
                try {
                    `is`?.close()
                    response.body?.close();
                } catch (e: IOException) {
                    Logger3.e(TAG, "" + data.index + " DownloadContinueNetwork steam close error", e)
                }
            }
            ras.close()
        }
    }

    /**
     * Sends a failed-download statistic (state 0) with the current CDN URL, the IPs that
     * HttpDnsService holds for its host and the reason text; any exception is only logged.
     */
    private fun reportRequestStat(reason: String) {
        try {
            val content = StatisContent()
            val cdnApkUrl = updateEntity!!.getCdnApkUrl(cdnIndex)
            val url = URL(cdnApkUrl)
            val ips = HttpDnsService.getService().getIpsByHostAsync(url.host).mIps
            content.putString(StatsReporter.serverIpKey, ips.joinToString(","))
            content.putInt(StatsReporter.ruleIdKey, updateEntity!!.ruleId)
            content.putString(StatsReporter.targetVerKey, updateEntity!!.ver)
            content.putInt(StatsReporter.upgradeTypeKey, updateEntity!!.upgradetype)
            content.putInt(StatsReporter.stateKey, 0)
            content.putInt(StatsReporter.stageKey, IdConstants.secondId)
            content.putString(StatsReporter.urlKey, cdnApkUrl)
            content.putString(StatsReporter.reasonKey, reason)
            StatsReporter.report(content)
        } catch (e: Exception) {
            Logger3.logException(TAG, e)
        }
    }

    /**
     * Sends a success statistic (state 1) with the elapsed time, the host IPs, the final response
     * code and the total content length; any exception is only logged.
     */
    private fun reportSuccessStat(useTime: Long, response: Response) {
        try {
            val content = StatisContent()
            response.request.url.host
            content.putLong(StatsReporter.downloadConsumeKey, useTime)
            val ips = HttpDnsService.getService().getIpsByHostAsync(response.request.url.host).mIps
            content.putString(StatsReporter.serverIpKey, ips.joinToString(","))
            content.putInt(StatsReporter.ruleIdKey, updateEntity!!.ruleId)
            content.putString(StatsReporter.targetVerKey, updateEntity!!.ver)
            content.putInt(StatsReporter.upgradeTypeKey, updateEntity!!.upgradetype)
            content.putInt(StatsReporter.stateKey, 1)
            content.putInt(StatsReporter.stageKey, IdConstants.secondId)
            content.putString(StatsReporter.urlKey, response.request.url.toString())
            content.putInt(StatsReporter.rspCodeKey, response.code)
            content.putLong(StatsReporter.pkgCapacityKey, contentLength!!)
            StatsReporter.report(content)
        } catch (e: Exception) {
            Logger3.logException("DefaultNetworkService", e)
        }
    }

    fun reportError(e: Exception) {
        // SocketException is tested first because it is also an IOException; for example a socket
        // reset gives 506, another IOException gives 504, and anything else gives 500.
        val code = if (e is SocketException) 506 else if (e is IOException) 504 else 500
        ResultReporter.reportDownloadError(code)
    }

    /**
     * One byte range of the download; start and end are both inclusive offsets, and url holds the
     * path of the file to write.
     */
    class ChunkTask {
        var start: Long = 0
        var end: Long = 0
        var index: Int = 0
        var url: String = ""
    }

    /**
     * Result of saveChunk; exception is set only when an IOException stopped the copy.
     */
    class ChunkResult {
        var success: Boolean = false
        var exception: Exception? = null
        var what: Int = 0
        override fun toString(): String {
            return "isSuccess: " + success + ", exception: " + exception + ", what: " + what;
        }
    }

    /**
     * Runs on the main looper, so listener callbacks and the downloadedBytes and failed fields are
     * touched from one thread.
     */
    private var handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == MSG_FAIL) {
                // Only the first fail message is acted on; later ones from other ranges are
                // dropped until start() clears failed.
                if (failed) {
                    return
                }
                // Stops every other range; the argument is passed as the id and cancel() does not
                // read it.
                cancel(downloadedBytes)
                failed = true
                val e = msg.obj as Exception
                reportRequestStat(e.message ?: e.toString())
                val useTime = System.currentTimeMillis() - startTime;
                Logger3.v(TAG, "fail, use time " + useTime);
                callback?.onError(e)
            } else if (msg.what == MSG_PROGRESS) {
                val progress = msg.obj as Int
                downloadedBytes += progress.toLong()
                callback?.onProgress(downloadedBytes, contentLength!!)
            } else if (msg.what == MSG_START) {
                // The finished flag marks that the start callback has run, so only the first
                // range's start sets startTime and calls onStart.
                if (finished) return;
                startTime = System.currentTimeMillis();
                finished = true
                callback?.onStart()
            } else if (msg.what == MSG_SUCCESS) {
                val tmpFile = File(tempPath)
                val tmpFileSize = tmpFile.length();
                val rename = tmpFile.renameTo(File(apkPath));
                val useTime = System.currentTimeMillis() - startTime;
                activeCalls.clear();
                Logger3.e(TAG, "file length " + tmpFileSize + ",rename " + rename + ",success use time " + useTime);
                // Completion needs both a successful rename and a temp size equal to the reported
                // length; for a length of 1000, a 1000-byte file that renames calls onComplete.
                if (rename && contentLength != null && tmpFileSize == contentLength!!) {
                    callback?.onComplete(File(apkPath));
                } else {
                    // A size mismatch is reported as a download failure ahead of a rename failure.
                    if (contentLength == null || tmpFileSize != contentLength!!) {
                        callback?.onError(DownloadException("download fail"))
                    } else {
                        callback?.onError(DownloadException("rename fail"))
                    }
                }
            }
        }

    }


    /**
     * Builds a request for the current CDN URL with an HTTP Range header; for start 0 and end 332
     * it asks for bytes=0-332, both ends inclusive.
     */
    fun buildRangeRequest(start: Long, end: Long): Request {
        val builder = Request.Builder()
        val url = updateEntity?.getCdnApkUrl(cdnIndex)?:""

        val request = builder
            .url(url)
            .header("Range", "bytes=" + start + "-" + end)
            .build()
        return request
    }


    /**
     * Cancels every stored call and sets the flag that running copy loops check; it does not post
     * a fail message itself.
     */
    override fun cancel(downloadId: Long) {
        Logger3.v(TAG, "OnCancel")
        cancelled = true
        for (request in activeCalls.keys) {
            val call = activeCalls.get(request)
            call?.cancel()
        }
    }

    /**
     * Restarts the whole download on the next CDN entry while switches remain; for a 2-entry list,
     * index 0 goes to 1 and then wraps back to 0. Once switches run out, it reports an error code
     * and posts a fail message.
     */
    fun retryOrFail(updateEntity:UpdateEntity, e:Exception) {
        if (cdnRetryCount < cdnCount) {
            cdnIndex++;
            cdnRetryCount++;
            if (cdnIndex >= (updateEntity.cdnList?.size?:0)) {
                cdnIndex = 0;
            }
            cdnRetrying = true
            // start() runs synchronously here, and the flag set just before it stops start from
            // zeroing cdnRetryCount.
            this.start()
            cdnRetrying = false
        } else {
            reportError(e)
            val msg = Message.obtain()
            msg.what = MSG_FAIL
            msg.obj = e;
            handler.sendMessage(msg)
        }
    }

    /**
     * Resets every per-run field before the length request. A stale temp file is deleted because
     * ranges write at offsets and would leave old bytes beyond a shorter new file.
     */
    override fun start() {
        this.activeCalls.clear()
        val tmpFile = File(tempPath)
        if (tmpFile.exists()) {
            tmpFile.delete()
        }
        if (!cdnRetrying) this.cdnRetryCount = 0
        this.finished = false
        this.failed = false
        this.cancelled = false
        this.finishedThreads = 0
        downloadedBytes = 0;
        requestFileLength()
    }

    /**
     * Returns the running byte count converted to an Int.
     */
    override val downloadType: Int get() {
        return downloadedBytes.toInt();
    }
    override fun enqueue(request: Request, updateEntity: UpdateEntity) {}

    override fun saveResponse(response: Response, updateEntity: UpdateEntity) {};
}
