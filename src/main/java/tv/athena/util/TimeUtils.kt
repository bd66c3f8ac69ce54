package tv.athena.util

import java.text.SimpleDateFormat
import java.util.Locale

object TimeUtils {
    private val formats = object : ThreadLocal<MutableMap<String, SimpleDateFormat>>() {
        override fun initialValue(): MutableMap<String, SimpleDateFormat> = HashMap()
    }

    /** One formatter per pattern and thread, since SimpleDateFormat is not thread-safe. */
    @JvmStatic
    fun getSimpleDateFormat(pattern: String): SimpleDateFormat =
        formats.get()!!.getOrPut(pattern) { SimpleDateFormat(pattern, Locale.getDefault()) }

    @JvmStatic
    fun getDateFormat(pattern: String): SimpleDateFormat = getSimpleDateFormat(pattern)
}
