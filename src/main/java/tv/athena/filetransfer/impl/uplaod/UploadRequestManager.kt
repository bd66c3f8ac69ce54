/*
 * Uploads files with OkHttp as multipart POST requests. It runs at most five uploads at once and
 * queues the rest by priority. enqueue either starts a task through uploadMultipart, which sends
 * one request per Multipart entry to the same URL, or files it in a priority queue. Every part's
 * callback goes through finishPart, so the callback gets at most one success or failure per URL.
 * Freeing a slot in finishAndNext starts the oldest task of the highest non-empty priority.
 * Slot-changing methods are synchronized, because OkHttp callbacks arrive on other threads.
 */
package tv.athena.filetransfer.impl.uplaod

import app.log.DualLogFacade
import app.transfer.FileTransferTask
import filetransfer.client.HttpStatusChecker
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers.Companion.toHeaders
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import tv.athena.filetransfer.api.Multipart
import tv.athena.filetransfer.api.Prioritylevel
import tv.athena.filetransfer.api.UploadInfo
import tv.athena.filetransfer.impl.http.IProgressListener
import tv.athena.filetransfer.impl.http.OkHttpClientHolder
import tv.athena.filetransfer.impl.http.ProgressRequestBody
import tv.athena.filetransfer.impl.iface.IDownloadRequestCallback

class UploadRequestManager(callback: IDownloadRequestCallback) {

    companion object{
        private const val TAG = "UploadRequestManager"

        /**
         * This limit is compared with the number of URLs in activeCalls, not the number of parts.
         * An upload of three files takes one slot.
         */
        private const val MAX_CONCURRENT: Int = 5

    }
    var callback = callback
    /**
     * These queues hold waiting tasks, oldest first. finishAndNext drains the high queue, then the
     * middle queue, then the low queue.
     */
    private val lowPriorityQueue = ArrayList< FileTransferTask?>()
    private val middlePriorityQueue =ArrayList< FileTransferTask?> ()
    private val highPriorityQueue = ArrayList< FileTransferTask?>()
    /**
     * Holds one entry per started upload URL, mapped to its last-created part call. Its size
     * decides whether enqueue starts a task or queues it.
     */
    private val activeCalls = LinkedHashMap<String, Call?>()
    /**
     * Calls still running for each upload URL, one per Multipart entry.
     */
    private val partCalls = HashMap<String, ArrayList<Call>>()
    /**
     * 取消上传
     */
    @Synchronized
    fun cancel(url: String) {
        val call = activeCalls[url]
        if (call != null) {
            call.cancel()
        }
        // The list is removed before its calls are cancelled. Their failure callbacks then find
        // nothing in finishPart and report nothing.
        partCalls.remove(url)?.forEach { it.cancel() }
        highPriorityQueue.removeAll { it?.urlValue == url }
        middlePriorityQueue.removeAll { it?.urlValue == url }
        lowPriorityQueue.removeAll { it?.urlValue == url }
        // Frees the URL's slot and starts the next waiting task, whether or not the URL was
        // running.
        finishAndNext(url)
    }
    @Synchronized
    private fun finishAndNext(url: String) {
        activeCalls.remove(url)
        try {
            if (highPriorityQueue.size > 0) {
                enqueue(highPriorityQueue.removeAt(0)!!)
            } else if (middlePriorityQueue.size > 0) {
                enqueue(middlePriorityQueue.removeAt(0)!!)
            } else {
                // When all three queues are empty, removeAt(0) throws. The catch logs it, and no
                // task starts.
                enqueue(lowPriorityQueue.removeAt(0)!!)
            }
        } catch (e: Throwable) {
            DualLogFacade.error(TAG, e.message ?: "")
        }
    }
    /**
     * Drops a finished part of the upload at url. When a part fails the other parts are cancelled.
     * Returns true, after freeing the slot, when no part is left running; false when the part was
     * already cancelled or other parts are still running.
     */
    @Synchronized
    private fun finishPart(url: String, call: Call, failed: Boolean): Boolean {
        val calls = partCalls[url]
        // A call that is not in the list was already cancelled or counted, so a late callback from
        // it changes nothing.
        if (calls == null || !calls.remove(call)) return false
        if (failed) {
            // Example: three parts, and the second fails. It is removed, the other two are
            // cancelled and cleared, and true is returned once. Their own failure callbacks later
            // find no list and return false.
            for (other in calls) other.cancel()
            calls.clear()
        }
        if (calls.isNotEmpty()) return false
        partCalls.remove(url)
        finishAndNext(url)
        return true
    }
    private fun uploadMultipart(info: UploadInfo) {
        val list: List<Multipart> = info.multipart
        val client = OkHttpClientHolder.getOrCreateClient()
        for (multipart in list) {
            val fileToUpload = File(multipart.mFile)
            val bodyBuilder = MultipartBody.Builder()
            bodyBuilder.setType(MultipartBody.FORM)

            // When the part leaves them null, the field name defaults to "file" and the content
            // type to application/octet-stream.
            bodyBuilder.addFormDataPart(
                multipart.mName ?: "file",
                multipart.mFileName,
                RequestBody.create(
                    (multipart.mContentType ?: "application/octet-stream").toMediaType(),
                    fileToUpload
                )
            )
            val params = info.params
            params?.let {
                for ((key, value) in params.entries) {
                    bodyBuilder.addFormDataPart(key, value)
                }
            }

            val body = bodyBuilder.build()

            val reqHeader = info.header
            val headers = reqHeader?.let { reqHeader.toHeaders() }

            // Headers are optional: without them the request goes out with none of its own.
            val request = Request.Builder().apply { headers?.let { headers(it) } }.url(info.url)
                    .post(
                        ProgressRequestBody(
                            body,
                            object : IProgressListener {
                                override fun onProgress(total: Long, loaded: Long) {
                                    // Progress is per part, as a whole percentage: 512 of 2048
                                    // bytes gives 51200 / 2048 = 25. All parts report under the
                                    // same URL, so the value can jump between parts.
                                    callback.onProgress(
                                        info.url,
                                        (loaded * 100 / total).toInt()
                                    )
                                }
                            })
                    )
                    .build()
            // With no client, no call is made. This part then gets no callback and has no entry in
            // partCalls.
            val call =  if( client != null) {
                client.newCall(request)
            } else{
                    null
            }


            call?.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // The slot is freed and the next waiting task started once the last part
                    // succeeds or any part fails.
                    if (finishPart(info.url, call, true)) {
                        callback.onFailure(info.url, e.message?:"网络联接失败")
                    }
                }


                override fun onResponse(call: Call, response: Response) {
                    // A non-success status counts as a part failure and cancels the other parts,
                    // just like a network error.
                    if (!HttpStatusChecker.isSuccessCode(response.code)) {
                        if (finishPart(info.url, call, true)) {
                            callback.onFailure(info.url, "网络情况异常，http Status Code:" + response.code)
                        }
                        return
                    }
                    val result = try { response.body?.string() ?: "" } catch (e: IOException) { return onFailure(call, e) }
                    // Only the last part to succeed reports, and it passes its own response body
                    // as the result.
                    if (finishPart(info.url, call, false)) {
                        callback.onSuccess(info.url, result)
                    }
                }


            })
            // uploadMultipart only runs under the manager's lock. Callbacks therefore wait in
            // finishPart until every part is registered here.
            activeCalls[info.url] = call
            if (call != null) {
                partCalls.getOrPut(info.url) { ArrayList() }.add(call)
            }
        }
    }

    @Synchronized
    fun enqueue(fileTransferUploadTask: FileTransferTask):Boolean {
       val uploadInfo =  fileTransferUploadTask.uploadInfoValue
        if (uploadInfo != null) {
            // Example: with five URLs active, a sixth task goes to its priority queue, and true is
            // still returned.
            if( activeCalls.size >= MAX_CONCURRENT){
                //当前处于等待状态
                when(uploadInfo.priority){
                    Prioritylevel.MIDDLE -> middlePriorityQueue.add(fileTransferUploadTask)
                    Prioritylevel.HIGH -> highPriorityQueue.add(fileTransferUploadTask)
                    else ->lowPriorityQueue.add(fileTransferUploadTask)
                }
                return true
            }
            uploadMultipart(uploadInfo)
            return true
        }
        return false
    }
}
