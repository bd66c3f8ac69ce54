/*
 * Sends form-encoded POST requests and reports each result asynchronously through the caller's
 * ResponseCallback. One OkHttpClient in the companion is shared by every instance. post builds a
 * form body from the params, tags the request with a new random trace id header, and enqueues it.
 * HttpCallback then maps the result: network failures report -1, non-success HTTP statuses report
 * their status code, and a successful body is passed on as a string.
 */
package com.cyvonor.feedback

import android.text.TextUtils
import com.cyvonor.feedback.impl.NetworkClient
import java.io.IOException
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Collections
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.ExperimentalStdlibApi
import logging.LogRegistry as MLog
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.OkHttpClient
import com.yy.apptemplate.host.http.ExampleHostRedirect
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response

internal class FeedBackHttpImpl() : NetworkClient {

    private val tag = "feedback_FeedBackHttpImpl"

    companion object {
        /**
         * Shared by all instances, with a 10 s connect and 30 s read timeout and no automatic
         * retry on connection failure; every request passes through ExampleHostRedirect.
         */
        private var client: OkHttpClient = OkHttpClient.Builder()
            .protocols(
                Collections.unmodifiableList(
                    Arrays.asList(
                        Protocol.HTTP_1_1,
                        Protocol.HTTP_2
                    )
                )
            )
            .connectTimeout(10, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false)
            .readTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(ExampleHostRedirect())
            .build()

    }

    @ExperimentalStdlibApi
    override fun post(
        url: String,
        params: Map<String, String>,
        responseCall: NetworkClient.ResponseCallback
    ) {
        val formEncodingBuilder = FormBody.Builder(Charset.defaultCharset())
        for (key in params.keys) {
            // The lookup is nullable only by type, because each key comes from the map's own key
            // set.
            formEncodingBuilder.add(key, params[key]!!)
        }
        val formBody = formEncodingBuilder.build()
        val traceId = UUID.randomUUID().toString()

        MLog.debug(tag,"X-traceid: $traceId")
        val request =
            Request.Builder().url(url).post(formBody)
                .addHeader("X-traceid", traceId).build()

        client.newCall(request)
            .enqueue(HttpCallback(responseCall))

    }

    private class HttpCallback(
        private val responseCall: NetworkClient.ResponseCallback
    ) : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Falls back to a fixed message when the exception has no message or an empty one.
            val errorMessage =
                if (e.message != null && !TextUtils.isEmpty(e.message)) e.message else "upload error"
            responseCall.onResponseError(-1, errorMessage!!)
        }

        @Throws(IOException::class)
        override fun onResponse(call: Call, response: Response) {
            val body = response.body
            if (!response.isSuccessful) {
                response.close()
                responseCall.onResponseError(response.code, "upload error")
                return
            }
            // A successful response with no body calls neither onSuccess nor onResponseError.
            body?.also {
                responseCall.onSuccess(body.string())
            }
        }

    }
}
