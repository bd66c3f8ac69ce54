package com.duowan.appupdatelib.utils

import android.os.Handler
import android.os.Looper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The main-thread handler that the update callbacks are posted to, and the request helpers that
 * the check URL needs.
 */
object ThreadUtils {
    private val handler = Handler(Looper.getMainLooper())

    fun post(r: Runnable) {
        handler.post(r)
    }

    fun postDelayed(r: Runnable, delayMillis: Long) {
        handler.postDelayed(r, delayMillis)
    }

    /** Drops every callback posted here that has not run yet. */
    fun removeAllCallbacks() {
        handler.removeCallbacksAndMessages(null)
    }

    fun getDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.US)

    /** The request signature "n": the MD5 hex of appid, timestamp and appKey joined. */
    fun sign(appid: String, timestamp: String, appKey: String): String =
        MD5Utils.getMD5String(appid + timestamp + appKey)
}
