/*
 * Turns scan callbacks into ApiResult values for onResult and holds the flashlight on/off state as
 * a StateFlow. Creating it marks the start of a statistics session, and a scan result or clearing
 * the view model reports the end.
 */
package com.yy.apptemplate.host.apppage.qrcode.new_impl

import androidx.lifecycle.ViewModel
import com.prinoto.qrcode.QRCodeView
import com.yy.apptemplate.host.apppage.qrcode.QrCodeStatistics
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.AppLoggerHolder

class ScanCodeViewModel(
    private val onResult: (ApiResult<String>) -> Unit,
) : ViewModel(), QRCodeView.ScanDelegate {

    private val tag = "NewQrCodeViewModel"

    private val _flashLightFlow = MutableStateFlow(false)
    val flashLightFlow: StateFlow<Boolean> = _flashLightFlow

    init {
        AppLoggerHolder.getLogger().i(tag, "init")
        QrCodeStatistics.markStart(true)
    }

    override fun onScanQRCodeOpenCameraError() {
        AppLoggerHolder.getLogger().i(tag, "onScanQRCodeOpenCameraError")
        onResult(
            ApiResult.Failure(
                errorMsg = "摄像头开启失败",
            ),
        )
    }

    override fun onScanQRCodeSuccess(result: String?) {
        AppLoggerHolder.getLogger().i(tag, "onScanQRCodeSuccess: $result")

        // An empty string counts as a failure in statistics, yet below it is still delivered as
        // Success, because only null maps to Failure.
        QrCodeStatistics.reportEnd(isScreenshotFlow = true, isSuccess = !result.isNullOrEmpty())

        onResult(
            result?.let {
                ApiResult.Success(it)
            } ?: ApiResult.Failure(),
        )
    }

    override fun onCleared() {
        super.onCleared()
        AppLoggerHolder.getLogger().i(tag, "onCleared")
        // Clearing always reports an unsuccessful end, whether or not a scan already reported one.
        QrCodeStatistics.reportEnd(isScreenshotFlow = true, isSuccess = false)
    }

    override fun onAmbientBrightnessChanged(isDark: Boolean) {
    }

    fun setFlashLightOn(on: Boolean) {
        AppLoggerHolder.getLogger().i(tag, "set is flash light on: $on")
        // StateFlow skips equal values, so setting the current state again does not notify
        // collectors.
        _flashLightFlow.value = on
    }
}
