/*
 * Holds the log tag used across the package and looks up the registered report service, which may
 * be null.
 */
package com.cyvonor.feedback

import com.cyvonor.feedback.impl.IFeedBackReportService
import app.host.ServiceLocator

const val TAG = "feedback_FeedBackReportService"
fun getFeedBackReportService(): IFeedBackReportService?{
    return ServiceLocator.getService(IFeedBackReportService::class.java)
}
