/*
 * Sends HTTP requests through Cronet and reports the outcome to a callback. sendReq opens a
 * connection, launches sendReqInternal on the module's executor scope and registers an FNNetJob
 * under a fresh trace id with CronetJobManager. sendReqInternal awaits cronetSend, which sets
 * headers, method, body, network binding and an optional metrics listener, then waits for the
 * response code and wraps the outcome in Result. Each path then removes the job by trace id and
 * hands its callback the body text or an error, cancelling the connection on failure.
 */
package com.yy.fastnet.persist

import com.yy.fastnet.FastNet
import com.yy.fastnet.cronetjob.CronetJobManager
import com.yy.fastnet.cronetjob.FNNetJob
import com.yy.fastnet.cronetjob.Result
import com.yy.fastnet.interceptor.CronetNetworkingModule
import com.yy.fastnet.util.Util

import app.log.DualLogFacade

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

import org.chromium.net.CronetEngine
import org.chromium.net.RequestFinishedInfo
import org.chromium.net.urlconnection.CronetHttpURLConnection

class FNNetMgr constructor(private val engine: CronetEngine) {

    /**
     * Runs the blocking exchange inside suspendCancellableCoroutine and resumes once: Success
     * holding the connection after the response code has been read, or Failure(-1, message) for
     * any exception thrown while configuring, writing or connecting.
     */
    suspend fun cronetSend(
        traceId: String,
        connection: CronetHttpURLConnection,
        url: String,
        params: String?,
        method: RequestMethod,
        header: Map<String, String>?,
        metrics: Boolean,
        networkId: Long
    ): Result<CronetHttpURLConnection> {
        return suspendCancellableCoroutine { continuation ->
            try {
                // This 5000 ms read timeout is fixed here and does not depend on the
                // maxWaitMilliTime passed to sendReq.
                connection.readTimeout = 5000
                connection.instanceFollowRedirects = true
                connection.addRequestProperty("x-traceid", traceId)
                connection.bindToNetwork(networkId)
                // hs labels the request for logging and metrics: the caller's fast-net-hs header
                // if present, otherwise "url" followed by the signed hash of the URL string.
                val hs = header?.get("fast-net-hs") ?: "url${url.hashCode()}"
                DualLogFacade.debug(TAG, "cronetSend traceid=${traceId}, hs=$hs, networkId=$networkId path=${URL(url).path}")
                if (metrics) {
                    var metricsListener: RequestFinishedInfo.Listener? =
                        FastNet.requestFinishListenerWrap(traceId, hs, FastNet.metricsListener)
                    // Picks the wrapper by URL: any URL containing "ping" gets the ping wrapper
                    // keyed by the host and IP headers, which are empty strings when absent. An
                    // https URL on the fetch-config host gets the config wrapper. All others keep
                    // the plain metrics wrapper, and the ping check wins if both match.
                    metricsListener = if (url.contains("ping")) {
                        val hostName = header?.get("fast-net-hs") ?: ""
                        val ips = header?.get("fast-net-ips") ?: ""
                        val hiHash = HostIPHash(hostName, ips)
                        FNProxyManager.pingFinishListenerWrap(networkId, traceId, hiHash, metricsListener)
                    } else if(url.startsWith("https://${FNProxyOption.getFetchConfigHost()}")){
                        FNProxyManager.fetchConfigFinishListenerWrap(networkId, traceId, metricsListener)
                    } else{
                        metricsListener
                    }
                    connection.requestFinishedListener = metricsListener
                }
                // Every caller header is added after x-traceid, so fast-net-hs and fast-net-ips
                // are also sent to the server.
                header?.forEach {
                    connection.addRequestProperty(it.key, it.value)
                }
                connection.requestMethod = method.name
                // Only POST turns on doOutput; the body below is written whenever params is
                // non-null, encoded as UTF-8 by toByteArray.
                if (method == RequestMethod.POST) {
                    connection.doOutput = true
                }
                params?.let {
                    connection.getOutputStream()?.let { outputStream ->
                        outputStream.write(params.toByteArray())
                        outputStream.flush()
                        outputStream.close()
                    }
                }
                connection.connect()
                //发起请求
                connection.responseCode
                continuation.resume(Result.Success(connection))
            } catch (e: Exception) {
                DualLogFacade.info(TAG, "cronetSend url=$url failed! $e")
                continuation.resume(Result.Failure(-1, "cronetSend exception: $e"))
            }
        }
    }

    /**
     * Nothing is returned; the outcome arrives through callBack. URL parsing and openConnection
     * run outside runCatching, so their exceptions reach the caller, while failures in launch or
     * addJob are only logged and no callback fires.
     */
    fun sendReq(
        url: String,
        maxWaitMilliTime: Long = DEFAULT_TIME_OUT,
        params: String?,
        method: RequestMethod,
        header: Map<String, String>?,
        metrics: Boolean,
        networkId: Long,
        callBack: NetCallBack?,
    ) {
        val traceId = Util.genTraceid()
        DualLogFacade.debug(TAG, "sendReq traceId: $traceId")
        val connect = engine.openConnection(URL(url)) as CronetHttpURLConnection
        runCatching {
            mScope.launch {
                sendReqInternal(traceId, connect, url, params, method, header, metrics, networkId)
            }.run { CronetJobManager.addJob(traceId, FNNetJob(System.currentTimeMillis(),traceId, connect ,maxWaitMilliTime, this, callBack)) }
            Unit
        }.onFailure {
            DualLogFacade.info(TAG, "sendReq traceId=${traceId}, sendReq exception=$it")
        }
    }

    suspend fun sendReqInternal(traceId: String,
                                connection: CronetHttpURLConnection,
                                url: String,
                                params: String?,
                                method: RequestMethod,
                                header: Map<String, String>?,
                                metrics: Boolean,
                                networkId: Long) {
        val result = cronetSend(traceId, connection, url, params, method, header, metrics, networkId)
        DualLogFacade.info(TAG,"cronetSend response traceId=${traceId}, result=$result")
        // The job is taken out of the manager before reporting, so this path calls the callback at
        // most once; if no job is registered, nothing is reported.
        if (result is Result.Failure) {
            (CronetJobManager.removeJob(traceId) as? FNNetJob)?.let {
                //任务结束反馈
                it.callback?.onFail(result.errorCode, "sendReqInternal failure: ${result.errorMessage}")
                //取消正在进行的请求
                it.connect.cancel()
            }
            return
           }
        val respConnect = (result as Result.Success<CronetHttpURLConnection>).value

        // Removed once here so that both the success branch and the catch below work with the same
        // job instance.
        val job = CronetJobManager.removeJob(traceId) as? FNNetJob
        try {
            DualLogFacade.info(TAG, "sendReqInternal traceId=${traceId}, responseCode=${respConnect.responseCode}")
            // A missing job, or no callback while the stream is absent, ends up in the catch below
            job?.let {
                val callback = it.callback
                // Only 200 counts as success; any other code, including other 2xx codes, goes to
                // onFail with the error body text, and a missing stream yields an empty string.
                if (respConnect.responseCode == HttpURLConnection.HTTP_OK) {
                    respConnect.inputStream?.let { inputStream ->
                        callback?.onSuccess(respConnect.headerFields, read(inputStream))
                        inputStream.close()
                    } ?: run {
                        callback?.onSuccess(respConnect.headerFields, "")
                    }
                } else {
                    respConnect.errorStream?.let { errorStream ->
                        callback?.onFail(respConnect.responseCode, read(errorStream))
                        errorStream.close()
                    } ?: run {
                        callback?.onFail(respConnect.responseCode, "")
                    }
                }
            } ?: run {
                throw RuntimeException("job is null")
            }
        } catch (e: Exception) {
            DualLogFacade.info(TAG, "sendReqInternal response exception: $e")
            // Exceptions from reading the body or from the callbacks also land here, so if
            // onSuccess throws, onFail is then called on the same callback.
            job?.let {
                it.callback?.onFail(-1, "sendReqInternal traceId=${traceId} exception: $e")
                //取消正在进行的请求
                it.connect.cancel()
            }
        }
    }

    /**
     * Read from CronetNetworkingModule.executor on every access rather than stored in this
     * instance.
     */
    private val mScope: CoroutineScope
        get() = CronetNetworkingModule.executor

    companion object {
        /**
         * Default maximum wait in milliseconds that goes into FNNetJob when sendReq gets no value.
         */
        const val DEFAULT_TIME_OUT: Long = 8000
        private const val TAG = "FastNet-FNNetMgr"
    }

    @Throws(IOException::class)
    private fun read(inputStream: InputStream): String {
        val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
        val stringBuilder = StringBuilder()
        var line: String?
        while (reader.readLine().also { line = it } != null) {
            stringBuilder.append(line)
            stringBuilder.append('\n')
        }
        return stringBuilder.toString()
    }
}
