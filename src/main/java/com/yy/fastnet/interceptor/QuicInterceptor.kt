/*
 * An OkHttp interceptor that tries to send each request over a Cronet connection and turns
 * Cronet's status, headers and body stream into an OkHttp Response. It falls back to chain.proceed
 * in several cases: the engine is absent, the host whitelist rejects the host, the request is a
 * websocket upgrade, Cronet throws, the status is 300–310, or the dispatch path returns anything
 * but 200. When the URL is https and the host's proxy yields an IP hash, the request goes to a
 * dispatch URL. The original host, port, path and hash then travel in fast-net-* headers;
 * otherwise the original URL is opened directly. The builder given at construction is read once,
 * under a lock, to copy its redirect setting, and is then dropped.
 */
package com.yy.fastnet.interceptor

import android.text.TextUtils

import com.yy.fastnet.FastNet
import com.yy.fastnet.netstack.EnvVar
import com.yy.fastnet.persist.FNProxy
import com.yy.fastnet.persist.FNProxyManager
import com.yy.fastnet.persist.FNProxyOption
import com.yy.fastnet.persist.cellular.cellularNetwork
import com.yy.fastnet.util.Util

import app.log.DualLogFacade

import java.io.IOException
import java.net.URL

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.RealResponseBody

import okio.BufferedSink
import okio.BufferedSource
import okio.buffer
import okio.sink
import okio.source

import org.chromium.net.NetworkException
import org.chromium.net.urlconnection.CronetHttpURLConnection

/**
 * The optional builder is only used to learn followRedirects; without one, Cronet's own redirect
 * behaviour is left untouched.
 */
class QuicInterceptor(build: OkHttpClient.Builder? = null) : Interceptor {
    private val TAG = "FastNet-QuicInterceptor"
    /**
     * Filled on the first intercepted call that consumes build, and stays null for good if no
     * builder was passed.
     */
    private var mCronetParam: CronetParam? = null
    private var build: OkHttpClient.Builder? = build
    /**
     * Each early return hands the untouched request to the next OkHttp interceptor, so Cronet's
     * answer is used only when every check passes.
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val startTimeMs = System.currentTimeMillis()
        val cronetEngine = FastNet.cronetEngine
        if (cronetEngine == null) {
            DualLogFacade.info(TAG, "fallback to ok, for cronet not initialized, url=" + request.url)
            return chain.proceed(request)
        }
        if (EnvVar.httpDnsService == null) {
            DualLogFacade.warn(TAG, "dns service is not init")
        }
        val endpoint = request.url.toUrl()
        val initConfig = EnvVar.initConfig
        // Whitelist filtering applies only when initConfig exists and enables it, and hosts must
        // match an entry exactly.
        if (initConfig != null && initConfig.enableHostWhiteList && !EnvVar.acceptableHostList.contains(endpoint.host)) {
            DualLogFacade.info(TAG, "fallback to ok, for not contain url=" + request.url)
            return chain.proceed(request)
        }
        if (isWebSocketRequest(request)) {
            DualLogFacade.info(TAG, "fallback to ok, for is a websocket request. url=" + request.url)
            return chain.proceed(request)
        }
        val traceId: String
        // A caller-supplied x-traceid is reused so logs and finish reports share the caller's id;
        // an empty header counts as absent and gets a fresh "fn-" id.
        if (!request.headers.get("x-traceid").isNullOrEmpty()) {
            traceId = request.headers.get("x-traceid")!!
        } else {
            traceId = genTraceId()
        }
        val fnProxy: FNProxy = FNProxyManager.getProxy(endpoint.host)
        val h = fnProxy.getHostIpHash(endpoint.host)
        // The dispatch path needs both https and a non-null hash for the host; plain http, or no
        // hash, keeps the original URL.
        val cronetConnectType = ("https" == endpoint.protocol && h != null)
        DualLogFacade.info(TAG, "networkId=" + fnProxy.networkId + ", fnInterceptor=" + cronetConnectType + ", traceId: " + traceId
                + ", enableHostWhiteList: " + EnvVar.initConfig?.enableHostWhiteList + ", url=" + request.url)
        val urlPath = if (TextUtils.isEmpty(endpoint.query)) endpoint.path else endpoint.path + "?" + endpoint.query
        val rpcUrl: URL
        if (cronetConnectType) {
            val tag = request.tag()
            // The request tag's string form, or an empty string when there is no tag, goes to
            // genDispatchURL along with the path.
            val tagUrl = tag?.toString() ?: ""
            rpcUrl = FNProxyOption.genDispatchURL(urlPath, tagUrl)
        } else {
            rpcUrl = endpoint
        }
        val connection = cronetEngine.openConnection(rpcUrl) as CronetHttpURLConnection
        // Only networks that cellularNetwork accepts are bound; otherwise Cronet chooses the
        // network itself.
        if (cellularNetwork(fnProxy.networkId)) {
            connection.bindToNetwork(fnProxy.networkId)
        }
        // The lock lets exactly one call build the client and clear the field; later calls see
        // build as null and reuse mCronetParam.
        synchronized(this) {
            if (build != null) {
                mCronetParam = CronetParam(build!!.build().followRedirects)
                build = null
            }
        }
        if (mCronetParam != null) {
            connection.setInstanceFollowRedirects(mCronetParam!!.followRedirects)
            DualLogFacade.verbose(TAG, "instanceFollowRedirects:" + connection.getInstanceFollowRedirects())
        }
        // Headers are copied by name, and get(name) yields only the last value of a repeated
        // header.
        for (name in request.headers.names()) {
            connection.addRequestProperty(name, request.headers.get(name))
        }
        // Set only when the caller sent none, because the copy above already carried the caller's
        // id.
        if (request.headers.get("x-traceid").isNullOrEmpty()) {
            connection.setRequestProperty("x-traceid", traceId)
        }
        priorityConfig(connection, endpoint.host)
        if (cronetConnectType) {
            connection.addRequestProperty("fast-net-domain", endpoint.host)
            connection.addRequestProperty(
                    "fast-net-port",
                    (if (endpoint.port > 0) endpoint.port else endpoint.defaultPort).toString()
            )
            connection.addRequestProperty(
                    "fast-net-uri",
                    urlPath
            )
            connection.addRequestProperty(
                    "fast-net-hs",
                    h?.hs
            )
            connection.addRequestProperty(
                    "fast-net-ips",
                    h?.ips
            )
            connection.addRequestProperty(
                    "fast-net-ignore-broken",
                    if (fnProxy.ignoreAltBroken()) "true" else "false"
            )
            DualLogFacade.info(TAG, "ipHash: " + h?.hs + ", " + h?.ips + ')')
        } else {
            val forceNewSessionConfig = EnvVar.initConfig
            if (forceNewSessionConfig != null && forceNewSessionConfig.enableForceNewSession) {
                // With force-new-session on, a nonzero random value becomes fast-net-hs; zero
                // sends nothing.
                val ipv6Random = CronetUtil.getIpv6HostRandom(endpoint.host)
                DualLogFacade.info(TAG, "ipv6Random: $ipv6Random")
                if (ipv6Random != 0L) {
                    val hsKeyStr = ipv6Random.toString()
                    connection.addRequestProperty("fast-net-hs", hsKeyStr)
                }
            }
        }
        // This branch needs force-new-session off, so the plain path sends at most one of the two
        // hs keys.
        if (!cronetConnectType) {
            val forceNewSessionConfig = EnvVar.initConfig
            if (forceNewSessionConfig == null || !forceNewSessionConfig.enableForceNewSession) {
                if (CronetUtil.getIpv6IpListHsKey(endpoint.host) != null) {
                    val hsKeyStr = CronetUtil.getIpv6IpListHsKey(endpoint.host).toString()
                    DualLogFacade.info(TAG, "short connect domain=" + endpoint.host + ", hs key=" + hsKeyStr)
                    connection.addRequestProperty("fast-net-hs", hsKeyStr)
                }
            }
        }
        connection.requestMethod = request.method
        val body = request.body
        var hasException = false
        // The finish listener carries the trace id and hash; on the dispatch path fnProxy.wrap
        // also gets the URL and a weak report.
        val listener = FastNet.requestFinishListenerWrap(traceId, h?.hs, CronetNetworkingModule.listener)
        connection.setRequestFinishedListener(
                if (cronetConnectType)
                    fnProxy.wrap(traceId, request.url.toString(), FNProxyManager.generateWeakReport(), listener)
                else listener
        )
        connection.setRetryCount(EnvVar.retryCount)

        //request body
        if (body != null) {
            // The body is written through an Okio sink, and both streams are closed before the
            // status is read.
            val contentType = body.contentType()
            if (contentType != null) {
                connection.setRequestProperty("Content-Type", contentType.toString())
            }
            connection.setRequestProperty("Content-Length", body.contentLength().toString())
            connection.doOutput = true
            connection.readTimeout = 5000
            val os = connection.outputStream
            val buffedSink: BufferedSink = os.sink().buffer()
            //写入请求body
            body.writeTo(buffedSink)
            buffedSink.flush()
            os.flush()
            buffedSink.close()
            os.close()
        }
        // Output stays enabled for POST even when there is no body.
        if ("POST" == connection.requestMethod) {
            connection.doOutput = true
        }
        var responseCode: Int
        connection.readTimeout = 5000
        try {
            // Reading responseCode sends the request and waits for it; NetworkException and other
            // IOExceptions both become -1, which forces the fallback below.
            responseCode = connection.responseCode
        } catch (e: NetworkException) {
            DualLogFacade.info(TAG, "responseCode exception, error code: " + e.errorCode)
            hasException = true
            responseCode = -1
        } catch (e: IOException) {
            DualLogFacade.info(TAG, "IOException error : $e")
            hasException = true
            responseCode = -1
        }
        DualLogFacade.info(TAG, "traceId: $traceId hasException=$hasException statusCode=$responseCode")
        // Example: 302 or 304 falls back to OkHttp, while 404 continues and is returned with the
        // error stream as body.
        if (responseCode in 300..310 || hasException) {
            DualLogFacade.info(TAG, "fallback to ok, for cronet exception, url=" + request.url)
            connection.disconnect()
            return chain.proceed(request)
        }
        if (cronetConnectType) {
            // h is non-null here because cronetConnectType required it; a 200 starts a ping at a
            // level derived from host and hash.
            if (responseCode != 200) {
                DualLogFacade.info(TAG, "fallback to ok, for proxy dispatch failure, url=" + request.url)
                connection.disconnect()
                return chain.proceed(request)
            }
            val level = fnProxy.generateHeartTaskLevel(endpoint.host, h!!.hs)
            DualLogFacade.debug(TAG, "fakePingRequest level:$level")
            fnProxy.startPing(level, h)
        }

        //Create response
        val responseBuilder: Response.Builder = Response.Builder()
                .sentRequestAtMillis(System.currentTimeMillis())
                .request(request)
                .protocol(Protocol.QUIC)
                .code(responseCode)
                .message(if (connection.responseMessage == null) "" else connection.responseMessage)

        //Process response header
        val map = connection.headerFields
        // Multi-valued headers are added one value at a time, so every value Cronet reported is
        // kept.
        for ((key, listValue) in map) {
            for (value in listValue) {
                responseBuilder.addHeader(key, value)
            }
        }

        //Process Response Body
        val `in` = if (responseCode in 200..399) connection.inputStream else connection.errorStream
        val source: BufferedSource = `in`.source().buffer()
        // The media type is the last Content-Type value, and length -1 marks the size as unknown,
        // so the body is read lazily from the Cronet stream.
        responseBuilder.body(
                RealResponseBody(
                        if (map["Content-Type"] == null) null else map["Content-Type"]?.last(),
                        -1,
                        source
                )
        )
        // Lets callers see whether the dispatch path served this response.
        responseBuilder.addHeader("cronet_connect_type", cronetConnectType.toString())
        responseBuilder.receivedResponseAtMillis(startTimeMs)
        return responseBuilder.build()
    }

    private fun isWebSocketRequest(request: Request): Boolean {
        val upgrade = request.header("Upgrade")
        // The comparison is exact and case-sensitive, so "WebSocket" does not count.
        return null != upgrade && upgrade == "websocket"
    }

    private fun priorityConfig(connection: CronetHttpURLConnection, host: String) {
        connection.setHasPriority(EnvVar.isRequestPriorityEnable)
        // The priority is looked up per host; setHasPriority decides whether it applies.
        connection.setPriority(EnvVar.getPriority(host))
    }

    private fun genTraceId(): String {
        return "fn-" + Util.genTraceid()
    }
}
