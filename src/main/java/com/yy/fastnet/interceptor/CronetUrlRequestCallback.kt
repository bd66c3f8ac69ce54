package com.yy.fastnet.interceptor

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.chromium.net.CronetException
import org.chromium.net.UrlRequest
import org.chromium.net.UrlResponseInfo

/**
 * Collects one Cronet request's answer for FastCronetInterceptor: reads the body to its end, and
 * waitForDone gives it as the OkHttp Response of request, or throws what the request failed with.
 */
internal class CronetUrlRequestCallback(private val request: Request, private val call: Call) : UrlRequest.Callback() {
    private val done = CountDownLatch(1)
    private val body = ByteArrayOutputStream()
    private var responseInfo: UrlResponseInfo? = null
    private var error: IOException? = null

    override fun onResponseStarted(request: UrlRequest, info: UrlResponseInfo) {
        responseInfo = info
        request.read(ByteBuffer.allocate(32 * 1024))
    }

    override fun onReadCompleted(request: UrlRequest, info: UrlResponseInfo, byteBuffer: ByteBuffer) {
        byteBuffer.flip()
        body.write(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining())
        byteBuffer.clear()
        request.read(byteBuffer)
    }

    override fun onSucceeded(request: UrlRequest, info: UrlResponseInfo) {
        responseInfo = info
        done.countDown()
    }

    override fun onFailed(request: UrlRequest, info: UrlResponseInfo?, error: CronetException) {
        this.error = error
        done.countDown()
    }

    override fun onCanceled(request: UrlRequest, info: UrlResponseInfo?) {
        error = IOException("Canceled")
        done.countDown()
    }

    fun waitForDone(): Response {
        while (!done.await(100, TimeUnit.MILLISECONDS)) {
            if (call.isCanceled()) throw IOException("Canceled")
        }
        error?.let { throw it }
        val info = responseInfo!!
        val headers = Headers.Builder()
        info.allHeadersAsList.forEach { headers.addUnsafeNonAscii(it.key, it.value) }
        val protocol = runCatching { Protocol.get(info.negotiatedProtocol) }.getOrDefault(Protocol.HTTP_1_1)
        return Response.Builder()
            .request(request)
            .protocol(protocol)
            .code(info.httpStatusCode)
            .message(info.httpStatusText ?: "")
            .headers(headers.build())
            .body(body.toByteArray().toResponseBody(info.allHeadersAsList.lastOrNull {
                it.key.equals("Content-Type", true)
            }?.value?.toMediaTypeOrNull()))
            .build()
    }
}
