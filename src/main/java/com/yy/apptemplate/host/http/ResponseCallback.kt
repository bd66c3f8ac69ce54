/*
 * OkHttp callback that passes the body text to onSuccess, using an empty string when there is no
 * body. Transport and body-read errors go to onError, and the HTTP status is never checked.
 */
package com.yy.apptemplate.host.http

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class ResponseCallback(
    private val onError: (Exception) -> Unit,
    private val onSuccess: (String) -> Unit
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        onError(e)
    }

    @Throws(IOException::class)
    override fun onResponse(call: Call, response: Response) {
        val resultText = try {
            response.body?.string() ?: ""
        } catch (e: IOException) {
            onError(e)
            return
        }
        onSuccess(resultText)
    }
}
