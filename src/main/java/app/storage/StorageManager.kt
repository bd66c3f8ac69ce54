package app.storage

import android.content.Context
import android.content.SharedPreferences
import appcontext.AppContextHolder

/**
 * The statistics pipeline's small key-value store (one SharedPreferences file). put* edits are
 * pending until apply (asynchronous) or commit (synchronous) writes them.
 */
class StorageManager private constructor() {
    private val prefs: SharedPreferences by lazy {
        AppContextHolder.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
    }
    private var editor: SharedPreferences.Editor? = null

    @Synchronized
    private fun edit(): SharedPreferences.Editor = editor ?: prefs.edit().also { editor = it }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun getLong(key: String): Long = prefs.getLong(key, 0L)

    fun putInt(key: String, value: Int) {
        edit().putInt(key, value)
    }

    fun putLong(key: String, value: Long) {
        edit().putLong(key, value)
    }

    @Synchronized
    fun apply() {
        editor?.apply()
        editor = null
    }

    @Synchronized
    fun commit() {
        editor?.commit()
        editor = null
    }

    companion object {
        private const val FILE_NAME = "wellato_stats_store"

        @JvmField
        val instance = StorageManager()
    }
}
