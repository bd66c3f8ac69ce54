/*
 * Callback for a feedBackFile submission, with the failure codes passed to onFailed.
 */
package com.cyvonor.feedback.impl

interface ReportCallback {
    fun onFinish()
    fun onFailed(code: Int)
    fun onStatusChanged(status: Int)

    companion object {
        const val UPLOAD_FAIL_CODE = 1
        const val COLLECT_FAIL_CODE = 2
    }
}
