/*
 * Runs Coil network requests through a Ktor HttpClient, turning each Coil request into a Ktor
 * statement and the Ktor response back into a Coil response.
 */
package app.resources

import coil3.network.NetworkClient
import coil3.network.NetworkRequest
import coil3.network.NetworkResponse
import io.ktor.client.HttpClient
import io.ktor.client.statement.HttpStatement
import kotlin.jvm.JvmInline

/** A [NetworkClient] that issues requests using Ktor's [HttpClient]. */
@JvmInline
value class KtorNetworkClient(
    private val httpClient: HttpClient,
) : NetworkClient {
    override suspend fun <T> executeRequest(request: NetworkRequest, block: suspend (NetworkResponse) -> T): T {
        val httpRequestBuilder = request.buildRequest()
        val httpStatement = HttpStatement(httpRequestBuilder, httpClient)
        // block runs inside execute, so the response is only usable until block returns.
        return httpStatement.execute { response ->
            block(response.toResponse())
        }
    }
}
