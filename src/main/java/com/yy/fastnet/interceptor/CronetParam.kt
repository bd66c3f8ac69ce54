package com.yy.fastnet.interceptor

/**
 * Immutable value holder for one followRedirects flag, compared and copied by value.
 */
internal data class CronetParam(val followRedirects: Boolean)
