package app.dns

import android.content.Context
import android.widget.Toast

/**
 * The app's toast service (registered in HostServiceRegistry, backed by ToastImpl): a plain
 * message, the toast view for a context, or a message at a given position.
 */
interface ToastService {
    fun show(message: String)

    fun makeToast(context: Context): Toast

    fun showPositioned(message: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int)
}
