package util

import android.content.Context
import android.graphics.Point
import android.util.TypedValue
import android.view.WindowManager
import java.io.File

/** Small screen and file helpers. */
object ScreenAndFileUtils {

    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()

    /** The screen's full size in pixels. */
    @JvmStatic
    fun getScreenSize(context: Context): Point {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        @Suppress("DEPRECATION")
        return Point().also { manager.defaultDisplay.getRealSize(it) }

    }

    @JvmStatic
    fun exists(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun delete(path: String?): Boolean = path != null && File(path).delete()

    /** The file's text, or null when it cannot be read. */
    @JvmStatic
    fun readContent(path: String?): String? = path?.let { runCatching { File(it).readText() }.getOrNull() }

    /** Writes the text to the file, creating its folder; false when it cannot be written. */
    @JvmStatic
    fun writeContent(path: String?, content: String?): Boolean = path != null && runCatching {
        File(path).apply { parentFile?.mkdirs() }.writeText(content.orEmpty())
    }.isSuccess
}
