/*
 * OkHttp callback that resumes a suspended request with an ApiResult<String>. Network and
 * body-read errors become Failure with code -1, a readable body becomes Success whatever the HTTP
 * status, and a missing body becomes Failure. Every outcome is resumed as Result.success, so the
 * coroutine never receives a thrown exception.
 */
package com.yy.apptemplate.host.http

import app.log.DualLogFacade
import kmp.athena.api.ApiResult
import kmp.athena.api.ContinuationHolder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ContinuationCallback(
    private val holder: ContinuationHolder<ApiResult<String>>
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        DualLogFacade.errorThrowableFormat("HttpService", "request failure", e)
        // If the holder's continuation is null, nothing is resumed.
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
            // Reading the body can fail after the headers have arrived; this path reuses
            // onFailure, so it resumes once, with code -1.
            onFailure(call, e)
            return
        }
        DualLogFacade.info("HttpService", "request success: $resultText")
        if (resultText != null) {
            holder.continuation?.resumeWith(
                Result.success(
                    ApiResult.Success(resultText)
                )
            )
        } else {
            holder.continuation?.resumeWith(
                Result.success(
                    ApiResult.Failure(errorMsg = "内容为空")
                )
            )
        }
    }
}
