/*
 * Checks an optional image file and sends a feedback report, turning the service reply into an
 * ApiResult<Unit>. submit delegates to uploadAndSubmit, which reads the file size on the IO
 * dispatcher, builds the report and calls FeedbackServiceImpl. On a true reply it schedules
 * cleanup of the image file. The object also owns a Default-dispatcher coroutine scope and a
 * lazily created SelectTimeServiceImpl, and the view model uses both.
 */
package com.yy.apptemplate.host.feedback

import app.log.DualLogFacade
import com.duowan.appupdatelib.utils.CoroutineScopes
import contracts.SelectTimeServiceImpl
import kmp.athena.api.ApiResult
import kmp.athena.api.unitSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import report.FeedbackReport
import java.io.File

object FeedbackSubmitter {

    /**
     * The client is built on the first getClient call and reused after that; Kotlin's default lazy
     * mode synchronizes this first creation.
     */
    private val apiClientLazy = lazy { SelectTimeServiceImpl() }
    private val feedbackScope: CoroutineScope = CoroutineScopes.createScope(dispatcher = Dispatchers.Default)
    
    suspend fun submit(
        path: String?,
        time: String?,
        feedback: String?,
        contact: String
    ): ApiResult<Unit> {
        return uploadAndSubmit(path, time, feedback, contact)
    }

    fun getScope(): CoroutineScope {
        return feedbackScope
    }

    fun getClient(): SelectTimeServiceImpl {
        return getApiClient()
    }

    private fun deleteTempFile(imagePath: String?) {
        imagePath?.let {
            // deleteOnExit only registers the file for removal when the JVM shuts down, so the
            // file stays on disk while the app runs.
            feedbackScope.launch(Dispatchers.IO) {
                DualLogFacade.info(FeedbackConstants.TAG, "delete file: $it")
                File(it).deleteOnExit()
            }
        }
    }

    private suspend fun uploadAndSubmit(
        path: String?,
        time: String?,
        feedback: String?,
        contact: String
    ): ApiResult<Unit> {
        path?.let {
            val fileSize = withContext(Dispatchers.IO) {
                File(it).length()
            }
            DualLogFacade.info(FeedbackConstants.TAG, "file size: $fileSize, path: $it")
            // The limit is 5 × 1024 × 1024 = 5,242,880 bytes. A file that does not exist has
            // length 0, so it passes this check.
            if (fileSize > 1024 * 1024 * 5) {
                return ApiResult.Failure(errorMsg = "图片不能超过5M，请重新选择")
            }
        }
        val service = getFeedbackService()
        // With no image, pictures holds one empty string rather than being empty. content joins
        // message and time, so a null argument shows up as the text "null".
        val result = service.submitReport(
            FeedbackReport(
                content = "$feedback, 时间:$time",
                pictures = listOf(path ?: ""),
                contact = contact,
                extra = ""
            )
        )
        DualLogFacade.info(FeedbackConstants.TAG, "submit feedback KResult: $result")
        // A Success carrying false counts as failure, as does any other result. Only a true reply
        // triggers file cleanup.
        if (result is ApiResult.Success) {
            val value = result.value
            return if (value) {
                deleteTempFile(path)
                unitSuccess
            } else {
                ApiResult.Failure()
            }
        } else {
            return ApiResult.Failure()
        }
    }

    private fun getFeedbackService(): FeedbackServiceImpl {
        return FeedbackServiceImpl
    }

    private fun getApiClient(): SelectTimeServiceImpl {
        return apiClientLazy.value
    }
}
