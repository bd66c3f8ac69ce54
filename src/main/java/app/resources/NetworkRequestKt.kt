/*
 * Converts between Coil's network request and response types and Ktor's client types. buildRequest
 * copies the URL, method, headers and optional body into a new HttpRequestBuilder. toResponse maps
 * an HttpResponse back, keeping status, timestamps and headers, and wraps the body channel in
 * KtorNetworkResponseBody.
 */
package app.resources

import coil3.network.NetworkHeaders
import coil3.network.NetworkRequest
import coil3.network.NetworkRequestBody
import coil3.network.NetworkResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpMethod
import io.ktor.http.takeFrom
import io.ktor.utils.io.ByteReadChannel
import okio.Buffer

/**
 * Drains the whole request body into an in-memory Okio buffer, so the full body is held in memory
 * before it is set on the request.
 */
private suspend fun readBodyBytes(body: NetworkRequestBody): ByteArray {
  val buffer = Buffer()
  body.writeTo(buffer)
  return buffer.readByteArray()
}

/**
 * Uses appendAll so that a header with several values keeps every value, not only the last one.
 */
private fun appendHeaders(builder: HeadersBuilder, headers: NetworkHeaders) {
  for ((name, values) in headers.asMap()) {
    builder.appendAll(name, values)
  }
}

internal suspend fun NetworkRequest.buildRequest(): HttpRequestBuilder {
  val builder = HttpRequestBuilder()
  builder.url.takeFrom(this.url)
  builder.method = HttpMethod.parse(this.method)
  appendHeaders(builder.headers, this.headers)
  val body = this.body
  if (body != null) {
    val bodyBytes = readBodyBytes(body)
    builder.setBody(bodyBytes)
  }
  return builder
}

private fun toHeaders(headers: Headers): NetworkHeaders {
  val builder = NetworkHeaders.Builder()
  for ((name, values) in headers.entries()) {
    builder[name] = values
  }
  return builder.build()
}

internal suspend fun HttpResponse.toResponse(): NetworkResponse {
  val statusCode = this.status.value
  // GMTDate.timestamp is milliseconds since the epoch, which matches the units of requestMillis
  // and responseMillis.
  val requestTime = this.requestTime.timestamp
  val responseTime = this.responseTime.timestamp
  val headers = toHeaders(this.headers)
  val bodyChannel: ByteReadChannel = this.bodyAsChannel()
  return NetworkResponse(
    code = statusCode,
    requestMillis = requestTime,
    responseMillis = responseTime,
    headers = headers,
    body = KtorNetworkResponseBody(bodyChannel),
    delegate = this,
  )
}
