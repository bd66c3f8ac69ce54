/*
 * Wraps one shared Gson instance for JSON parsing and serialization. Two of the parse helpers
 * return null instead of throwing: one fails silently and the other logs the error.
 */
package app.paycheck

import logging.LogRegistry as LogUtil
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

object GsonUtil {
    private val gsonBuilder = GsonBuilder()

    private val gson = Gson()
    fun <T> fromJsonOrNull(values: String?, clazz: Class<T>): T? {
        var t: T? = null
        try {
            t = gson.fromJson(values, clazz)
        } catch (e: Exception) {
            // ignore
        }
        return t
    }

    /**
     * Unlike the other methods, this builds a new Gson on each call and lets parse errors
     * propagate to the caller.
     */
    fun <T> fromJsonList(json: String, typeToken: TypeToken<MutableList<T>?>): List<T> {
        return Gson().fromJson(json, typeToken.type)
    }

    /**
     * Same as fromJsonOrNull, except that the failure is logged before null is returned.
     */
    fun <T> parseObject(value: String?, clazz: Class<T>): T? {
        try {
            return gson.fromJson(value, clazz)
        } catch (e: Exception) {
            LogUtil.error("GsonUtil", "parseObject Error!! " + e.message)
        }
        return null
    }

    /**
     * Exposes the shared instance, so callers parse with the same Gson as the helpers.
     */
    val `object`: Gson
        get() = gson

    fun toJson(src: Any?): String? {
        return gson.toJson(src)
    }
}
