/*
 * Request result callback: headers and body on success, which may throw JSONException, or a code
 * and message on failure.
 */
package com.yy.fastnet.persist

import org.json.JSONException

interface NetCallBack {
    @Throws(JSONException::class)
    fun onSuccess(headers: Map<String, List<String>>, body: String)

    fun onFail(respCode: Int, result: String)
}
