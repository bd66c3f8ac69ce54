/*
 * Declares the entry point that submits one feedback report, with its files, description and time
 * range, and reports the outcome through a ReportCallback.
 */
package com.cyvonor.feedback.impl

/**
 * Android feedBack service
 */
interface FeedBackReportService {
    /**
     * Only taskId, isRetry, fileUrls and extraFiles have defaults; every other argument must be
     * passed.
     */
    fun feedBackFile(
        appId: String,
        uid: Long,
        taskId: Long = 0,
        isRetry: Boolean = false,
        taskName: String,
        fileUrls: MutableList<String> = mutableListOf(),
        hdid: String,
        description: String,
        contact: String,
        category: String,
        subCategory: String,
        extraFiles: MutableList<String>? = null,
        callback: ReportCallback,
        startTime: Long,
        endTime: Long
    )
}
