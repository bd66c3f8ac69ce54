/*
 * Reads and writes single int, long and boolean values in one private SharedPreferences file named
 * by PREF_NAME, through companion calls that each take a Context. Each call looks the file up
 * again, so no state is held between calls. A value written by a put method is what the matching
 * get method returns for the same key.
 */
package tv.athena.live.utils

import android.content.Context

open class SharedPrefs {

    companion object Accessor {
        /**
         * Every method here uses this file name, so all keys share one namespace.
         */
        private const val PREF_NAME = "athlive"

        /**
         * Returns defValue when the key is absent; Android throws ClassCastException if the key
         * holds a value of another type.
         */
        fun getInt2(
            context: Context,
            key: String,
            defValue: Int
        ): Int {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return prefs.getInt(key, defValue)
        }

        fun getLong2(
            context: Context,
            key: String,
            defValue: Long
        ): Long {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return prefs.getLong(key, defValue)
        }

        fun getBoolean2(
            context: Context,
            key: String,
            defValue: Boolean
        ): Boolean {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            return prefs.getBoolean(key, defValue)
        }

        fun putInt(
            context: Context,
            key: String,
            value: Int
        ) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt(key, value)
            // commit writes to storage synchronously on the calling thread, and its success flag
            // is dropped.
            editor.commit()
        }

        fun putLong(
            context: Context,
            key: String,
            value: Long
        ) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putLong(key, value)
            editor.commit()
        }

        fun putBoolean(
            context: Context,
            key: String,
            value: Boolean
        ) {
            val prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean(key, value)
            editor.commit()
        }
    }
}
