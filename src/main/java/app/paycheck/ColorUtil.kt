/*
 * Parses color strings into color ints, logging any failure and falling back to a default.
 */
package app.paycheck

import android.graphics.Color
import logging.LogRegistry as LogUtil
object ColorUtil {
    private const val TAG = "ColorUtil"
    @JvmOverloads
    @JvmStatic
    fun parseColorOrDefault(colorString: String?, defColor: Int = Color.BLACK): Int {
        var defColor = defColor
        try {
            // If parsing throws, defColor keeps the default, which is black unless the caller
            // passes another.
            defColor = Color.parseColor(colorString)
        } catch (ex: Exception) {
            LogUtil.error(TAG, ex.localizedMessage)
        }
        return defColor
    }
}
