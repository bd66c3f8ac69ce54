/*
 * Queues and runs HTTP file downloads through a shared OkHttp client, writing each response body
 * to a ".tmp" file beside the target and renaming it when done. submitTask starts a download at
 * once while fewer than five calls are in runningCalls, and otherwise parks the task in one of
 * three priority lists. When a download ends, finishTask removes its call and submits the next
 * queued task: high first, then medium, then low. startDownload rewrites the temp file from byte
 * zero, while resumeDownload asks for the bytes after the temp file's current length and appends
 * them. Results reach the caller only through the constructor's IDownloadRequestCallback, keyed by
 * URL string, and the @Synchronized methods all lock this instance.
 */
package tv.athena.filetransfer.impl.download

import logging.logd
import logging.loge
import logging.logi
import logging.logw

import filetransfer.client.HttpStatusChecker

import app.transfer.FileTransferTask

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.RandomAccessFile

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response

import tv.athena.filetransfer.api.DownloadInfo
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.impl.http.OkHttpClientHolder
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback

/**
 * 下载任务管理
 */
class DownloadRequestManager(var callback: IDownloadRequestCallback) {

    companion object {
        private var TAG = "DownloadRequestManager"
        /**
         * Number of bytes read from the response body on each loop pass, in both download paths.
         */
        private const val BUFFER_SIZE = 2048
        private const val TEMP_SUFFIX = ".tmp"
        /**
         * Limit on entries in runningCalls; at or above it, submitTask queues the task instead of
         * starting it.
         */
        private const val MAX_RUNNING_TASKS = 5
    }

    //正在下载的任务列表
    private val runningCalls: MutableMap<String, Call?> = mutableMapOf()

    //低优先级的任务列表
    private val lowPriorityTasks = mutableListOf<FileTransferTask>()

    //中优先级的任务列表
    private val mediumPriorityTasks = mutableListOf<FileTransferTask>()

    //高优先级的任务列表
    private val highPriorityTasks = mutableListOf<FileTransferTask>()

    //开始下载
    private fun startDownload(info: DownloadInfo) {
        // Fresh download: FileOutputStream truncates the temp file, which is then refilled from
        // byte zero. The finished file replaces any existing target. It is called only from
        // submitTask under its lock, and the callbacks below later run on OkHttp threads.
        logi(TAG, "start download")
        val url = info.url
        val filePath = info.filePath
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        // For example, "/a/b" and "x.apk" give the target "/a/b/x.apk" and the temp file
        // "/a/b/x.apk.tmp".
        val filePathTo = filePath + File.separator + info.fileName
        val tempFilePath = filePathTo + TEMP_SUFFIX
        val fileTemp = File(tempFilePath)
        if (!fileTemp.exists()) {
            try {
                fileTemp.createNewFile()
            } catch (e: IOException) {
                // This early return happens before anything is stored in runningCalls, and it does
                // not call finishTask, so no queued task is started by it.
                callback.onFailure(url, "create temp file error : " + e.message)
                return
            }
        }
        val targetFile = File(filePathTo)
        logw(TAG, "downloadRequest url --> $url")
        val urlLength = url.length
        val pos = skipLeadingWhitespace(url, 0, urlLength)
        val limit = skipTrailingWhitespace(url, pos, urlLength)
        // Scan the prefix looking for the scheme.
        val schemeEnd = findSchemeEnd(url, pos, limit)
        // A result of -1 means no scheme ending in ':' was found. The method fails early, without
        // finishTask.
        if(schemeEnd == -1) {
            callback.onFailure(url, "Expected URL scheme 'http' or 'https' but no colon was found")
            return
        }
        // Both branches are empty on purpose: only "https:" or "http:" (any case) at pos falls
        // through, and every other scheme is reported here before Request.Builder.url sees the
        // URL.
        if (url.regionMatches(pos, "https:", 0, "https:".length, true)) { // HTTPS
        } else if (url.regionMatches(pos, "http:", 0, "http:".length, true)) {    // HTTP
        } else {
            // The substring starts at 0 rather than pos, so any leading whitespace appears in the
            // message.
            val identifiedScheme = url.substring(0, schemeEnd)
            callback.onFailure(url, "Expected URL scheme 'http' or 'https' but was '" + identifiedScheme + "'")
            return
        }
        val request = Request.Builder()
                .url(url)
                .build()
        // If no client is returned, call is null, nothing is enqueued, and the line storing the
        // call below puts null under this URL.
        val call = OkHttpClientHolder.getOrCreateClient()?.newCall(request)
        call?.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(url, e.message ?: "网络联接失败！")
                finishTask(url)
            }

            override fun onResponse(call: Call, response: Response) {
                logw(TAG, "http Status Code:${response.code}")
                // A non-success code closes the body, reports the code, and frees the slot through
                // finishTask.
                if(!HttpStatusChecker.isSuccessCode(response.code)){
                    response.body?.close()
                    callback.onFailure(url, "网络情况异常，http Status Code:${response.code}")
                    finishTask(url)
                    return
                }

                var fis: InputStream? = null
                // A missing content-length header gives 0, so the check below then matches only an
                // existing empty target file.
                val headerLength = response.header("content-length")?.toLong() ?: 0L
                // An existing target whose size equals the advertised length counts as already
                // downloaded: the body is discarded and the leftover temp file is deleted.
                if (targetFile.exists() && targetFile.length() == headerLength) {
                    logi(TAG, "downlaod:$url already download succeed!")
                    //文件直接下载完毕
                    response.body?.close()
                    fileTemp.delete()
                    callback.onSuccess(url, filePathTo)
                    finishTask(url)
                    return
                }
                // Otherwise the old target is removed, so the rename after writing does not run
                // into an existing file.
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                var fos: BufferedOutputStream? = null
                try {
                    val buf = ByteArray(BUFFER_SIZE)
                    val contentLength = response.header("content-length")?.toLong()
                    fis = response.body?.byteStream()
                    fos = BufferedOutputStream(FileOutputStream(fileTemp))
                    var downloadLength: Long = 0
                    var len = 0
                    // The also block stores each read count into len. read returns -1 at the end
                    // of the body, which ends the loop.
                    while (fis?.read(buf, 0, buf.size).also { if (it != null) len = it } != -1) {
                        // Set by cancelTask. Writing stops with no callback, and the partial temp
                        // file is kept for resumeDownload or deleteTempFile.
                        if (call.isCanceled()) {
                            finishTask(url)
                            response.body?.close()
                            return
                        }
                        fos.write(buf, 0, len)
                        downloadLength += len.toLong()
                        if (contentLength != null && contentLength != 0L) {
                            // Integer percent: for example, 1500 of 3000 bytes gives 50. It is
                            // skipped when the length is unknown or 0, which avoids division by
                            // zero.
                            callback.onProgress(url, (downloadLength * 100 / contentLength).toInt())
                        }
                    }
                    // Closing flushes the BufferedOutputStream before the rename; the close in
                    // finally then repeats it.
                    fos.close()
                    fileTemp.renameTo(File(filePathTo))
                    callback.onSuccess(url, filePathTo)
                    finishTask(url)
                } catch (e: Throwable) {
                    // Any throwable from reading, writing, or the callback methods reports failure
                    // and frees the slot; the partial temp file stays on disk.
                    callback.onFailure(url, e.message ?: "")
                    finishTask(url)
                } finally {
                    response.body?.close()
                    fis?.close()
                    fos?.close()
                }
            }
        })
        // Keyed by URL so that cancelTask can find the call, and counted by submitTask against
        // MAX_RUNNING_TASKS.
        runningCalls[url] = call
    }

    //断点续传
    private fun resumeDownload(info: DownloadInfo) {
        // Resumes from the temp file's length: a Range request asks for bytes from that offset,
        // and the reply is written in place through a RandomAccessFile. Path layout and scheme
        // checks match startDownload.
        logi(TAG, "start continue  download")
        val url = info.url
        val filePath = info.filePath
        val fileDir = File(filePath)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        val filePathTo = filePath + File.separator + info.fileName
        val targetFile = File(filePathTo)
        val tempFilePath = "$filePathTo$TEMP_SUFFIX"
        var savedFileTemp = File(tempFilePath)
        // The offset stays 0 when there is no temp file, so the Range header then asks for the
        // whole file.
        var downloadLength: Long = 0
        if (savedFileTemp.exists()) {
            downloadLength = savedFileTemp.length()
            logi(TAG, "downloadLength:$downloadLength")
        }
        logd(TAG, "downlaod:$url")
        val length = url.length
        val j = skipLeadingWhitespace(url,0,length)
        val limit = skipTrailingWhitespace(url, j, length)
        // Scan the prefix looking for the scheme.
        val schemeEnd = findSchemeEnd(url, j, limit)
        if(schemeEnd == -1) { // Expected URL scheme 'http' or 'https'.
            callback.onFailure(url, "Expected URL scheme 'http' or 'https' but no colon was found");
            return
        }
        if (url.regionMatches(j, "https:", 0, "https:".length, true)) { // HTTPS
        } else if (url.regionMatches(j, "http:", 0, "http:".length, true)) {    // HTTP
        } else {
            val identifiedScheme = url.substring(0, schemeEnd);
            callback.onFailure(url, "Expected URL scheme 'http' or 'https' but was '$identifiedScheme'");
            return
        }
        val request = Request.Builder()
                .url(url)
                .header("RANGE", "bytes=$downloadLength-")
                .build()
        val client = OkHttpClientHolder.getOrCreateClient()
        val call = client?.newCall(request)
        call?.enqueue(object : Callback {
            // A property of the callback object, so onResponse and its finally block share it. It
            // stays null on the branch that deletes the saved temp file.
            var s: RandomAccessFile? = null

            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(url, e.message ?: "网络链接失败！")
                finishTask(url)
            }

            override fun onResponse(call: Call, response: Response) {
                logi(TAG, "http Status Code:${response.code}")
                if(!HttpStatusChecker.isSuccessCode(response.code)){
                    response.body?.close()
                    callback.onFailure(url, "网络情况异常，http Status Code:${response.code}")
                    finishTask(url)
                    return
                }

                // content-length counts only the bytes this response carries; with a 206 reply
                // that is the part after downloadLength. A missing header gives 0.
                val contentLength = response.header("content-length")?.toLong() ?: 0L
                // Unlike startDownload, the temp file is left on disk when the target is taken as
                // already complete.
                if (targetFile.exists() && targetFile.length() == contentLength) {
                    logi(TAG, "downlaod:$url already download succeed!")
                    //文件直接下载完毕
                    response.body?.close()
                    callback.onSuccess(url, filePathTo)
                    finishTask(url)
                    return
                }
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                // Any other success code means the range was not applied and the whole body
                // follows. The offset then resets to 0, so the file is rewritten from the start.
                if (response.code != 206) downloadLength = 0L
                // Total size is the remaining bytes plus the offset; for example, a 206 with
                // content-length 6000 after 4000 saved bytes gives 10000.
                var fileLength = contentLength
                fileLength += downloadLength
                logi(TAG, "totalSize:$fileLength")
                // This is 0 only when the header is missing or 0 and no saved bytes count toward
                // the total.
                if (fileLength == 0L) {
                    response.body?.close()
                    callback.onFailure(url, "下载文件大小异常")
                    finishTask(url)
                    return
                }
                // The reply carries no new bytes, so the saved temp file is already whole and is
                // renamed straight away.
                if (fileLength == downloadLength) {
                    savedFileTemp.renameTo(File(filePathTo))
                    response.body?.close()
                    callback.onSuccess(url, filePathTo)
                    finishTask(url)
                    return
                }
                // This can only happen when the header gives a negative length. The temp file is
                // deleted and s stays null, so the loop writes nothing.
                if (fileLength < downloadLength) {
                    savedFileTemp.delete()
                    savedFileTemp = File("$filePathTo$TEMP_SUFFIX")
                } else {
                    // "rwd" makes each write reach the device before returning. setLength
                    // truncates the file to the offset, which is 0 after a reset, and seek places
                    // new bytes after the kept ones.
                    s = RandomAccessFile(savedFileTemp, "rwd")
                    s!!.setLength(downloadLength)
                    s!!.seek(downloadLength)
                }
                val inputStream = response.body?.byteStream()
                val buffer = ByteArray(BUFFER_SIZE)
                var total = downloadLength
                var len = 0
                try {
                    // The loop ends on end of stream, on cancellation, or when an exception is
                    // thrown.
                    while (true) {
                        if (inputStream != null) {
                            len = inputStream.read(buffer, 0, buffer.size)
                            // At end of body the temp file is complete and becomes the target.
                            if (len == -1) {
                                savedFileTemp.renameTo(File(filePathTo))
                                callback.onSuccess(url, filePathTo)
                                finishTask(url)
                                break
                            }
                        }
                        // The check runs after each read, so the chunk just read is dropped. No
                        // callback is sent.
                        if (call.isCanceled()) {
                            finishTask(url)
                            response.body?.close()
                            break
                        }
                        s?.write(buffer, 0, len)
                        total += len
                        if (fileLength != 0L) {
                            logi(TAG, "progress:$total   totalSize:$fileLength")
                            // Progress includes the saved bytes, so a resumed download starts near
                            // its old percent; for example, 4000 + 2048 of 10000 gives 60.
                            val progress = (total * 100 / fileLength).toInt()
                            callback.onProgress(url, progress)
                        }
                    }
                } catch (e: Throwable) {
                    callback.onFailure(url, e.message ?: "文件读写流异常！")
                    loge(TAG, { e })
                    finishTask(url)
                } finally {
                    response.body?.close()
                    inputStream?.close()
                    s?.close()
                }
            }
        })
        // As in startDownload, the call is stored by URL for cancelTask and for the running-task
        // limit.
        runningCalls[url] = call

    }

    //从待下载列表中获取下一个任务
    @Synchronized
    private fun finishTask(url: String) {
        // Reached from every ending path after a call is enqueued. Removing the URL frees a slot,
        // so the task pulled below is normally started at once by submitTask.
        runningCalls.remove(url)
        try {
            // Higher lists are drained first, and each list is first-in, first-out.
            if (highPriorityTasks.size > 0) {
                //将高优先级的任务取出执行
                val highPriorityTask = highPriorityTasks.removeAt(0);
                submitTask(highPriorityTask)
            } else if (mediumPriorityTasks.size > 0) {
                //将优先级次中的任务取出执行
                val mediumPriorityTask = mediumPriorityTasks.removeAt(0);
                submitTask(mediumPriorityTask)
            } else {
                //将优先级次第的任务取出执行
                val lowPriorityTask = lowPriorityTasks.removeAt(0);
                submitTask(lowPriorityTask)
            }
        } catch (e: Throwable) {
            logw(TAG, e.message ?: "")
        }
    }

    /**
     * 取消一个任务
     */
    @Synchronized
    fun cancelTask(task: FileTransferTask?): Boolean {
        // Removes a queued task from whichever list holds it (matched by equals) and cancels its
        // running call, looked up by URL. A call cancelled before its response goes to the OkHttp
        // onFailure callback, which reports failure and calls finishTask. Any non-null task
        // returns true, even when nothing matched.
        task?.let {
            highPriorityTasks.remove(it)
            mediumPriorityTasks.remove(it)
            lowPriorityTasks.remove(it)
            val call = runningCalls[it.urlValue]
            call?.cancel();
            runningCalls.remove(task.urlValue)
            return true;
        }
        return false;
    }

    /**
     * 删除下载失败或取消下载后产生的临时文件
     */
    fun deleteTempFile(filePath: String?, fileName: String?) {
        // Builds the same "<path>/<name>.tmp" path as the download methods. A null argument
        // becomes the text "null" in the path. This method does not take the instance lock.
        val filePathTo = filePath + File.separator + fileName
        val tempFilePath = filePathTo + TEMP_SUFFIX
        val fileTemp = File(tempFilePath)
        if (fileTemp.exists() && fileTemp.isFile) {
            fileTemp.delete()
        }
    }

    /**
     * 提交下载任务
     */
    @Synchronized
    fun submitTask(task: FileTransferTask?): Boolean {
        // Returns false only for a null task or one without downloadInfoValue; every other task is
        // either started or queued.
        task?.let {
            it.downloadInfoValue?.let { info ->
                if (runningCalls.size >= MAX_RUNNING_TASKS) {
                    val priority = it.downloadInfoValue?.priority
                    when {
                        priority == Prioritylevel.MIDDLE -> {
                            //优先级中等的任务加入待执行列表
                            mediumPriorityTasks.add(it)
                        }
                        priority == Prioritylevel.HIGH -> {
                            //优先级较高的任务加入待执行列表
                            highPriorityTasks.add(it)
                        }
                        else -> {
                            //优先级较低的任务加入待执行列表
                            lowPriorityTasks.add(it)
                        }
                    }
                } else {
                    // isContinuing!! throws NullPointerException when it is null; true chooses the
                    // Range-based resume, false chooses a fresh download.
                    logd(TAG, "start task ====== ")
                    //开启下载任务
                    if (!info.isContinuing!!) {
                        logd(TAG, "start download--------${it.downloadInfoValue?.isContinuing}")
                        startDownload(info)
                    } else {
                        resumeDownload(info)
                    }
                }
                return true
            }
        }
        return false
    }

    /**
     * Skips whitespace characters in this starting at {@code pos}.
     */
    private fun skipLeadingWhitespace(url:String, pos: Int, limit: Int): Int {
        // Returns the first index in [pos, limit) whose character is not in the listed set, or
        // limit if every character is; for example, " \thttp" from 0 gives 2.
        for (i in pos until limit) {
            when (url[i]) {
                '\t', '\n', '\r', ' ', 'f' -> continue
                else -> return i
            }
        }
        return limit
    }

    /**
     * Skips trailing whitespace characters, scanning back from {@code limit}.
     */
    private fun skipTrailingWhitespace(url:String, pos: Int, limit: Int): Int {
        // Scans backward and returns one past the last character not in the set, or pos if none is
        // found; for example, "http  " with limit 6 gives 4.
        var i = limit - 1
        while (i >= pos) {
            when (url[i]) {
                '\t', '\n', '\r', ' ', 'f' -> i--
                else -> return i + 1
            }
        }
        return pos
    }

    private fun findSchemeEnd(input: String, pos: Int, limit: Int): Int {
        // Fewer than two characters cannot hold a letter plus ':'.
        if (limit - pos < 2) {
            return -1;
        }
        var i = pos;
        var schemeChar = input[i]
        if (!((schemeChar in 'a'..'z') || (schemeChar in 'A'..'Z'))) {
            return -1;  // Scheme must start with an alpha char.
        }
        while (++i<limit) {
            schemeChar = input[i]
            if ((schemeChar in 'a'..'z') || (schemeChar in 'A'..'Z') || (schemeChar in '0'..'9')
                    || schemeChar == '+' || schemeChar == '-' || schemeChar == '.') {
                // Scheme character. Keep going.
            } else if(schemeChar == ':') {
                return i;  // Scheme prefix.
            } else {
                return -1; // Non-scheme character before the first ':'.
            }
        }
        return -1; // No ':'; doesn't start with a scheme.
    }

}
