/*
 * Wraps kotlinx JSON decoding and encoding so that failures come back as ApiResult.Failure rather
 * than being thrown. Each failure is logged through getLogger, which looks up the Logger in
 * ServiceRegistry on every call.
 */
package kmp.athena.base.utils

import kmp.athena.api.ApiResult
import kmp.athena.api.ServiceRegistry
import proto.Logger2 as Logger
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json

/**
 * Catches Exception only, so Errors still propagate. On failure the full input string is logged.
 */
fun <T> Json.decodeFromStringSafely(string: String, deserializer: DeserializationStrategy<out T>): ApiResult<T> {
    return try {
        ApiResult.Success(this.decodeFromString(deserializer, string))
    } catch (e: Exception) {
        e.printStackTrace()
        getLogger().e("JsonUtils","decodeFromStringSafety string: $string, e = $e")
        ApiResult.Failure(throwable = e)
    }
}

fun <T> Json.encodeToStringSafely(
    value: T,
    serializer: SerializationStrategy<T>
): ApiResult<String> {
    return try {
        ApiResult.Success(this.encodeToString(serializer, value))
    } catch (e: Throwable) {
        getLogger().e("JsonUtils","encodeToStringSafety, e = $e")
        ApiResult.Failure(throwable = e)
    }
}

fun getLogger(): Logger = ServiceRegistry.get(Logger::class)
