/*
 * Adapts the feedback library's NetworkClient to the app's HttpServiceImpl. Each post is enqueued
 * through enqueueGet with the same url and params. The outcome is passed to the library's
 * ResponseCallback, either as response text or as error code -1 with the exception message.
 */
package com.yy.apptemplate.host.feedback

import app.log.DualLogFacade
import com.cyvonor.feedback.impl.NetworkClient
import com.cyvonor.feedback.impl.NetworkClient.ResponseCallback
import com.yy.apptemplate.host.http.HttpServiceImpl

class HttpFeedbackClient : NetworkClient {

    companion object {
        private const val TAG = "FeedbackServerClient"
    }

    override fun post(url: String, params: Map<String, String>, responseCall: ResponseCallback) {
        try {
            HttpServiceImpl.enqueueGet(
                url,
                params,
                onSuccess = { responseStr ->
                    notifySuccess(responseCall, responseStr)
                },
                onError = { exception ->
                    notifyError(responseCall, exception)
                }
            )
        } catch (e: Exception) {
            // Only exceptions thrown while enqueueing reach this block; they are logged, and
            // neither callback method is called.
            DualLogFacade.errorThrowableFormat(TAG, "[post] error errorMsg=${e.message}", e)
        }
    }

    private fun notifySuccess(responseCall: ResponseCallback, responseStr: String) {
        responseCall.onSuccess(responseStr)
    }

    private fun notifyError(responseCall: ResponseCallback, exception: Exception) {
        DualLogFacade.errorThrowableFormat(TAG, "[onResponseError] errorMsg=${exception.message}", exception)
        // Every transport error maps to -1, and a null exception message becomes an empty string.
        val errorCode = -1
        val errorMsg = exception.message ?: ""
        responseCall.onResponseError(errorCode, errorMsg)
    }
}
