/*
 * Forwards every OkHttp interception to a single Cronet interceptor that FastNet creates when this
 * hook is constructed.
 */
package com.yy.fastnet.hook

import com.yy.fastnet.FastNet
import okhttp3.Interceptor
import okhttp3.Response

class OkHttpInterceptorHook : Interceptor {
    private val fastNetInterceptor = FastNet.newCronetInterceptor()

    override fun intercept(chain: Interceptor.Chain): Response {
        return fastNetInterceptor.intercept(chain)
    }

}
