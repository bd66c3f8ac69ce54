package com.yy.apptemplate.host.feedback

import android.util.Log
import java.util.Calendar

/**
 * Replaces the year/mon/day/hour/min/sec placeholders in [format] with the
 * values of [timestampMs]; every part except the year is zero-padded to two digits.
 * Returns an empty string for an empty format or when formatting fails.
 */
fun formatTimestamp(timestampMs: Long, format: String): String {
    // An empty format short-circuits before the Calendar is read.
    if (format.isEmpty()) return ""
    val cal = Calendar.getInstance().apply { timeInMillis = timestampMs }
    val curYear = cal.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, so January reads 0 and becomes 1.
    val curMon = cal.get(Calendar.MONTH) + 1
    val curDay = cal.get(Calendar.DAY_OF_MONTH)
    val curHour = cal.get(Calendar.HOUR_OF_DAY)
    val curMin = cal.get(Calendar.MINUTE)
    val curSec = cal.get(Calendar.SECOND)
    var showTime = ""
    try {
        // Plain substring replacement, so any literal text containing a placeholder is rewritten
        // too. For example, "hour:min:sec" at 9:05:07 becomes "09:05:07".
        var result = format.replace("year".toRegex(), curYear.toString())
        result = result.replace("mon".toRegex(), if (curMon < 10) "0$curMon" else "$curMon")
        result = result.replace("day".toRegex(), if (curDay < 10) "0$curDay" else "$curDay")
        result = result.replace("hour".toRegex(), if (curHour < 10) "0$curHour" else "$curHour")
        result = result.replace("min".toRegex(), if (curMin < 10) "0$curMin" else "$curMin")
        showTime = result.replace("sec".toRegex(), if (curSec < 10) "0$curSec" else "$curSec")
    } catch (ex: Exception) {
        Log.e("TimeUtils", "getFormatTimeString error! $ex")
    }
    return showTime
}

/**
 * Same result as formatTimestamp.
 */
fun formatTimeString(timestampMs: Long, format: String): String = formatTimestamp(timestampMs, format)
