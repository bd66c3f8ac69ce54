/*
 * Builds QrCodeViewModel with the onResult callback and ignores modelClass, casting that instance
 * to whatever type is requested.
 */
package com.yy.apptemplate.host.apppage.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kmp.athena.api.ApiResult

internal class QrScanViewModelFactory(
    private val onResult: (ApiResult<String>) -> Unit,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return QrCodeViewModel(onResult) as T
    }
}
