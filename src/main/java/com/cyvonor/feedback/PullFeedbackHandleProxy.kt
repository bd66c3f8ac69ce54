/*
 * A singleton that holds one optional ReportCallback and forwards upload completion, failure and
 * progress to it; events that arrive before setFeedBackResult are dropped.
 */
package com.cyvonor.feedback

import com.cyvonor.feedback.impl.ReportCallback

enum class PullFeedbackHandleProxy {
    Instance;

    private var feedBackResult: ReportCallback? = null

    fun setFeedBackResult(feedBackResult: ReportCallback) {
        this.feedBackResult = feedBackResult
    }

    fun onComplete() {
        feedBackResult?.onFinish()
    }

     fun onFailure(reason: Int) {
         feedBackResult?.onFailed(reason)
    }

     fun onProgressChange(progress: Int) {
         feedBackResult?.onStatusChanged(progress)
    }

}
