/*
 * Picks which QR scanning page to return as an ad view, based on a cached config flag.
 * createAdView reads qrcodeScanConfig from the yyvoicetool-base cache and passes the same scope,
 * owner and result callback to whichever fragment it builds.
 */
package com.yy.apptemplate.host.apppage.qrcode

import ads.reward.AdView2
import ads.reward.NativeAdViewProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.log.DualLogFacade
import app.galvilio.GalvilioCache
import com.yy.apptemplate.host.apppage.qrcode.new_impl.ScanCodeFragment
import kmp.athena.api.ApiResult
import kotlinx.coroutines.CoroutineScope

class QrCodePageFactory : NativeAdViewProvider {
    override fun createAdView(
        viewModelStoreOwner: ViewModelStoreOwner,
        scope: CoroutineScope,
        onResult: (ApiResult<String>) -> Unit
    ): AdView2 {
        val config = GalvilioCache.get("yyvoicetool-base").getCached("qrcodeScanConfig", QrCodeScanConfig::class.java)
        // Only a value of exactly 1 picks ScanCodeFragment. A missing config, 0 or any other
        // number falls back to QrScanFragment.
        val shouldUseNewScan = config?.useNewQrCodeScan == 1
        DualLogFacade.info(TAG, "shouldUseNewScan=$shouldUseNewScan")
        return if (shouldUseNewScan) {
            ScanCodeFragment(scope, viewModelStoreOwner, onResult)
        } else {
            QrScanFragment(scope, viewModelStoreOwner, onResult)
        }
    }

    companion object {
        private const val TAG = "QrCodePage"
    }
}
