/*
 * Implements JsBridge.MapInvoker by POSTing the parameters as a form body, asynchronously, with
 * the shared client from HttpServiceImpl. The outcome goes to the optional callback on the main
 * coroutine scope. RequestCallback sends both network failures and body read failures to onError
 * with code -1. The client and scope are created lazily and shared by all instances.
 */
package com.yy.apptemplate.host.plugin

import app.log.DualLogFacade
import app.report3.JsBridge
import com.yy.apptemplate.host.http.HttpServiceImpl
import java.io.IOException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.Request
import okhttp3.Response

class SmallHttpClient : JsBridge.MapInvoker {

    /**
     * callback 可以为 null
     */
    override fun invokeWithMap(url: String, parameters: Map<String, String>, callback: JsBridge.Callback?) {
        val formBuilder = FormBody.Builder()
        parameters.forEach {
            formBuilder.add(it.key, it.value)
            // Every parameter key and value is written to the log.
            DualLogFacade.infoFormat(TAG, "request parameter: %s, %s", it.key, it.value)
        }
        val request = Request.Builder().post(formBuilder.build()).url(url).build()
        client.newCall(request).enqueue(RequestCallback(callback))
    }

    private class RequestCallback(private val callback: JsBridge.Callback?) :
        Callback {

        override fun onFailure(call: Call, e: IOException) {
            DualLogFacade.errorThrowableFormat(TAG, "request failure", e)
            // The callback is launched on MainScope, so it runs on the main dispatcher rather than
            // on OkHttp's thread.
            scope.launch { callback?.onError(-1, e.localizedMessage) }
        }

        override fun onResponse(call: Call, response: Response) {
            val string = try {
                // The status code is not checked, so any response reaches onSuccess, and a missing
                // body passes null.
                response.body?.string()
            } catch (e: IOException) {
                onFailure(call, e)
                return
            }
            DualLogFacade.info(TAG, "request success: $string")
            scope.launch { callback?.onSuccess(string, false) }
        }
    }

    companion object {
        private const val TAG = "VelsaRix"
        /**
         * Built on first use, once, under a lock, so concurrent first calls share one client.
         */
        private val client by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HttpServiceImpl.getHttpClient() }
        private val scope by lazy { MainScope() }
    }
}
