/*
 * Singleton RequestApi that sends the app's HTTP calls through lazily built OkHttp clients and
 * resolves host names through a gslb HttpDnsService. Typed GET methods go through getInternal to
 * getText, and typed POST methods go through postInternal to getString. Those two and postBytes
 * add the headers from commonParams, then suspend in executeRequest until ContinuationCallback
 * resumes with an ApiResult<String>, which transformResult parses with Gson. Both clients resolve
 * names through lookupIps, which tries gslb first and the system resolver second. The first DNS
 * lookup or setPrivacyAgreed, whichever comes first, creates the gslb service. enqueueGet and
 * uploadFile enqueue on the main client directly and skip the common headers.
 */
package com.yy.apptemplate.host.http

import kmp.athena.api.ContinuationHolder

import android.os.Process
import appcontext.AppContextHolder
import env.DebugSwitch
import app.log.DualLogFacade
import app.util3.SdkConfig2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.yy.apptemplate.host.HostInjects
import com.yy.apptemplate.host.PluginHostService
import com.yy.gslbsdk.HttpDnsService
import com.yy.hiidostatis.api.WellatoSDK
import kmp.athena.api.ApiResult
import kotlinx.coroutines.suspendCancellableCoroutine
import network.RequestApi
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor

object HttpServiceImpl : RequestApi {

    private const val logTag = "HttpService"

    /**
     * One Gson instance serves every serialization and parse in this object.
     */
    private val gson = Gson()

    // 域名管理拦截器
    private val domainInterceptor = DomainInterceptor()

    // 上报拦截器
    private val reportInterceptor = HttpReportInterceptor()

    /**
     * lazy uses its default synchronized mode, so concurrent first calls still build a single
     * client.
     */
    private val clientLazy = lazy {
        createClient()
    }

    /**
     * Shares domainInterceptor with the main client but has no logging, report or network
     * interceptor; nothing in this object sends requests through it.
     */
    private val dnsClientLazy = lazy {
        createDnsClient()
    }

    /**
     * Created on first use by a DNS lookup or setPrivacyAgreed; the synchronized lazy keeps it to
     * one instance even when several threads resolve at once.
     */
    private val gslbServiceLazy = lazy {
        createGslbService()
    }

    override fun getHttpClient(): OkHttpClient {
        return clientLazy.value
    }

    fun getDnsClient(): OkHttpClient {
        return dnsClientLazy.value
    }

    fun getGslbService(): HttpDnsService {
        return gslbServiceLazy.value
    }

    private fun createClient(): OkHttpClient {
        // Application interceptors run in the order they are added, so the logging interceptor
        // sees each request before domainInterceptor, reportInterceptor and ExampleHostRedirect
        // act on it, and sees the response after they have. The network interceptor wraps each
        // actual network exchange.
        val builder = OkHttpClient().newBuilder()
        // log拦截器
        val logInterceptor = HttpLoggingInterceptor {
            logMessage(it)
        }
        // BODY logs headers and bodies, so it is limited to debug builds; NONE makes the
        // interceptor log nothing.
        logInterceptor.level = if (DebugSwitch.isDebug()) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return builder
            .addInterceptor(logInterceptor)
            .addInterceptor(domainInterceptor)
            .addInterceptor(reportInterceptor)
            .addInterceptor(ExampleHostRedirect())
            .addNetworkInterceptor(OkHttpStateExceptionInterceptor())
            .dns(DnsResolverLookup())
            .build()
    }

    private fun logMessage(it: String) {
        // Lines of 1000 characters or more are dropped, not truncated, so large debug bodies never
        // reach the log.
        if (it.length < 1000) {
            DualLogFacade.info(logTag, it)
            return
        }
    }

    /**
     * Same domain and redirect handling as the main client, and DnsResolverFallback resolves
     * exactly as DnsResolverLookup does.
     */
    private fun createDnsClient(): OkHttpClient {
        val builder = OkHttpClient().newBuilder()
        // 域名管理拦截器
        return builder
            .addInterceptor(domainInterceptor)
            .addInterceptor(ExampleHostRedirect())
            .dns(DnsResolverFallback())
            .build()
    }

    private fun createGslbService(): HttpDnsService {
        DualLogFacade.info(
            "HttpService-gslb",
            "init gslb in process: ${Process.myPid()}"
        )
        // The hdid is read once here for getService; commonParams reads it again on every request.
        val hdid = WellatoSDK.instance().getHdid(AppContextHolder.getContext())
        val gslbService = HttpDnsService.getService(
            AppContextHolder.getContext(),
            "YOUR_GSLB_APP_ID",
            null,
            hdid,
            false
        )
        gslbService.setNetworkStatus(3)
        gslbService.setHttpsEnable(true)
        val preHosts = arrayListOf(
            "host-01.example",
            "host-02.example",
            "host-03.example",
            "host-04.example",
            "host-05.example",
            "host-06.example",
            "host-07.example",
            "host-08.example",
            "host-09.example",
            "host-10.example",
            "host-11.example"
        )
        gslbService.setPreResolveHosts(preHosts)
        // Both gslb callbacks only log; the statistics and events are not used anywhere else.
        gslbService.setGslbStatistic { map ->
            onGslbStats(map)
        }
        gslbService.setGslbEventMessager { message ->
            onGslbEvent(message)
        }
        return gslbService
    }

    private fun onGslbStats(map: Map<*, *>?) {
        DualLogFacade.info(
            "HttpService-gslb",
            "stat map: $map"
        )
    }

    private fun onGslbEvent(event: String) {
        DualLogFacade.info(
            "HttpService-gslb",
            event
        )
    }

    /**
     * Reads a BaseNetData envelope and returns its data field. A missing data field throws at the
     * !! in parseNetDataValue, which transformResult turns into a parse Failure.
     */
    override suspend fun <T> getWithHeaders(
        url: String,
        params: Map<String?, Any?>?,
        headers: Map<String?, Any?>?,
        clazz: Class<T>
    ): ApiResult<T> {
        return getInternal(url, params.entriesSet(), headers.entriesSet()) { jsonValue ->
            parseNetDataValue(clazz, jsonValue)
        }
    }

    /**
     * The body is sent as JSON, and params go out as request headers. The whole response is parsed
     * as clazz, with no envelope unwrapped.
     */
    override suspend fun <R, T> postBody(
        url: String, body: R, params: Map<String?, Any?>?, clazz: Class<T>
    ): ApiResult<T> {
        return postInternal(url, body, params) { jsonValue ->
            parseJsonValue(clazz, jsonValue)
        }
    }

    /**
     * Sends the bytes as a PUT body with no content type. Caller headers follow the common ones,
     * and because addHeader appends, a caller header with the same name as a common one is sent
     * twice instead of replacing it.
     */
    override suspend fun postBytes(
        url: String, bytes: ByteArray, headerMap: Map<String?, Any?>?
    ): ApiResult<String> {
        val headers = headerMap.entriesSet()
        DualLogFacade.info(logTag, "put, url: $url, headers: $headers")
        val builder = Request.Builder().put(bytes.toRequestBody()).url(url)
        addCommonParams(builder)
        headers?.forEach { (k: String, v: Any) ->
            builder.addHeader(
                k,
                v.toString()
            )
        }
        val result = executeRequest(builder)
        DualLogFacade.info(logTag, "put, url: $url, headers: $headers, result: $result")
        return result
    }

    /**
     * POSTs body as application/json and sends a null body as empty. paramMap entries become
     * request headers, not form fields or query parameters.
     */
    override suspend fun getString(
        url: String, body: String?, paramMap: Map<String?, Any?>?
    ): ApiResult<String> {
        val params = paramMap.entriesSet()
        val postBody = body ?: ""
        DualLogFacade.info(
            logTag, "post, url: $url, params: $postBody , headers: $params"
        )
        val builder = Request.Builder()
            .post(postBody.toRequestBody("application/json".toMediaType()))
            .url(url)
        addCommonParams(builder)
        params?.forEach { (k: String, v: Any) ->
            builder.addHeader(
                k,
                v.toString()
            )
        }
        val result = executeRequest(builder)
        DualLogFacade.info(
            logTag,
            "get, url: $url, params: $postBody, result: $result"
        )
        return result
    }

    override suspend fun getText(
        url: String, paramMap: Map<String, Any?>?, headerMap: Map<String, Any?>?
    ): ApiResult<String> {
        val params = paramMap.entriesSet()
        val headers = headerMap.entriesSet()
        val urlFailure = ApiResult.Failure(errorMsg = "请求失败: 参数错误")
        // toHttpUrlOrNull gives null for anything that is not an absolute http or https URL, so a
        // relative path returns urlFailure without any request being sent.
        val httpUrl = url.toHttpUrlOrNull() ?: return urlFailure
        val httpBuilder = httpUrl.newBuilder() ?: return urlFailure
        // Parameters are encoded and appended after any query already in url. For example, a url
        // ending in ?x=1 with paramMap {y: 2} ends in ?x=1&y=2.
        params?.forEach { (k: String, v: Any) ->
            httpBuilder.addQueryParameter(
                k,
                v.toString()
            )
        }
        val requestUrl = httpBuilder.build() ?: return urlFailure
        val builder = Request.Builder().get().url(requestUrl)
        addCommonParams(builder)
        headers?.forEach { (k: String, v: Any) ->
            builder.addHeader(
                k,
                v.toString()
            )
        }
        val result = executeRequest(builder)
        DualLogFacade.info(
            logTag,
            "get, url: $url, params: $params , headers: $headers , result: $result"
        )
        return result
    }

    /**
     * Same path as postBody, without extra headers.
     */
    override suspend fun <R, T> postObject(
        url: String, body: R, clazz: Class<T>
    ): ApiResult<T> {
        return postInternal(url, body, null) { jsonValue ->
            parseJsonObject(clazz, jsonValue)
        }
    }

    /**
     * Uses the no-argument HttpDnsService.getService() rather than gslbServiceLazy. It returns
     * only mIps, not the separate v4 and v6 arrays that lookupIps reads.
     */
    override fun splitString(host: String?, useHttp: Boolean): Array<String> {
        val dnsResultInfo = HttpDnsService.getService().getIpsByHostAsync(host, useHttp)
        return dnsResultInfo.mIps
    }

    fun setPrivacyAgreed(agree: Boolean) {
        DualLogFacade.info(
            "HttpService-gslb",
            "set privacy agree: $agree"
        )
        // If no lookup has created the gslb service yet, this call creates it.
        getGslbService().setAgreePrivacyPolicy(agree)
    }

    /**
     * Reads a BaseNetListData envelope. A missing data list gives Success with an empty list, not
     * a Failure.
     */
    override suspend fun <T> getPagedList(
        url: String, params: Map<String?, Any?>?, headers: Map<String?, Any?>?, clazz: Class<T>
    ): ApiResult<List<T>> {
        return getInternal(url, params.entriesSet(), headers.entriesSet()) { jsonValue ->
            parseListData(clazz, jsonValue)
        }
    }

    // Resolves through gslb; falls back to the system resolver when gslb has no address
    @Throws(UnknownHostException::class)
    fun lookupIps(hostname: String): List<InetAddress> {
        // Only mIpsV4 and mIpsV6 decide the outcome; mIps is only logged.
        val dnsInfo = getGslbService().getIpsByHost(hostname)
        DualLogFacade.info(
            "HttpService-gslb",
            "[gslb_test_check]" + "hostname: $hostname, ip from gslb, ips:${dnsInfo.mIps.toList()}, ipv4: ${dnsInfo.mIpsV4.toList()}, ipv6:${dnsInfo.mIpsV6.toList()}"
        )
        val hostIps: MutableList<String?> = ArrayList()
        if (dnsInfo.mIpsV4.isEmpty() && dnsInfo.mIpsV6.isEmpty()) {
            DualLogFacade.error(
                "HttpService-gslb",
                "gslb fail to get ip from hostname: $hostname, try to use Dns.SYSTEM.lookup"
            )
            return try {
                val ips = Dns.SYSTEM.lookup(hostname)
                DualLogFacade.info("HttpService-gslb", "get ip from system dns: $ips")
                ips
            } catch (e: IllegalArgumentException) {
                // The system lookup's IllegalArgumentException is rethrown as the
                // UnknownHostException this method declares, which is the exception OkHttp's Dns
                // contract expects.
                throw UnknownHostException(e.message)
            }
        }
        // IPv6 entries come before IPv4. For example, v6 [a] and v4 [b, c] give [a, b, c].
        hostIps.addAll(dnsInfo.mIpsV6.toList())
        hostIps.addAll(dnsInfo.mIpsV4.toList())
        DualLogFacade.info(
            "HttpService-gslb",
            "hostname: $hostname, ip get from gslb: $hostIps"
        )
        // getByName parses an IP literal without another DNS query.
        return hostIps.map { ip -> InetAddress.getByName(ip) }
    }

    /**
     * Same as getPagedList with no extra headers.
     */
    override suspend fun <T> getList(
        url: String, params: Map<String?, Any?>?, clazz: Class<T>
    ): ApiResult<List<T>> {
        return getPagedList(url, params, null, clazz)
    }

    /**
     * Sends params as a form-encoded POST on the main client, without the common headers. Results
     * arrive through ResponseCallback on OkHttp's callback thread, not in a coroutine.
     */
    fun enqueueGet(
        url: String,
        params: Map<String, String>,
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val formBody = FormBody.Builder()
        params.forEach { (key, value) ->
            formBody.add(key, value)
        }
        val body = Request.Builder()
            .post(formBody.build())
            .url(url)
            .build()
        getHttpClient().newCall(body).enqueue(ResponseCallback(onError, onSuccess))
    }

    override suspend fun <T> uploadFile(
        url: String,
        name: String,
        fileName: String?,
        body: RequestBody,
        params: Map<String, String>?,
        transform: (String?) -> T?
    ): ApiResult<T> {
        // The file part comes first, then one text part for each params entry.
        val multiBody: MultipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(name, fileName, body)
            .also {
                params?.forEach { (k, v) ->
                    it.addFormDataPart(k, v)
                }
            }
            .build()
        val request = Request.Builder()
            .url(url)
            .post(multiBody)
            .build()
        // Suspends until ResultCallback resumes. Unlike executeRequest, any status other than 200
        // comes back as a Failure carrying that code.
        val result: ApiResult<T> = suspendCancellableCoroutine { continuation ->
            val holder = ContinuationHolder(continuation)
            getHttpClient().newCall(request)
                .enqueue(ResultCallback(holder) {
                    @Suppress("UNCHECKED_CAST")
                    transform(it) as T
                })
        }
        DualLogFacade.info(
            logTag,
            "upload file: $fileName,  url: $url, params: $params, result: $result"
        )
        return result
    }

    /**
     * Parses the whole body as clazz, with no envelope and no extra headers. Gson returns null for
     * an empty body, and transformResult reports that as a parse failure.
     */
    override suspend fun <T> getCustom(
        url: String,
        params: Map<String?, Any?>?,
        clazz: Class<T>
    ): ApiResult<T> {
        return getInternal(url, params.entriesSet(), null) { jsonValue ->
            parseRawObject(clazz, jsonValue)
        }
    }

    /**
     * Unwraps the data field of a BaseNetData envelope, like getWithHeaders but without caller
     * headers.
     */
    override suspend fun <T> request(
        url: String, params: Map<String?, Any?>?, clazz: Class<T>
    ): ApiResult<T> {
        return getInternal(url, params.entriesSet(), null) { jsonValue ->
            parseNetData(clazz, jsonValue)
        }
    }

    /**
     * The entries with both a key and a value; the interface lets callers pass nulls in either.
     */
    private fun Map<out String?, Any?>?.entriesSet(): Map<String, Any>? =
        this?.entries?.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }?.toMap()

    /**
     * Built fresh for each request, so every call reads the current hdid, channel and versions.
     * addCommonParams sends these as headers, never as query parameters.
     */
    private fun commonParams(): MutableMap<String, Any> {
        val commonParams = mutableMapOf<String, Any>()
        commonParams["hdid"] = WellatoSDK.instance().getHdid(AppContextHolder.getContext())
        commonParams["stype"] = "1"
        commonParams["compAppid"] = SdkConfig2.getChannel()
        commonParams["version"] = PluginHostService.getPluginVersion()
        commonParams["unionVersion"] = "0"
        commonParams["hostId"] = SdkConfig2.getAppId()
        commonParams["hostName"] = SdkConfig2.getAppName()
        commonParams["hostVersion"] = HostInjects.injects.versionInfo.getVersion()
        commonParams["anchorScene"] = "0"
        commonParams["channel"] = HostInjects.injects.versionInfo.platformName()
        return commonParams
    }

    /**
     * Only logs, then hands off to getText, where params become query parameters.
     */
    private suspend fun <T> getInternal(
        url: String,
        params: Map<String, Any>?,
        headers: Map<String, Any>? = null,
        transform: (String) -> T
    ): ApiResult<T> {
        DualLogFacade.info(logTag, "get, url: $url, params: $params , headers: $headers")
        val result = getText(url, params, headers)
        return transformResult(result, transform)
    }

    /**
     * Gson writes a null body as the text null rather than throwing. Any serialization exception
     * returns Failure with code -1 before a request is made.
     */
    private suspend fun <R, T> postInternal(
        url: String,
        body: R,
        params: Map<String?, Any?>? = null,
        transform: (String) -> T
    ): ApiResult<T> {
        val postBody = try {
            gson.toJson(body)
        } catch (e: Exception) {
            return ApiResult.Failure(-1, e.localizedMessage, e)
        }
        val result = getString(url, postBody, params)
        return transformResult(result, transform)
    }

    private fun <T> transformResult(
        result: ApiResult<String>,
        transform: (String) -> T
    ): ApiResult<T> {
        // Only a Success is parsed; a Failure passes through unchanged, keeping its code and
        // throwable.
        return when (result) {
            is ApiResult.Success -> {
                // a parse that yields null is reported as a parse failure too
                val parsed = runCatching {
                    transform(result.value)
                }
                val value = parsed.getOrNull()
                if (value != null) {
                    ApiResult.Success(value)
                } else {
                    // throwable is null when the parse returned null, and is the thrown exception
                    // otherwise, such as the NullPointerException from data!! in parseNetData.
                    ApiResult.Failure(errorMsg = "解析失败", throwable = parsed.exceptionOrNull())
                }
            }
            is ApiResult.Failure -> result
        }
    }

    /**
     * Each call builds a new Request from the builder and always uses the main client.
     * ContinuationCallback resumes with Success for any readable body, whatever the HTTP status.
     */
    private suspend fun executeRequest(builder: Request.Builder): ApiResult<String> {
        return suspendCancellableCoroutine { continuation ->
            val continuationHolder = ContinuationHolder(continuation)
            getHttpClient().newCall(builder.build()).enqueue(ContinuationCallback(continuationHolder))
        }
    }

    private fun addCommonParams(builder: Request.Builder) {
        commonParams().forEach { (key, value) ->
            builder.addHeader(key, value.toString())
        }
    }

    private fun <T> parseNetData(clazz: Class<T>, jsonValue: String): T {
        // getParameterized builds the type BaseNetData<clazz>, so Gson can fill the generic data
        // field. A missing or null data throws from the !!.
        val type = TypeToken.getParameterized(BaseNetData::class.java, clazz).type
        val netData: BaseNetData<T> = gson.fromJson(jsonValue, type)
        return netData.data!!
    }

    /**
     * Same steps as parseNetData.
     */
    private fun <T> parseNetDataValue(clazz: Class<T>, jsonValue: String): T {
        val valueType = TypeToken.getParameterized(BaseNetData::class.java, clazz).type
        val dataObject: BaseNetData<T> = gson.fromJson(jsonValue, valueType)
        return dataObject.data!!
    }

    /**
     * Gson maps the top-level JSON straight onto clazz.
     */
    private fun <T> parseRawObject(clazz: Class<T>, jsonValue: String): T {
        return gson.fromJson(jsonValue, clazz)
    }

    /**
     * Same as parseRawObject.
     */
    private fun <T> parseJsonValue(clazz: Class<T>, jsonValue: String): T {
        return gson.fromJson(jsonValue, clazz)
    }

    /**
     * Same as parseRawObject.
     */
    private fun <T> parseJsonObject(clazz: Class<T>, jsonValue: String): T {
        return gson.fromJson(jsonValue, clazz)
    }

    private fun <T> parseListData(clazz: Class<T>, jsonValue: String): List<T> {
        // An absent or null data array yields an empty list, so a Success here never signals
        // missing data.
        val listType = TypeToken.getParameterized(BaseNetListData::class.java, clazz).type
        val listData: BaseNetListData<T> = gson.fromJson(jsonValue, listType)
        val entities = listData.data
        return if (entities == null) emptyList<T>() else entities
    }
}
