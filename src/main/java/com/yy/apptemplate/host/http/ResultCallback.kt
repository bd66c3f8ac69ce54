/*
 * OkHttp callback for uploads that resumes a suspended call with an ApiResult<T>. The body of a
 * 200 response goes to transform, and an exception from transform becomes a parse Failure. Any
 * other status becomes a Failure carrying that code and a message, while transport and body-read
 * errors become a Failure with code -1. Every outcome resumes through Result.success, never by
 * throwing into the coroutine.
 */
package com.yy.apptemplate.host.http

import app.log.DualLogFacade
import java.io.IOException
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ResultCallback<T>(
    private val holder: ContinuationHolder<ApiResult<T>>,
    private val transform: (String) -> T
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        DualLogFacade.errorThrowableFormat("HttpService", "request failure", e)
        holder.continuation?.resumeWith(
            Result.success(
                ApiResult.Failure(-1, e.localizedMessage, e)
            )
        )
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        DualLogFacade.info(
            "HttpService",
            "tls version is : ${response.handshake?.tlsVersion}"
        )
        val resultText = try {
            response.body?.string()
        } catch (e: IOException) {
            onFailure(call, e)
            return
        }
        DualLogFacade.info("HttpService", "request success: $resultText")
        val code = response.code
        // Only exactly 200 succeeds, so a 201 or 204 resumes as a Failure with that code.
        if (code == 200) {
            if (resultText == null) {
                holder.continuation?.resumeWith(
                    Result.success(
                        ApiResult.Failure(errorMsg = "内容为空")
                    )
                )
                return
            }
            // Exceptions from transform are kept inside this callback instead of escaping onto
            // OkHttp's thread.
            val parsedValue = runCatching {
                transform(resultText)
            }
            parsedValue.onSuccess { value ->
                holder.continuation?.resumeWith(
                    Result.success(
                        ApiResult.Success(value)
                    )
                )
            }.onFailure { throwable ->
                holder.continuation?.resumeWith(
                    Result.success(
                        ApiResult.Failure(errorMsg = "解析失败", throwable = throwable)
                    )
                )
            }
        } else {
            // falls back to the echo-msg header when the status line has no message
            val message = response.message.ifEmpty {
                // OkHttp gives HTTP/2 responses an empty message, so for those the header is what
                // gets reported. With neither present, the message is empty.
                response.headers("echo-msg").firstOrNull().orEmpty()
            }
            DualLogFacade.error("HttpService", "http status code: $code, message:$message")
            holder.continuation?.resumeWith(
                Result.success(
                    ApiResult.Failure(code, message)
                )
            )
        }
    }
}
