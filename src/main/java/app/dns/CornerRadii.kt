package app.dns

import android.content.Context
import android.widget.Toast

/** The app's toast service (HostServiceRegistry registers ToastImpl under it). */
interface CornerRadii {
    fun show(message: String)

    fun makeToast(context: Context): Toast

    fun showPositioned(message: String, gravity: Int, xOffset: Int, yOffset: Int, duration: Int)
}
