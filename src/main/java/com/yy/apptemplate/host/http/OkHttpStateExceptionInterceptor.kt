/*
 * Wraps each proceed call so that OkHttp HTTP/1 state errors are logged with the host and rethrown
 * as IOException. These are IllegalStateExceptions whose message starts with "state: ". Any other
 * exception passes through unchanged.
 */
package com.yy.apptemplate.host.http

import java.io.IOException
import app.log.DualLogFacade
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 将 OkHttp HTTP/1 状态错误转换为调用方可识别的 IOException。
 */
class OkHttpStateExceptionInterceptor : Interceptor {
    private companion object {
        private const val TAG = "OkHttpStateInterceptor"
        private const val HTTP1_STATE_ERROR_PREFIX = "state: "
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return try {
            chain.proceed(request)
        } catch (e: IllegalStateException) {
            // 只收敛已知 HTTP/1 状态机误用，避免吞掉真实的编程状态错误。
            if (!e.message.orEmpty().startsWith(HTTP1_STATE_ERROR_PREFIX)) {
                throw e
            }

            DualLogFacade.errorThrowableFormat(
                TAG,
                "convert OkHttp state error, host=${request.url.host}",
                e
            )
            // Passing the original as the cause keeps its stack trace in the new exception.
            throw IOException("OkHttp HTTP/1 request failed", e)
        }
    }
}
