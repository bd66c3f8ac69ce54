/*
 * Routes OkHttp calls through the shared Cronet engine instead of the rest of the interceptor
 * chain. Requests fall back to the chain when no engine exists or when they ask for a websocket
 * upgrade. Otherwise the request is turned into a Cronet UrlRequest carrying its method, headers,
 * buffered body, listener, priority and retry settings. That request is started, and the Response
 * is taken from its callback. Callbacks and upload reads share one lazily created single-thread
 * executor.
 */
package com.yy.fastnet.interceptor

import app.log.DualLogFacade
import com.yy.fastnet.NamedThreadFactory
import com.yy.fastnet.netstack.EnvVar
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import org.chromium.net.ExperimentalCronetEngine
import org.chromium.net.UploadDataProviders
import org.chromium.net.UrlRequest

class FastCronetInterceptor : Interceptor {
    companion object {
        private const val TAG = "FastNet-FastCronetInterceptor"
    }

    /**
     * One thread serves every request this interceptor builds, so callbacks for concurrent calls
     * are handled one after another.
     */
    private val mDefaultExecutorService: ExecutorService by lazy {
        Executors.newSingleThreadExecutor(
            NamedThreadFactory("CronetNetworking")
        )
    }

    private fun isWebSocketRequest(request: Request): Boolean {
        val upgrade: String? = request.header("Upgrade")
        // The comparison is case-sensitive, so an Upgrade value of "WebSocket" still goes through
        // Cronet.
        return upgrade != null && "websocket" == upgrade
    }

    private fun proceedWithCronet(
        cronetEngine: ExperimentalCronetEngine,
        request: Request,
        call: Call
    ): Response {
        val callback = CronetUrlRequestCallback(request, call)
        buildRequest(cronetEngine, request, callback).start()
        // The same callback is both given to Cronet and asked for the Response, which ties this
        // call's result to that single request.
        return callback.waitForDone()
    }

    fun buildRequest(
        cornetEngine: ExperimentalCronetEngine,
        request: Request,
        callback: UrlRequest.Callback
    ): UrlRequest {
        val builder =
            cornetEngine.newUrlRequestBuilder(
                request.url.toString(),
                callback,
                mDefaultExecutorService
            )
        builder.setHttpMethod(request.method)
        for (i in 0 until request.headers.size) {
            builder.addHeader(request.headers.name(i), request.headers.value(i))
        }
        val body = request.body
        if (body != null) {
            val contentType = body.contentType()
            if (contentType != null) {
                builder.addHeader("Content-Type", contentType.toString())
            }
            // The whole body is written into memory and passed to Cronet as one byte array, so an
            // upload is held fully in memory before sending.
            val buffer = Buffer()
            body.writeTo(buffer)
            builder.setUploadDataProvider(
                UploadDataProviders.create(buffer.readByteArray()),
                mDefaultExecutorService
            )
        }
        builder.setRequestFinishedListener(CronetNetworkingModule.listener)
        builder.setHasPriority(EnvVar.isRequestPriorityEnable)
        val host = request.url.toUrl().host
        builder.setPriority(EnvVar.getPriority(host))

        // A value of -1 leaves Cronet's retry setting untouched; any other value, including 0, is
        // applied.
        if (EnvVar.retryCount != -1) {
            builder.setRetryCnt(EnvVar.retryCount)
        }

        return builder.build()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // The engine is read again below and checked for null, so a releaseEngine between the two
        // reads still falls back to the chain.
        if (CronetNetworkingModule.cronetEngine == null) {
            return chain.proceed(chain.request())
        }
        DualLogFacade.info(TAG, "intercept url ${chain.request().url}")
        val request = chain.call().request()
        val isWebSocketRequest = isWebSocketRequest(request)
        if (isWebSocketRequest) {
            DualLogFacade.info(TAG, "url ${request.url} is websocket, would not proceedWithCronet")
        }
        val cronetEngine = CronetNetworkingModule.cronetEngine
        return if (cronetEngine == null || isWebSocketRequest) {
            chain.proceed(chain.request())
        } else {
            proceedWithCronet(
                cronetEngine,
                chain.request(),
                chain.call()
            )
        }
    }
}
