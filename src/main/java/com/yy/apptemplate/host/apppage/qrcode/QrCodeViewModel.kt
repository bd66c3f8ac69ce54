/*
 * Bridges the scanner view's callbacks to a single result callback and times the scan for
 * statistics. Construction starts the non-screenshot timer. A decoded result reports success when
 * it is non-empty and forwards Success or Failure, while a camera error forwards a Failure.
 * flashState exposes the torch flag set through setFlashLight for the UI to observe.
 */
package com.yy.apptemplate.host.apppage.qrcode

import androidx.lifecycle.ViewModel
import logging.AppLoggerHolder
import com.prinoto.qrcode.QRCodeView
import kmp.athena.api.ApiResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class QrCodeViewModel(
    private val onResult: (ApiResult<String>) -> Unit
) : ViewModel(), QRCodeView.ScanDelegate {

    private val TAG = "QrCodeViewModel"
    private val flashOn = MutableStateFlow(false)
    val flashState: StateFlow<Boolean> = flashOn


    init {
        AppLoggerHolder.logger().i(TAG, "init")
        QrCodeStatistics.markStart(false)
    }

    fun setFlashLight(on: Boolean) {
        AppLoggerHolder.logger().i(TAG, "set is flash light on: $on")
        flashOn.value = on
    }

    override fun onScanQRCodeSuccess(result: String?) {
        AppLoggerHolder.logger().i(TAG, "onScanQRCodeSuccess: $result")
        // An empty string is counted as a failure here, yet it is still forwarded below as
        // Success.
        QrCodeStatistics.reportEnd(false, !result.isNullOrEmpty())
        onResult(if (result != null) ApiResult.Success(result) else ApiResult.Failure())
    }

    override fun onAmbientBrightnessChanged(isDark: Boolean) {}

    /**
     * No end is reported here, so the timer stays open until onCleared reports it as a failure.
     */
    override fun onScanQRCodeOpenCameraError() {
        AppLoggerHolder.logger().i(TAG, "onScanQRCodeOpenCameraError")
        onResult(ApiResult.Failure(errorMsg = "摄像头开启失败"))
    }

    override fun onCleared() {
        super.onCleared()
        AppLoggerHolder.logger().i(TAG, "onCleared")
        // This reports a failure only when no earlier reportEnd has consumed the start stamp.
        QrCodeStatistics.reportEnd(false, false)
    }
}
