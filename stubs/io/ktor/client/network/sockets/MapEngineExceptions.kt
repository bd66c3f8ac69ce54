/*
 * Stand-in for a member of the Ktor HTTP client that the served versions (3.x) no longer have:
 * mapEngineExceptions, which the URL-connection engine copy in ads/reward calls. It copies the
 * response channel and turns a socket read timeout into Ktor's SocketTimeoutException for the request.
 */
package io.ktor.client.network.sockets

import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.client.request.HttpRequestData
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.writer
import kotlinx.coroutines.CoroutineScope

fun CoroutineScope.mapEngineExceptions(input: ByteReadChannel, request: HttpRequestData): ByteReadChannel =
    writer {
        try {
            input.copyTo(channel)
        } catch (cause: java.net.SocketTimeoutException) {
            throw SocketTimeoutException(request, cause)
        }
    }.channel
