/*
 * Resumable download of an update package: bytes go into a ".tmp" file beside the target apk path,
 * and the byte offset reached is kept in a ".cfg" ProgressConfig, so a later start() sends a Range
 * header from that offset. start() runs prepareDownloadFile to set up the temp file, config and
 * request, then enqueue sends the request through the shared OkHttp client. onResponse hands the
 * body to saveResponse, which seeks using Content-Range, streams chunks into the RandomAccessFile
 * while saving progress, and on completion renames the temp file to the apk and deletes the
 * config. Failures go to retryOrFail, which either retries on the next CDN or reports the error,
 * and every listener callback is posted through ThreadUtils.
 */
package com.duowan.appupdatelib.download

import android.text.TextUtils
import com.duowan.appupdatelib.UpdateManager
import com.duowan.appupdatelib.bean.UpdateEntity
import com.duowan.appupdatelib.defaultimp.DefaultRetryPolicy
import com.duowan.appupdatelib.defaultimp.DownloadService
import com.duowan.appupdatelib.utils.FileUtils
import com.duowan.appupdatelib.utils.ResultReporter
import com.duowan.appupdatelib.utils.ThreadUtils
import com.duowan.appupdatelib.utils.UpdatePref
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.StatisContent
import errors.DownloadException
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStreamWriter
import java.io.RandomAccessFile
import java.net.SocketException
import java.net.URL
import logging.LogRegistry as Logger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import app.stats.IdConstants as IStats
import app.stats.StatsReporter
import api.RetryPolicy as DownloadRetryStrategy

/**
 * 自动从上一次断点处继续下载
 */
class ContinueDownloadTask(private var updateEntity: UpdateEntity, private var listener: DownloadService.ServiceDownloadListener) : BaseDownloader() {

    /**
     * The three paths are derived in init: for an apk path "/cache/a.apk" the temp file is
     * "/cache/a.apk.tmp" and the config is "/cache/a.apk.cfg".
     */
    private var apkPath: String = ""
    private var tempPath: String = ""
    private var configPath: String = ""
    private val progressConfig: ProgressConfig

    /**
     * randomFile is opened by prepareDownloadFile, request is built there, and call holds the
     * in-flight call, which enqueue replaces.
     */
    private var randomFile: RandomAccessFile? = null
    private var request: Request? = null
    private var call: Call? = null

    /**
     * cdnIndex picks the URL passed to getCdnApkUrl for the request and for reports, and
     * retryCount counts retries already used against maxRetries.
     */
    private var cdnIndex: Int = 0
    private var retryCount: Int = 0
    private var maxRetries: Int = 0

    private val retryStrategy: DownloadRetryStrategy

    init {
        retryStrategy = DefaultRetryPolicy()
        val downloadRootPath = UpdatePref.instance().getCacheDir()
        val downloadFile = FileUtils.getDownloadApk(downloadRootPath, updateEntity.downloadFileName)
        Logger.v("CommonDownload", "Download file path " + downloadFile.path)
        apkPath = downloadFile.path
        this.tempPath = getTempPath(apkPath)
        this.configPath = getConfigPath(apkPath)
        // The configured retry count is used when positive, otherwise one retry per CDN entry:
        // with retry times 0 and 3 CDNs, 3 retries are allowed, and a null CDN list gives 0, so
        // the first failure is final.
        maxRetries = if (UpdateManager.getRetryTimes() > 0) UpdateManager.getRetryTimes() else updateEntity.cdnList?.size ?: 0

        progressConfig = ProgressConfig(configPath)
    }

    /**
     * The stored offset is returned only when both the temp file and the config exist; otherwise
     * the result is 0.
     */
    override val downloadType: Int get() {
        var type = 0
        if (File(tempPath).exists()) {
            if (progressConfig.exists()) {
                type = progressConfig.getInt(getProgressKeyName(), 0)
            }
        }
        Logger.i(TAG, "cur progress = $type")
        return type
    }

    /**
     * Builds the request for the current CDN and prepares the temp file and config in one of three
     * cases; a false result makes start() report onError without sending anything.
     */
    private fun prepareDownloadFile(): Boolean {
        val builder: Request.Builder = Request.Builder()
        builder.url(updateEntity.getCdnApkUrl(cdnIndex) ?: "")
        try {
            var path = File(tempPath)
            //临时文件存在，尝试断点续传的方式
            if (path.exists()) {
                //判断生成的配置文件和临时文件是否匹配，如果匹配，才需要进行断点续传的处理
                if (progressConfig.exists()) {
                    progressConfig.load()
                    val currentLocation = progressConfig.getInt(getProgressKeyName(), 0)
                    Logger.v(TAG, "Last progress = " + currentLocation)
                    // The Range value asks the server to continue from the saved offset, e.g.
                    // offset 5000 gives "bytes=5000-".
                    builder.header("Range", "bytes=" + currentLocation + "-")
                } else {
                    //如果不匹配，则重置进度，重新下载
                    progressConfig.create()
                    // With a temp file but no config, progress is reset to 0 and no Range header
                    // is sent, so the server returns the whole file.
                    progressConfig.put(getProgressKeyName(), "0")
                    progressConfig.save()
                }
            } else {
                //临时文件不存在，则创建临时文件，也初始化配置文件
                val createFile = try {
                    // A failure to create the temp file is reported as error 503 and as a
                    // first-stage stat with state 0.
                    FileUtils.getFileFromPath(path.path)
                } catch (e: Exception) {
                    ResultReporter.reportDownloadError(503)
                    reportStatistics(updateEntity, updateEntity.getCdnApkUrl(cdnIndex), null, null, 0, IStats.firstId, null, null, e.message)
                    Logger.e(TAG,"Create download config error:" + tempPath)
                    return false
                }
                // A null result keeps the original File object for opening below.
                if (createFile != null) {
                    path = createFile
                }
                // A config left without its temp file is deleted so its old offset is not reused
                // against a fresh file.
                if (progressConfig.exists()) {
                    //如果配置文件存在，则删除，很有可能是文件被删除了
                    progressConfig.delete()
                }
                progressConfig.create()
                progressConfig.put(getProgressKeyName(), "0")
                progressConfig.save()
            }

            // "rwd" mode writes file content synchronously to storage; the position stays 0 until
            // parseSeekPosition seeks.
            randomFile = RandomAccessFile(path, "rwd")
        } catch (e: Exception) {
            Logger.i(TAG, "Load config file error " + e.message)
            return false
        }

        // The request is built only when setup succeeded, which start() relies on before using
        // request!!.
        request = builder.build()
        return true
    }

    /**
     * Optional values are added only when non-null or non-empty, and server IPs for the URL host
     * come from HttpDnsService joined by commas; any exception is logged and the report is
     * dropped.
     */
    private fun reportStatistics(updateEntity: UpdateEntity?, url: String?, reqConsume: Long?, downloadConsume: Long?, state: Int, stage: Int, rspCode: Int?, pkgCapacity: Long?, reason: String?) {
        try {
            val statisContent = StatisContent()
            // A null or malformed url throws here, so nothing is reported for that event.
            val parsedUrl = URL(url)
            if (null != reqConsume) {
                statisContent.putLong(StatsReporter.reqConsumeKey, reqConsume)
            }
            if (null != downloadConsume) {
                statisContent.putLong(StatsReporter.downloadConsumeKey, downloadConsume)
            }
            statisContent.putString(StatsReporter.serverIpKey, HttpDnsService.getService().getIpsByHostAsync(parsedUrl.host).mIps.joinToString(","))
            statisContent.putInt(StatsReporter.ruleIdKey, updateEntity?.ruleId ?: 0)
            statisContent.putString(StatsReporter.targetVerKey, updateEntity?.ver ?: "")
            statisContent.putInt(StatsReporter.upgradeTypeKey, updateEntity?.upgradetype ?: 0)
            statisContent.putInt(StatsReporter.stateKey, state)
            statisContent.putInt(StatsReporter.stageKey, stage)
            statisContent.putString(StatsReporter.urlKey, url)
            if (null != rspCode) {
                statisContent.putInt(StatsReporter.rspCodeKey, rspCode)
            }
            if (null != pkgCapacity) {
                statisContent.putLong(StatsReporter.pkgCapacityKey, pkgCapacity)
            }
            if (!TextUtils.isEmpty(reason)) {
                statisContent.putString(StatsReporter.reasonKey, reason)
            }
            StatsReporter.report(statisContent)
        } catch (e: Exception) {
            Logger.error("DefaultNetworkService", e)
        }
    }

    companion object {
        const val TAG = "ContinueDownload"
        const val BUFFER_SIZE = 8 * 1024
        const val TEMP_SUFFIX = ".tmp"
        const val CONFIG_SUFFIX = ".cfg"
        const val KEY_PROGRESS = "PROGRESS"
        const val HEADER_CONTENT_RANGE = "Content-Range"

        private const val CONNECT_TIMEOUT = 10000L
        private const val READ_TIMEOUT = 30000L
        private const val WRITE_TIMEOUT = 10000L

        private fun getProgressKeyName(): String {
            return KEY_PROGRESS
        }

        private fun getConfigPath(orginalPath: String): String {
            return "$orginalPath$CONFIG_SUFFIX"
        }

        private fun getTempPath(orginalPath: String): String {
            return "$orginalPath$TEMP_SUFFIX"
        }

        /**
         * Reads the saved offset for any apk path without a task instance, giving 0 when the temp
         * file or config is missing.
         */
        fun getDownloadedProgress(downloadFilePath: String): Int {
            val tempPath = getTempPath(downloadFilePath)
            val configPath = getConfigPath(downloadFilePath)
            var progress = 0
            if (File(tempPath).exists()) {
                val progressConfig = ProgressConfig(configPath)
                if (progressConfig.exists()) {
                    progressConfig.load()
                    progress = progressConfig.getInt(KEY_PROGRESS, 0)
                }
            }
            return progress
        }
    }

    /**
     * 通知请求取消下载
     */
    @Throws(IOException::class)
    override fun cancel(request: Long) {
        // The Long argument is a byte offset, stored as the progress before the active call is
        // cancelled.
        Logger.v(TAG, "OnCancel")
        progressConfig.put(getProgressKeyName(), request.toString())
        progressConfig.save()
        if (call != null) {
            call!!.cancel()
        }
    }

    /**
     * 请求下载
     *
     * @param request 对应的请求
     */
    override fun enqueue(request: Request, updateEntity: UpdateEntity) {

        // The previous call is cancelled first, so only one call writes into randomFile at a time.
        call?.cancel()
        call = UpdateManager.getOkHttpClient().newCall(request)
        // The time until onResponse is reported as reqConsume.
        val startTime = System.currentTimeMillis()
        call!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // Cancelled calls skip retryOrFail, so a user cancel does not start a retry.
                if (!call.isCanceled()) {
                    retryOrFail(cdnIndex, this@ContinueDownloadTask.updateEntity, e)
                }
            }

            /**
             * 请求响应
             *
             * @param response 响应的信息
             */
            override fun onResponse(call: Call, response: Response) {
                val reqConsume = System.currentTimeMillis() - startTime
                // This first-stage stat is sent before the status code is checked, so non-2xx
                // responses are reported with their code too.
                reportStatistics(updateEntity, request.url.toString(), reqConsume, null, 1, IStats.firstId,
                        response.code, response.body?.contentLength(), null)

                try {
                    saveResponse(response, updateEntity)
                } catch (e: Exception) {
                    // Exceptions from saveResponse, including the IOException rethrown after
                    // saving progress, lead to a retry unless the call was cancelled.
                    if (!call.isCanceled()) {
                        retryOrFail(cdnIndex, this@ContinueDownloadTask.updateEntity, e)
                    }
                }
            }
        })
    }

    /**
     * 保存请求结果
     *
     * @param response 响应的信息
     */
    @Throws(IOException::class, DownloadException::class)
    override fun saveResponse(response: Response, updateEntity: UpdateEntity) {
        val statusCode = response.code

        // A non-2xx response goes straight to retryOrFail and returns without touching any file.
        if (statusCode !in 200..299) {
            Logger.i(TAG, "status code = $statusCode")
            retryOrFail(cdnIndex, this.updateEntity, DownloadException("stauscode = $statusCode"))
            return
        }

        ThreadUtils.postDelayed({
            listener.onStart()
        }, 0)

        val startTime = System.currentTimeMillis()
        //先解析出位置信息
        val startPoint = parseSeekPosition(response)
        val buffer = ByteArray(BUFFER_SIZE)
        var currentPoint = startPoint.toLong()
        val body: ResponseBody? = response.body
        val ins: InputStream = body!!.byteStream()
        // One writer is opened for the whole loop and reused by writeTo on every chunk.
        val writer: OutputStreamWriter? = progressConfig.openWriter()

        try {
            val contentLength = response.body!!.contentLength()
            // Resuming at 5000 with a contentLength of 15000 gives a totalSize of 20000.
            val totalSize = currentPoint + contentLength
            Logger.i(TAG, "Download content length " + totalSize)

            var len = ins.read(buffer, 0, BUFFER_SIZE)
            while (len != -1) {
                randomFile?.write(buffer, 0, len)
                currentPoint += len
                // Progress is rewritten after each chunk, so an interruption leaves an offset that
                // matches the bytes written.
                progressConfig.put(getProgressKeyName(), currentPoint.toString())
                progressConfig.writeTo(writer)

                // On cancellation the current offset is saved through cancel(currentPoint).
                if (call != null && call!!.isCanceled()) {
                    Logger.i(TAG, "Download cancel.")
                    cancel(currentPoint)
                }
                ThreadUtils.post {
                    listener.onProgress(currentPoint, totalSize)
                }
                len = ins.read(buffer, 0, BUFFER_SIZE)
            }

            Logger.v(TAG, "File download completed")
            // The rename and the config delete both happen before the length check below, so the
            // config is already gone if that check throws.
            val resultRename = File(tempPath).renameTo(File(apkPath))
            Logger.v(TAG, "File rename completed, result = " + resultRename)

            if (progressConfig.delete()) {
                Logger.v(TAG, "Config File delete completed")
            } else
                Logger.e(TAG, "Config File delete fail")

            if (!resultRename) {
                throw IOException("File rename fail")
            }
            // If totalSize is 20000 and the stream ends at 18000, a DownloadException is thrown;
            // it is not an IOException, so it skips the catch below and reaches onResponse, which
            // retries.
            if (contentLength != 0L && currentPoint < totalSize) {
                throw DownloadException("Download progress less than contentLength $currentPoint/$contentLength")
            }

            //下载完成，移除所有还未执行的下载进度通知
            ThreadUtils.removeAllCallbacks()
            // removeAllCallbacks drops queued progress posts, then one final progress post goes
            // out and onComplete follows 10 ms later.
            ThreadUtils.post {
                listener.onProgress(currentPoint, totalSize)
            }

            ThreadUtils.postDelayed({
                listener.onComplete(File(apkPath))
            }, 10)

            randomFile?.close()
            Logger.e(TAG, "use time " + (System.currentTimeMillis() - startTime))
            // The second-stage stat carries the download time and totalSize.
            reportStatistics(updateEntity, response.request.url.toString(), null, System.currentTimeMillis() - startTime, 1,
                    IStats.secondId, response.code, totalSize, "")
        } catch (e: IOException) {
            Logger.i(TAG, "e.message = " + e.message)
            // On IOException the reached offset is saved if the config still exists, then the
            // exception is rethrown for retry handling.
            if (progressConfig.exists()) {
                progressConfig.put(getProgressKeyName(), currentPoint.toString())
                progressConfig.save()
            }
            throw e
        } finally {
            // The writer, stream and body are closed on every path, while randomFile is closed
            // only on success.
            closeStreams(writer, ins, response)
        }
    }

    /**
     * The writer is flushed before closing; the first IOException stops the remaining closes and
     * is only logged.
     */
    private fun closeStreams(writer: OutputStreamWriter?, ins: InputStream?, response: Response?) {
        try {
            writer?.flush()
            writer?.close()
            ins?.close()
            response?.body?.close()
        } catch (e: IOException) {
            Logger.e(TAG, "DownloadContinueNetwork steam close error", e)
        }
    }

    override fun start() {
        // Setup failure is posted as onError and no request is made.
        if (!prepareDownloadFile()) {
            ThreadUtils.postDelayed({
                listener.onError(DownloadException("createFile failed"))
            }, 0)
            return
        }

        enqueue(request!!, updateEntity)
    }

    /**
     * 根据异常类型上报错误码
     */
    fun reportErrorCode(e: Exception) {
        // SocketException is matched before IOException because it is a subclass, so it maps to
        // 506 instead of 504, and anything else maps to 500.
        val errorCode =
                when (e) {
                    is SocketException -> 506
                    is IOException -> 504
                    else -> 500
                }

        ResultReporter.reportDownloadError(errorCode)
    }

    /**
     * i is the index of the CDN that failed. While retries remain, retryStrategy.onRetry gets this
     * task, then cdnIndex advances with wrap-around; with 3 CDNs, index 2 becomes 3 and then 0.
     * Once retries run out, the error code is reported, onError is posted and a second-stage
     * failure stat is sent.
     */
    fun retryOrFail(i: Int, updateEntity: UpdateEntity, e: Exception) {
        if (retryCount < maxRetries) {
            retryStrategy.onRetry(this, i, updateEntity, e)
            cdnIndex += 1
            retryCount += 1

            // A null CDN list counts as size 0, so the index is always reset to 0.
            if (cdnIndex >= updateEntity.cdnList?.size ?: 0) {
                cdnIndex = 0
            }
        }
        else {
            reportErrorCode(e)
            ThreadUtils.postDelayed({
                listener.onError(e)
            }, 0)
            reportStatistics(updateEntity, updateEntity.getCdnApkUrl(i), null, null, 0,
                    IStats.secondId, null, null, e.message)
        }
    }

    /**
     * 解析请求的开始位置
     *
     * @param response 请求信息
     */
    @Throws(IOException::class)
    fun parseSeekPosition(response: Response): Int {
        // For "bytes 5000-19999/20000" the split on spaces gives "5000-19999/20000", the part
        // before "-" parses to 5000, and the file seeks to 5000. A parse error leaves 0 and seeks
        // to 0, while a missing header or missing "-" returns 0 without seeking.
        var seekLocation = 0
        if (null != response.header(HEADER_CONTENT_RANGE)) {
            //要断点续传，先移动到指定的位置
            val contentRange = response.header(HEADER_CONTENT_RANGE)!!
            val values = contentRange.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            if (values.size > 1 && values[1].contains("-")) {
                try {
                    seekLocation = values[1].split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()
                } catch (e: NumberFormatException) {
                    Logger.e(TAG, "Range number parse error " + e.message)
                }

                Logger.v(TAG, "SeekLocation = $seekLocation")
                randomFile?.seek(seekLocation.toLong())
            }
        }
        return seekLocation
    }
}
