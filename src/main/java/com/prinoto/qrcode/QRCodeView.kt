package com.prinoto.qrcode

/**
 * The scanning view's contract with whoever receives its results.
 */
interface QRCodeView {
    interface ScanDelegate {
        /** The decoded text of the first code read, or null when nothing could be read. */
        fun onScanQRCodeSuccess(result: String?)

        fun onAmbientBrightnessChanged(isDark: Boolean)

        fun onScanQRCodeOpenCameraError()
    }
}
