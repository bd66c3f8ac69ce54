package com.cyvonor.feedback.impl

import android.content.Context
import com.cyvonor.feedback.FeedBackConfig

/**
 * The feedback report service the host calls: set up with a config, listen for the server's log
 * tasks, and submit feedback with logs (com.cyvonor.feedback.FeedBackReportService).
 */
interface IFeedBackReportService : FeedBackReportService {
    fun initialize(application: Context, config: FeedBackConfig)

    /** Starts listening for the server's report-task broadcasts. */
    fun start()

    fun updateUid(uid: Long)

    fun broadcastReportTask()

    fun broadcastHydraReportTask()

    fun submitFeedback(
        uid: Long,
        taskId: Long,
        issueType: String,
        feedbackMsg: String,
        customTime: String,
        photoPathList: List<String>,
        guid: String,
        contact: String,
        marketChannel: String,
        yyno: String,
        uploadFiles: List<String>?,
        logTimeStart: Long,
        logTimeEnd: Long,
        feedBackResult: ReportCallback
    )

    fun fetchServerReportTask(uid: Long)

    fun setFeedBackResult(feedBackResult: ReportCallback)
}
