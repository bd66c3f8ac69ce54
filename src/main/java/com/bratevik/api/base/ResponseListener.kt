package com.bratevik.api.base

/**
 * resp is nullable, so handlers must check it before use.
 */
interface ResponseListener {
    /**
     * 拿到每包的resposne的回调
     * @param resp
     */
    fun onResponse(resp: ProtoResponse?)
}
