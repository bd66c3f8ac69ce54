/*
 * Callback pair through which an HTTP runner reports a response body or an error.
 */
package tv.athena.live.streambase.http.concrete

import net.jalvovia.BodyBytes
import net.jalvovia.HttpError

interface HttpResponseListener {
    fun onSuccess(data: BodyBytes?)
    fun onError(error: HttpError?)
}
