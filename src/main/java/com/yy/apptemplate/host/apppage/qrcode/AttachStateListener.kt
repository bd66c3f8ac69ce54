/*
 * Stops the fragment's scan once its view leaves the window, first removing itself so it reacts to
 * only one detach.
 */
package com.yy.apptemplate.host.apppage.qrcode

import android.view.View

internal class AttachStateListener(
    private val view: View,
    private val fragment: QrScanFragment,
) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        view.removeOnAttachStateChangeListener(this)
        fragment.stopScan()
    }
}
