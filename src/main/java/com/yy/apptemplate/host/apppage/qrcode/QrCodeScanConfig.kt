/*
 * Gson-mapped flag that QrCodePageFactory compares with 1 to choose the scanner.
 */
package com.yy.apptemplate.host.apppage.qrcode

import com.google.gson.annotations.SerializedName

class QrCodeScanConfig(
    @field:SerializedName("useNewQrCodeScan") val useNewQrCodeScan: Int
)
