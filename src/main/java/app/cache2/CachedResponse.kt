package app.cache2

import app.response.Scope
import io.ktor.client.call.SavedHttpCall
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.util.date.GMTDate

/**
 * A cached response.
 *
 * @property body the response body
 * @property expires the expiration time
 * @property varyKeys the keys that tell this cached response apart from other cached responses
 * @property response the HTTP response
 */
class CachedResponse(
    val expires: GMTDate,
    val varyKeys: Map<String, String>,
    val response: Scope,
    val body: ByteArray,
) {

    /**
     * Headers are copied once here and reused on every read.
     */
    val headers: Headers = HeadersBuilder().apply { appendAll(response.headers) }.build()

    /**
     * Creates a new response from the cached [response] and [body].
     */
    fun fetchResponse(): Scope {
        val client = response.call.client
        // Each call builds a fresh call around the same cached body array.
        return SavedHttpCall(client, response.call.request, response, body).response
    }

    /**
     * Equality and hashing use only varyKeys, so entries with equal keys count as duplicates
     * whatever their body or expiry.
     */
    override fun equals(other: Any?): Boolean {

        if (other !is CachedResponse) return false

        if (other === this) return true

        return varyKeys == other.varyKeys
    }

    override fun hashCode(): Int = varyKeys.hashCode()
}
