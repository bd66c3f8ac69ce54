/*
 * Implements ToastService by logging each request and then showing the toast through ToastHelper
 * on the main thread. Any exception thrown by ToastHelper is swallowed by runCatching. makeToast
 * instead returns a CustomToast for the caller to use.
 */
package app.util

import android.content.Context
import android.widget.Toast
import app.dns.ToastService
import app.log.DualLogFacade
import app.toast.CustomToast
import app.toast.ToastHelper
import com.yy.apptemplate.host.runOnMainThread

/**
 * 给出实际toast实现
 */
class ToastImpl : ToastService {

    override fun show(message: String) {
        DualLogFacade.info("ToastImpl", "show toast: $message")
        // The message is logged on the calling thread before the hop to the main thread, so the
        // log line appears even if showing the toast later fails.
        runOnMainThread { showSafely(message) }
    }

    override fun makeToast(context: Context): Toast {
        return CustomToast(context)
    }

    override fun showPositioned(
        message: String,
        gravity: Int,
        xOffset: Int,
        yOffset: Int,
        duration: Int
    ) {
        DualLogFacade.info(
            "ToastImpl",
            "show toast: $message, gravity: $gravity, yOffset: $yOffset, duration: $duration"
        )
        runOnMainThread { showPositionedSafely(message, gravity, xOffset, yOffset, duration) }
    }

    private fun showSafely(message: String) {
        runCatching { ToastHelper.show(message) }
    }

    private fun showPositionedSafely(
        message: String,
        gravity: Int,
        xOffset: Int,
        yOffset: Int,
        duration: Int
    ) {
        runCatching { ToastHelper.showPositioned(message, gravity, xOffset, yOffset, duration) }
    }
}
