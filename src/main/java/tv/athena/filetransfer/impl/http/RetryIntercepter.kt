package tv.athena.filetransfer.impl.http

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 *
 * 重连拦截器
 *
 */
class RetryIntercepter(maxRetryCount: Int) : Interceptor {

    /**
     * 最大重试次数
     */
    var maxRetryCount = maxRetryCount

    /**
     * 当前重试次数
     */
    private var count = 0

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // A fresh instance per request, so each request starts its own count from 0 and
        // requests in flight at the same time share none.
        return RetryIntercepter(maxRetryCount).retry(chain)
    }

    /**
     * count is shared by the nested calls of one request, so maxRetryCount caps the retries of
     * that request.
     */
    fun retry(chain: Interceptor.Chain): Response {
        var response: Response? = null
        var failure: Exception? = null
        val request = chain.request()
        try {
            response = chain.proceed(request)
            while (!response!!.isSuccessful && count < maxRetryCount) {
                count++
                response?.close()
                response = null
                response = retry(chain)
            }
        } catch (e: Exception) {
            failure = e
            // Stops at the first answer: proceeding again while it is still open would throw.
            while (response == null && count < maxRetryCount) {
                count++
                response = retry(chain)
            }
        }
        // If every attempt threw, the original failure is rethrown.
        return response ?: throw failure!!
    }

}
