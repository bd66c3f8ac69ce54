package tv.athena.util

import com.google.gson.Gson

/** JSON helper: returns null where the object can't be written. */
object JsonHelper {
    private val gson = Gson()

    @JvmStatic
    fun toJson(value: Any?): String? = try {
        gson.toJson(value)
    } catch (e: Exception) {
        null
    }
}
