/*
 * Holds one shared OkHttpClient, built lazily on the first getOrCreateClient() call. It uses 10 s
 * connect and write timeouts, a 60 s read timeout, redirects, connection-failure retry and a
 * RetryIntercepter allowing 3 extra attempts. updateClient replaces the client for later callers.
 */
package tv.athena.filetransfer.impl.http

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

object OkHttpClientHolder {

    /**
     * Volatile so the unlocked null check in getOrCreateClient sees a client published by another
     * thread.
     */
    @Volatile
    var client: OkHttpClient? = null
    private const val connectTimeout = 10000L
    private const val readTimeout = 60000L
    private const val writeTimeout = 10000L

    private fun createClient(): OkHttpClient {
        client = OkHttpClient.Builder().apply {
            retryOnConnectionFailure(true)
            followRedirects(true)
            connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            addInterceptor(RetryIntercepter(3))
        }.build()
        return client!!
    }

    fun getOrCreateClient(): OkHttpClient? {
        if (client == null) {
            synchronized(OkHttpClient::class.java) {
                if (client == null) { //如果没有创建过就创建一个
                    client = createClient()
                }
            }
        }
        return client
    }

    fun updateClient(httpClient: OkHttpClient) {
        if (httpClient == client) return
        client = httpClient
    }
}
