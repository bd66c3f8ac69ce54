/*
 * Turns one feedback request into a FeedbackData and hands it to the athena IFeedbackService for
 * upload. File paths are filtered down to those that exist, and the other arguments map onto
 * builder fields. A status listener passes completion, failure and progress both to the request's
 * own ReportCallback and to the shared PullFeedbackHandleProxy. If no feedback service is
 * registered, the request is dropped and no callback fires.
 */
package com.cyvonor.feedback

import com.cyvonor.feedback.impl.FeedBackHandler
import com.cyvonor.feedback.impl.ReportCallback
import java.io.File
import java.util.ArrayList
import logging.LogRegistry as MLog
import app.host.ServiceLocator
import tv.athena.feedback.api.FeedbackData
import tv.athena.feedback.api.IFeedbackService
import tv.athena.klog.api.ILogService

class FeedBackUploader : FeedBackHandler {

    @Suppress("DEPRECATION")
    private fun getFileList(filePaths: List<String>?): MutableList<File>? {
        try {
            val fileList = ArrayList<File>()
            filePaths?.forEach { it ->
                val f = File(it)
                if (f.exists()) {
                    fileList.add(f)
                } else {
                    MLog.warn(
                        TAG, "[getFilePathList] file " +
                                "is not exist , path=${f.absolutePath}"
                    )
                }
            }
            return fileList
        } catch (e: Exception) {
            e.printStackTrace()
            MLog.warn(TAG, "[getFilePathList] error error, ${Unit}")
            return ServiceLocator.getService(ILogService::class.java)?.fileLogList()?.toMutableList() ?: ArrayList()
        }

    }

    override  fun sendFeedback(
        appId: String,
        uid: Long,
        taskId: Long,
        isTestEnv: Boolean,
        feedbackMsg: String,
        photoPathList: List<String>,
        guid: String,
        contact: String,
        marketChannel: String,
        yyno: String,
        uploadFiles: List<String>?,
        feedBackResult: ReportCallback,
        logTimeStart: Long,
        logTimeEnd: Long
    ) {
        val filePathList: MutableList<File>? = getFileList(uploadFiles)

        val feedbackData = FeedbackData.Builder(appId, uid, feedbackMsg)
            .withImagePathlist(photoPathList.toMutableList())
            .withGuid(guid)
            .withContactInfo(contact)
            .withMarketChannel(marketChannel)
            .withYyId(yyno)
            .withCustomPathlist(filePathList ?: mutableListOf())
            .withTaskId(taskId.toString())
            .withTest(isTestEnv)
            .withLogTimeStart(logTimeStart)
            .withLogTimeEnd(logTimeEnd)
            .withStatusListener(object : FeedbackData.FeedbackStatusListener {
                // Each event goes to both callbacks, so a callback that is also set on the proxy
                // receives it twice.
                override fun onComplete() {
                    MLog.info(TAG, "feedBack onComplete ")
                    feedBackResult.onFinish()
                    PullFeedbackHandleProxy.Instance.onComplete()
                }

                override fun onFailure(
                    failReason: FeedbackData.FeedbackStatusListener.FailureReason,
                    code: Int
                ) {
                    // Failures collapse to two codes, 1 for UploadFail and 2 for any other reason,
                    // and the numeric code parameter is not passed on.
                    val reason = if (failReason == FeedbackData.FeedbackStatusListener.FailureReason.UploadFail) {
                        1
                    } else {
                        2
                    }
                    MLog.info(TAG, "feedBack onFailure , reason=$reason")
                    feedBackResult.onFailed(reason)
                    PullFeedbackHandleProxy.Instance.onFailure(reason)
                }

                override fun onProgressChange(progress: Int) {
                    // Progress is forwarded unchanged.
                    feedBackResult.onStatusChanged(progress)
                    PullFeedbackHandleProxy.Instance.onProgressChange(progress)
                }

            }).build()
        ServiceLocator.getService(IFeedbackService::class.java)?.sendNewLogUploadFeedback(feedbackData)

    }
}
