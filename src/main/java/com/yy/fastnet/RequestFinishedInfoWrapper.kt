/*
 * Wraps a Cronet finished-request record with extra data from the caller: the original URL, a
 * persistence flag, a sampling flag and cellular details. All Cronet accessors delegate to the
 * wrapped finishInfo except the URL, which prefers originUrl.
 */
package com.yy.fastnet

import android.text.TextUtils
import org.chromium.net.CronetException
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.UrlResponseInfo
import java.util.ArrayList

/**
 * 为cronte request finish callback 附加的其他信息
 *
 */
class RequestFinishedInfoWrapper(
    val originUrl: String,
    val persist: Boolean,
    val ignoreReportSample: Boolean,
    val cellularMessage: String,
    val isCellularTransport: Boolean,
    val finishInfo: RequestFinishedInfo
) : RequestFinishedInfo() {
    /**
     * An empty originUrl falls back to the URL that Cronet recorded for the request.
     */
    override fun getUrl(): String? {
        return if (TextUtils.isEmpty(originUrl)) {
            finishInfo.url
        } else {
            originUrl
        }
    }

    fun ignoreReportSample(): Boolean {
        return ignoreReportSample
    }

    fun isPersist(): Boolean {
        return persist
    }

    override fun getMetrics(): Metrics? {
        return finishInfo.metrics
    }

    override fun getFinishedReason(): Int {
        return finishInfo.finishedReason
    }

    override fun getResponseInfo(): UrlResponseInfo? {
        return finishInfo.responseInfo
    }

    override fun getException(): CronetException? {
        return finishInfo.exception
    }

    override fun getAnnotations(): Collection<Any?>? {
        return finishInfo.annotations
    }

    override fun getRequestHeaders(): ArrayList<MutableMap.MutableEntry<String, String>>? {
        return finishInfo.requestHeaders
    }

}
