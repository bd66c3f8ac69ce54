/*
 * Holds a decoded JSON response (payload, numeric code, message, exception), with each JSON key
 * fixed by SerializedName.
 */
package com.yy.apptemplate.host.http

import com.google.gson.annotations.SerializedName

import tv.athena.annotation.ProguardKeepClass

/**
 * Json 内容对象
 * @property code Int
 * @property message String
 * @property data T?
 * @property exception Throwable?
 */
@ProguardKeepClass
abstract class AbstractBaseNetData<T> {
    @SerializedName("data")
    var data: T? = null

    @SerializedName("code")
    var code = 0

    @SerializedName("message")
    var message: String = ""

    @SerializedName("exception")
    var exception: Throwable? = null

    override fun toString(): String {
        return "NetData(code=$code, message='$message', data='$data', exception='$exception')"
    }

    /**
     * Only code 0 counts as success, and since code defaults to 0, a response that lacks the key
     * also passes.
     */
    fun isSuccess() = this.code == 0

    fun netMsg() = "BaseNetData(code=$code, message='$message', exception='$exception')"
}
