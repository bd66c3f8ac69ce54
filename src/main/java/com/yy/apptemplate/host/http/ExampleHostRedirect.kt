package com.yy.apptemplate.host.http

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the code's *.example hosts at a local stand-in server: when the system
 * property example.hosts.url is set (for example http://127.0.0.1:8765), a request to
 * https://name.example/path?q goes to http://127.0.0.1:8765/name.example/path?q instead. Without the
 * property every request is left as it is.
 */
class ExampleHostRedirect : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = System.getProperty(PROPERTY)?.toHttpUrlOrNull()
        val url = request.url
        if (base == null || !url.host.endsWith(".example")) {
            return chain.proceed(request)
        }
        val target = base.newBuilder()
            .addPathSegment(url.host)
            .addEncodedPathSegments(url.encodedPath.removePrefix("/"))
            .encodedQuery(url.encodedQuery)
            .build()
        return chain.proceed(request.newBuilder().url(target).build())
    }

    companion object {
        const val PROPERTY = "example.hosts.url"
    }
}
