package ads.reward

import io.ktor.client.engine.HttpClientEngineBase
import io.ktor.client.engine.HttpClientEngineCapability
import io.ktor.client.engine.callContext
import io.ktor.client.engine.mergeHeaders
import io.ktor.client.plugins.HttpTimeoutCapability
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.http.HeadersImpl
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.InternalAPI
import io.ktor.utils.io.jvm.javaio.toInputStream
import io.ktor.utils.io.writer
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * HTTP client engine built on [HttpURLConnection], configured by [HttpConnectionConfig] and made by
 * [HttpEngineFactory].
 */
internal class HttpConnectionEngine(override val config: HttpConnectionConfig) : HttpClientEngineBase("ktor-url-connection") {

    override val supportedCapabilities: Set<HttpClientEngineCapability<*>> = setOf(HttpTimeoutCapability)

    @OptIn(InternalAPI::class)
    override suspend fun execute(data: HttpRequestData): HttpResponseData {
        val callContext = callContext()
        val requestTime = GMTDate()
        val outgoingContent = data.body
        val contentLength = data.headers[HttpHeaders.ContentLength]?.toLong() ?: outgoingContent.contentLength

        val connection = withContext(Dispatchers.IO) {
            URL(data.url.toString()).openConnection(config.proxy ?: Proxy.NO_PROXY) as HttpURLConnection
        }
        connection.connectTimeout = config.connectTimeoutMillis
        connection.readTimeout = config.readTimeoutMillis
        connection.setupTimeouts(data)
        connection.requestMethod = data.method.value
        connection.useCaches = false
        connection.instanceFollowRedirects = false
        if (connection is HttpsURLConnection) {
            config.httpsConfigurer(connection)
        }
        config.httpConfigurer(connection)
        mergeHeaders(data.headers, outgoingContent) { key, value ->
            connection.addRequestProperty(key, value)
        }

        return withContext(Dispatchers.IO) {
            connection.executeRequest(data) { current ->
                if (outgoingContent !is OutgoingContent.NoContent) {
                    if (contentLength != null) {
                        current.setFixedLengthStreamingMode(contentLength)
                    } else {
                        current.setChunkedStreamingMode(0)
                    }
                    current.doOutput = true
                    current.outputStream.use { out ->
                        outgoingContent.toChannel(callContext).toInputStream().copyTo(out)
                    }
                }
                val statusCode = current.responseMessage?.let { HttpStatusCode(current.responseCode, it) }
                    ?: HttpStatusCode.fromValue(current.responseCode)
                val content = current.toByteReadChannel(callContext, data)
                val headers = current.headerFields
                    .filterKeys { it != null }
                    .mapKeys { it.key.lowercase() }
                HttpResponseData(
                    statusCode, requestTime, HeadersImpl(headers), HttpProtocolVersion.HTTP_1_1, content, callContext
                )
            }
        }
    }

    private fun OutgoingContent.toChannel(callContext: CoroutineContext): ByteReadChannel = when (this) {
        is OutgoingContent.ByteArrayContent -> ByteReadChannel(bytes())
        is OutgoingContent.ReadChannelContent -> readFrom()
        is OutgoingContent.WriteChannelContent ->
            CoroutineScope(callContext).writer(Dispatchers.IO) { writeTo(channel) }.channel
        is OutgoingContent.ContentWrapper -> delegate().toChannel(callContext)
        else -> ByteReadChannel.Empty
    }
}
