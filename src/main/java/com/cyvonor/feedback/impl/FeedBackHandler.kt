package com.cyvonor.feedback.impl

/** Sends one feedback with its photos and log files (FeedBackUploader is the default). */
interface FeedBackHandler {
    fun sendFeedback(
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
    )
}
