/*
 * Converts color strings to Android ARGB ints. Both public methods log any parse exception and
 * return a fallback, and only the flex variant reorders a trailing alpha pair.
 */
package app.color

import android.annotation.SuppressLint
import android.graphics.Color
import app.log.DualLogFacade
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object ColorUtil {

    private const val LOG_TAG = "ColorUtil"

    // Accepts #RRGGBB, or #RRGGBBAA which is reordered to Android's #AARRGGBB
    @JvmStatic
    @SuppressLint("HandleExceptionCheck")
    private fun parseFlexColor(colorString: String?): Int {
        if (colorString != null) {
            val colorStr = colorString.trim()
            if (colorStr.isNotEmpty() && colorStr[0] == '#') {
                // Length counts the hash, so 7 is #RRGGBB. With 9, "#11223344" is rebuilt as
                // "#44112233", so the last pair becomes alpha.
                if (colorStr.length == 7) {
                    return Color.parseColor(colorStr)
                }
                if (colorStr.length == 9) {
                    return Color.parseColor("#" + colorStr.substring(7, 9) + colorStr.substring(1, 7))
                }
            }
        }
        // Reached for null, blank, unprefixed or any other length; the safe wrapper catches it.
        throw IllegalArgumentException("Unknown color")
    }

    @JvmStatic
    @JvmOverloads
    fun parseColorSafely(colorString: String?, default: Int = Color.BLACK): Int {
        // A 9-digit string here is read as #AARRGGBB, so #11223344 gets alpha 0x11, not 0x44 as in
        // parseFlexColorSafely. Any exception is logged and default is returned, which is black
        // unless given.
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            DualLogFacade.errorThrowableFormat(LOG_TAG, "err", e)
            default
        }
    }

    @JvmStatic
    @JvmOverloads
    fun parseFlexColorSafely(colorString: String?, default: Int = Color.BLACK): Int {
        return try {
            parseFlexColor(colorString)
        } catch (e: Exception) {
            DualLogFacade.errorThrowableFormat(LOG_TAG, "err", e)
            default
        }
    }
}
