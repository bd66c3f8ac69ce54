/*
 * Runs HttpOperation requests through a replaceable IHttpRunner and hands each reply to its
 * operation at most once. execute builds an HttpRequest from the operation, registers a
 * per-request RequestListener in a shared set, dispatches the request and starts timing under the
 * listener's hash code. When the runner calls back, the listener must still be in the set for the
 * operation to receive the reply. release empties the set, so later replies are reported but not
 * processed. Changes to the set go through the object's lock.
 */
package tv.athena.live.streambase.http

import net.jalvovia.BodyBytes
import net.jalvovia.HttpError
import net.jalvovia.HttpRequest
import logging.loge
import logging.logi
import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil
import tv.athena.live.streambase.http.concrete.HttpResponseListener
import tv.athena.live.streambase.http.concrete.HttpRetry
import tv.athena.live.streambase.http.concrete.IHttpRunner
import tv.athena.live.streambase.http.concrete.RequestBody
import tv.athena.live.streambase.http.concrete.UrlConnectionHttpRunner
import tv.athena.live.streambase.services.core.Pack
import tv.athena.live.streambase.services.core.Unpack

/**
 * Http请求管理类，用来处理http请求的调度。
 */
internal object HttpManager {

    private const val TAG = "HttpManager"

    // 外部注入的http执行者（未注入时用 UrlConnectionHttpRunner）。
    private var runner: IHttpRunner? = UrlConnectionHttpRunner()

    private val listeners = HashSet<HttpResponseListener>()

    /**
     * 发起一个Http请求
     */
    fun execute(operation: HttpOperation?) {
        if (operation == null) {
            loge(TAG, "null operation")
            return
        }
        val request = buildRequest(operation)
        val listener = RequestListener(operation)
        logi(TAG, "launch url:${operation.url}, method:${operation.method}, listener:${listener}")
        // The listener is registered before dispatch so that a callback from the runner finds it
        // in the set.
        synchronized(this) {
            listeners.add(listener)
        }
        dispatch(request, listener)
        SMHttpReportUtil.onRequest(operation.reportType, listener.hashCode().toString())
    }

    /**
     * 清理当前还在等待回包的请求记录
     */
    fun release() {
        logi(TAG, "leave, set size:${listeners.size}")
        synchronized(this) {
            listeners.clear()
        }
        SMHttpReportUtil.cleanRecords()
    }

    fun setRunner(runner: IHttpRunner) {
        logi(TAG, "setIHttpRunner:$runner")
        // dispatch reads runner on each call, so only requests dispatched after this swap use the
        // new runner.
        this.runner = runner
    }

    private fun buildRequest(operation: HttpOperation): HttpRequest {
        val request = HttpRequest(operation.method)
        request.url = operation.url
        val pack = Pack()
        operation.packRequest(pack)
        val binaryData = pack.toBytes()
        // A body is attached only when packRequest wrote at least one byte; otherwise the request
        // is sent without a body.
        if (binaryData != null && binaryData.isNotEmpty()) {
            val body = RequestBody()
            body.type = RequestBody.BodyType.STREAM
            body.bytes = binaryData
            request.body = body
        }
        val headers = operation.headers
        if (headers != null && headers.isNotEmpty()) {
            request.headers.putAll(headers)
        }
        request.retry = HttpRetry(0, 0)
        return request
    }

    /**
     * 来自外部的回包，先判断是否需要处理该回包
     */
    private fun shouldProcess(listener: HttpResponseListener): Boolean {
        synchronized(this) {
            // remove returns true only for the first callback of a registered listener, so a
            // second callback, or one that arrives after release(), is ignored.
            if (listeners.remove(listener)) {
                return true
            }
            logi(TAG, "shouldProcessResponse ignore response, listener:$listener")
        }
        return false
    }

    fun dispatch(request: HttpRequest?, listener: HttpResponseListener?) {
        // A listener whose reply never comes stays until release().
        runner?.execute(request, listener)
    }

    /**
     * http请求的回调listener
     */
    class RequestListener constructor(private val operation: HttpOperation) : HttpResponseListener {

        override fun onSuccess(response: BodyBytes?) {
            logi(TAG,
                    "launch onReceiveResponse, url:${operation.url}, method:${operation.method}")

            val process = shouldProcess(this)

            if (process) {
                // A null response or null data reaches processResponse as a null Unpack and is
                // reported as a failure.
                val unpack = response?.data?.let {
                    Unpack(it)
                }
                operation.processResponse(0, unpack)
            }

            SMHttpReportUtil.onResponse(response?.data != null, operation.reportType, hashCode().toString())
        }

        override fun onError(error: HttpError?) {
            logi(TAG, "launch onRequestError:$error, url:${operation.url}, " +
                    "method:${operation.method}")

            val process = shouldProcess(this)

            if (process) {
                // Errors pass code 0 with a null Unpack, so the operation sees the same input as a
                // success with no data.
                operation.processResponse(0, null)
            }
            SMHttpReportUtil.onResponse(false, operation.reportType, hashCode().toString())
        }

    }
}
