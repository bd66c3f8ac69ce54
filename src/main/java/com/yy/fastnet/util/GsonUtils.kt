/*
 * Keeps one shared Gson that also writes null fields, and wraps serialising and parsing so any
 * failure prints its stack trace and returns null instead of throwing. Callers must treat null as
 * failure.
 */
package com.yy.fastnet.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

class GsonUtils {
    companion object {
        private val gson: Gson = GsonBuilder().serializeNulls().create()
        @JvmStatic
        fun toJson(obj: Any): String? {
            return try {
                gson.toJson(obj)
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
        }

        @JvmStatic
        fun <T> fromJson(json: String, clazz: Class<T>): T? {
            return try {
                gson.fromJson(json, clazz)
            } catch (t: Throwable) {
                t.printStackTrace()

                null
            }
        }
    }
}
