/*
 * Exposes an HttpRequestBuilderData through the HttpRequestData interface, reading method, url,
 * attributes, body and headers once at construction.
 */
package app.cache2

import io.ktor.client.call.HttpClientCall
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.Url
import io.ktor.http.content.OutgoingContent
import io.ktor.util.Attributes
import risk.h5.HttpRequestBuilderData
import risk.h5.HttpRequestData

internal class RequestDataAdapter(data: HttpRequestBuilderData) : HttpRequestData {
    override val method: HttpMethod = data.method

    override val url: Url = data.url

    override val attributes: Attributes = data.attributes

    override val body: OutgoingContent = data.body

    override val headers: Headers = data.headers

    /**
     * Request data built this way has no call, so reading call always throws
     * IllegalStateException.
     */
    override val call: HttpClientCall
        get() = error("This request has no call")
}
