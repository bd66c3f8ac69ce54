package prefs

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/** The app's shared key-value store (one SharedPreferences file of the application). */
object PrefsHolder {

    class Prefs(private val sp: SharedPreferences) {

        fun contains(key: String): Boolean = sp.contains(key)

        @JvmOverloads
        fun getString(key: String, defValue: String? = null): String? = sp.getString(key, defValue)

        fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()

        @JvmOverloads
        fun getLong(key: String, defValue: Long = 0L): Long = sp.getLong(key, defValue)

        fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    }

    @Volatile
    private var prefs: Prefs? = null

    @JvmStatic
    fun getPrefs(): Prefs = prefs ?: synchronized(this) {
        prefs ?: Prefs(
            AppContextHolder.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
        ).also { prefs = it }
    }

    @JvmStatic
    fun getInstance(): Prefs = getPrefs()

    fun instance(): Prefs = getPrefs()

    val instance: PrefsHolder
        @JvmName("holder") get() = this

    fun current(): Prefs = getPrefs()
}
