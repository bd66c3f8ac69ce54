/*
 * Describes one HTTP request as mutable fields: a URL, a method, a header map, a body and a retry
 * policy. addHeader, withBody and withRetry each return the same instance through apply, so calls
 * can be chained on one request. toString leaves out the headers and the body.
 */
package net.jalvovia

import tv.athena.live.streambase.http.concrete.HttpMethod
import tv.athena.live.streambase.http.concrete.HttpRetry
import tv.athena.live.streambase.http.concrete.RequestBody

class HttpRequest(method: HttpMethod? = null) {

    var url: String? = null
    var method: HttpMethod? = method
    var headers = hashMapOf<String, String>()
    var body: RequestBody? = null
    var retry: HttpRetry? = null

    // Headers with a missing or empty key or value are ignored
    fun addHeader(key: String?, value: String?) = apply {
        if (!(key.isNullOrEmpty() || value.isNullOrEmpty())) {
            // A repeated key overwrites the earlier value, since headers is a HashMap.
            headers[key] = value
        }
    }

    fun withBody(body: RequestBody?) = apply {
        this.body = body
    }

    fun withRetry(retry: HttpRetry?) = apply {
        this.retry = retry
    }

    override fun toString(): String {
        return "HttpRequest(method=$method, requestUrl=$url, httpRetry=$retry)"
    }
}
