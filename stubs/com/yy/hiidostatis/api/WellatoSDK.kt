// Stand-in for the entry object of the vendor's statistics SDK (not served by any registry). It
// keeps a stable device id (hdid) in the app's preferences, hands out report facades and records
// the events it is given in memory; it sends nothing anywhere.
package com.yy.hiidostatis.api

import android.content.Context
import app.xml.ReportFacade
import appcontext.AppContextHolder
import com.yy.hiidostatis.defs.obj.Property
import java.util.UUID

class WellatoSDK private constructor() {

    /** Receives the hdid once it is known. */
    interface b_2 {
        fun a(id: String)
    }

    /** SDK options: c is the Baidu cuid sent with requests, e the metrics expiry in seconds. */
    class Options {
        var bdCuid: String = ""
        var metricsExpireSeconds: Long = 900
        var hasOaidPermissionApply: Boolean = false
        fun c(): String = bdCuid
        fun e(): Long = metricsExpireSeconds
        fun isHasOaidPermissionApply(): Boolean = hasOaidPermissionApply
    }

    /** One reported event: its kind, act or event id, and its fields. */
    data class Event(val kind: String, val name: String, val fields: Map<String, String?>)

    val options = Options()

    val context: Context
        get() = AppContextHolder.getApplication()

    private val events = mutableListOf<Event>()

    val reportedEvents: List<Event>
        get() = synchronized(events) { events.toList() }

    /** The device id, made once and kept in the app's preferences. */
    @Synchronized
    fun getHdid(context: Context?): String {
        val prefs = (context ?: this.context).getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.getString(KEY_HDID, null)?.let { return it }
        val hdid = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY_HDID, hdid).apply()
        return hdid
    }

    fun getHdidAsync(context: Context?, callback: b_2) {
        callback.a(getHdid(context))
    }

    fun createNewStatisApi(): ReportFacade = ReportFacade()

    fun reportTimesEvent(seq: Long, account: String?, eventId: String?, property: Property?) {
        record(Event("times", eventId.orEmpty(), mapOf("seq" to seq.toString(), "account" to account)))
    }

    fun reportStatisticContent(act: String, content: StatisContent) {
        record(Event("content", act, mapOf("content" to content.toString())))
    }

    private fun record(event: Event) {
        synchronized(events) {
            events += event
            if (events.size > MAX_EVENTS) events.removeAt(0)
        }
    }

    companion object {
        private const val PREFS = "wellato_sdk"
        private const val KEY_HDID = "hdid"
        private const val MAX_EVENTS = 200

        /** Whether reports are sent encoded (true) or logged plainly (false). */
        @JvmField
        var u: Boolean = false

        private val sdk by lazy { WellatoSDK() }

        @JvmStatic
        fun g(): WellatoSDK = sdk

        @JvmStatic
        fun instance(): WellatoSDK = sdk

        @JvmStatic
        fun getInstance(): WellatoSDK = sdk
    }
}
