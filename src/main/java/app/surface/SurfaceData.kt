/*
 * Holds a mutable description of a drawing target, an optional Android Surface plus integer
 * format, width and height, with two equality checks (one counting the surface, one ignoring it)
 * and a debug log of all four values.
 */
package app.surface

import android.view.Surface

import app.render2.RenderLogger

class SurfaceData(
    var surface: Surface? = null,
    var format: Int,
    var width: Int,
    var height: Int
) {
    /** Compares surface, format and size. */
    fun isSameAs(data: SurfaceData): Boolean {
        return (data.surface == surface) && (data.format == format) && (data.width == width) && (data.height == height)
    }

    /** Compares format and size only, ignoring the surface. */
    fun hasSameFormatAndSize(data: SurfaceData): Boolean {
        return (data.format == format) && (data.width == width) && (data.height == height)
    }

    fun logInfo(pref: String) {
        // Logs under the tag "SurfaceData" as the prefix, a space, then the toString text.
        RenderLogger.debug("SurfaceData", "$pref $this")
    }

    override fun toString(): String {
        return "SurfaceData(surface=$surface, format=$format, width=$width, height=$height)"
    }

}
