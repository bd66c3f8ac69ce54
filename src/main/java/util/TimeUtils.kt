package util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Dates as the feedback message carries them: yyyy-MM-dd HH:mm:ss in the device's time zone. */
object TimeUtils {
    fun date2String(date: Date): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)
}
