/*
 * Holds the feedback form's state, the chosen image path and the problem time, and exposes both as
 * StateFlows for the UI. selectImage gets a path from the FeedbackPageHost, and refreshProblemTime
 * gets a new timestamp from FeedbackSubmitter's shared client. submitFeedback snapshots both
 * values, submits them on FeedbackSubmitter's scope and then shows a toast with the outcome.
 * Because that work runs on FeedbackSubmitter's scope and not on viewModelScope, clearing the view
 * model does not cancel a submission.
 */
package com.yy.apptemplate.host.feedback

import ads.reward.FeedbackPageHost
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.dns.ToastService
import app.host.ServiceLocator
import app.log.DualLogFacade
import kmp.athena.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.io.File

class FeedbackViewModel(
    private val imageSelectProvider: FeedbackPageHost,
) : ViewModel() {

    // 上传文件本地路径
    private val selectedImagePath = MutableStateFlow<String?>(null)
    val selectedImagePathFlow: StateFlow<String?> = selectedImagePath
    
    private val problemTime = MutableStateFlow(System.currentTimeMillis())
    /**
     * It is started eagerly so that submitFeedback can read .value synchronously; the empty
     * initial value lasts only until the first mapping runs.
     */
    val problemTimeText: StateFlow<String> = problemTime
        .map { formatTimestamp(it, "year-mon-day hour:min") }
        .stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private fun deleteSelectedImage() {
        selectedImagePath.value?.let {
            FeedbackSubmitter.getScope().launch(Dispatchers.IO) {
                DualLogFacade.info(FeedbackConstants.TAG, "delete file: $it")
                File(it).deleteOnExit()
            }
        }
    }

    /**
     * Deletion is scheduled before the path is nulled, because deleteSelectedImage reads the path
     * from the flow.
     */
    fun clearSelection() {
        deleteSelectedImage()
        selectedImagePath.value = null
    }

    suspend fun selectImage() {
        DualLogFacade.info(FeedbackConstants.TAG, "select photo")
        val result = imageSelectProvider.selectImage()
        DualLogFacade.info(FeedbackConstants.TAG, "select photo KResult: $result")
        if (result is ApiResult.Success) {
            // A non-Success result leaves the previous path unchanged.
            selectedImagePath.value = result.value
        }
    }

    fun refreshProblemTime() {
        DualLogFacade.info(FeedbackConstants.TAG, "select problem time, current: ${problemTime.value}")
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val result = FeedbackSubmitter.getClient().selectTime(problemTime.value)
            if (result is ApiResult.Success) {
                // Only the second element of the returned pair is kept as the new timestamp.
                problemTime.value = result.value.second
            }
        }
    }


    fun submitFeedback(message: String, contact: String) {
        // Both values are read before launching, so edits made to the form afterwards do not
        // change this submission.
        val imagePath = selectedImagePath.value
        val problemTime = problemTimeText.value
        FeedbackSubmitter.getScope().launch {
            val result = FeedbackSubmitter.submit(
                path = imagePath,
                time = problemTime,
                feedback = message,
                contact = contact
            )
            if (result is ApiResult.Success) {
                getToaster().show("反馈成功，我们将在24小时之内处理该问题")
            } else {
                getToaster().show("反馈失败，请重试")
            }
        }
    }

    fun getToaster(): ToastService {
        return ServiceLocator.get(ToastService::class.java)
    }
}
