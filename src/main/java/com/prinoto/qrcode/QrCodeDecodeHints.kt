package com.prinoto.qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType

/** The ZXing hints of the scanner: QR codes only, UTF-8, trying harder. */
object QrCodeDecodeHints {
    @JvmField
    val HINTS: Map<DecodeHintType, Any> = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE),
        DecodeHintType.CHARACTER_SET to "utf-8",
        DecodeHintType.TRY_HARDER to true
    )
}
