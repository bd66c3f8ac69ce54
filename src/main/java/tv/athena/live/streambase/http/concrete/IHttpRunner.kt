/*
 * Contract for running an HTTP request and reporting its outcome to a listener.
 */
package tv.athena.live.streambase.http.concrete

import net.jalvovia.HttpRequest

interface IHttpRunner {
    fun execute(request: HttpRequest?, listener: HttpResponseListener?)
}
