package tv.athena.feedback.hide.logupload

import app.log.DualLogFacade
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import app.host.ServiceLocator
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.FeedbackData.FeedbackStatusListener.FailureReason
import tv.athena.feedback.hide.FeedbackService
import tv.athena.feedback.hide.logupload.filter.FileFilter
import tv.athena.klog.api.ILogService
import tv.athena.util.ContextProvider
import tv.athena.util.taskexecutor.CoroutinesTask

/**
 * Packs the app's log files (those of the log service and the ones the feedback names), with
 * the feedback's images, into one archive and posts it with the feedback text to the upload url.
 * The status listener hears the progress, then onComplete or onFailure.
 */
class LogUploadTask(private val feedbackData: FeedbackData) {

    fun execute() {
        CoroutinesTask<Unit> { run() }
            .withOnError {
                DualLogFacade.info(TAG, "upload task error $it")
                feedbackData.statusListener?.onFailure(FailureReason.UploadFail, -1)
            }
            .execute()
    }

    internal fun run() {
        val listener = feedbackData.statusListener
        listener?.onProgressChange(0)
        val zipPath = collect()
        feedbackData.zipListener?.compressZipCallback(zipPath != null, zipPath)
        if (zipPath == null) {
            listener?.onFailure(FailureReason.CollectLogFail, -1)
            return
        }
        listener?.onProgressChange(50)
        val code = upload(File(zipPath))
        if (code == 200) {
            listener?.onProgressChange(100)
            listener?.onComplete()
        } else {
            listener?.onFailure(FailureReason.UploadFail, code)
        }
    }

    private fun collect(): String? {
        val logList = ArrayList<File>()
        ServiceLocator.getService(ILogService::class.java)?.let { logList.addAll(it.fileLogList()) }
        feedbackData.externPathlist?.let { logList.addAll(it) }
        feedbackData.customPathlist?.let { logList.addAll(it) }
        val majorLogList = ArrayList<File>()
        val filtered = FileFilter.INSTANCE.filterLogFiles(
            logList, majorLogList, feedbackData.logTimeStart, feedbackData.logTimeEnd
        )
        val root = File(ContextProvider.getAppContext().cacheDir, "feedback")
        val tempDir = File(root, "temp")
        tempDir.mkdirs()
        // Screenshots go into the temp folder under the name the packer puts first.
        feedbackData.imagePathlist?.forEachIndexed { index, path ->
            val image = File(path)
            if (image.isFile) {
                image.copyTo(File(tempDir, "upload_img_$index" + "_" + image.name), overwrite = true)
            }
        }
        return LogUploadUtil.collectLogBySize(
            tempDir.absolutePath, filtered.toTypedArray(), majorLogList, root.absolutePath, feedbackData.uidLong
        )
    }

    /** Returns the HTTP status, or -1 where no request could be made. */
    private fun upload(zip: File): Int {
        val url = feedbackData.uploadUrl
        if (url.isNullOrEmpty()) {
            DualLogFacade.info(TAG, "no upload url")
            return -1
        }
        val body = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("nyy", FeedbackNyyValue.create(feedbackData).toString())
            .addFormDataPart("file", zip.name, zip.asRequestBody("application/zip".toMediaType()))
            .build()
        val client = FeedbackService.sharedHttpClient as? OkHttpClient ?: OkHttpClient()
        return try {
            client.newCall(Request.Builder().url(url).post(body).build()).execute().use { it.code }
        } catch (e: IOException) {
            DualLogFacade.info(TAG, "upload failed $e")
            -1
        }
    }

    companion object {
        private const val TAG = "feedback_LogUploadTask"

        /** The packer's budget is this many times 10 MiB of logs. */
        var maxUploadCount = 2
    }
}
