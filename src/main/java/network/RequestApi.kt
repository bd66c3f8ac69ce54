/*
 * Declares the app's network calls. Every call except getHttpClient and splitString suspends and
 * wraps its outcome in ApiResult. Most take a URL, optional parameter or header maps, and a Class
 * that fixes the result type T.
 */
package network

import kmp.athena.api.ApiResult
import okhttp3.OkHttpClient
import okhttp3.RequestBody

interface RequestApi {
    /**
     * params defaults to null, so a call may pass only url and clazz.
     */
    suspend fun  <T> request(
        url: String,
        params: Map<String?, Any?>? = null,
        clazz: Class<T>,
    ): ApiResult<T>

    suspend fun <T> getWithHeaders(
        url: String,
        params: Map<String?, Any?>? = null,
        headers: Map<String?, Any?>?,
        clazz: Class<T>,
    ): ApiResult<T>

    suspend fun <T> getList(url: String, sync: Map<String?, Any?>?, gson: Class<T>): ApiResult<List<T>>

    /**
     * Same shape as getList, with an extra headers map.
     */
    suspend fun <T> getPagedList(
        url: String,
        sync: Map<String?, Any?>?,
        headers: Map<String?, Any?>?,
        gson: Class<T>
    ): ApiResult<List<T>>

    suspend fun getString(url: String, requestType: String?, params: Map<String?, Any?>?): ApiResult<String>

    suspend fun <T> getCustom(url: String, sync: Map<String?, Any?>? = null, gson: Class<T>): ApiResult<T>

    /**
     * Builds its T with transform, a function of a nullable String, instead of a Class.
     */
    suspend fun <T> uploadFile(
        url: String,
        fileName: String,
        fileType: String?,
        requestBody: RequestBody,
        header: Map<String, String>?,
        transform: (String?) -> T?
    ): ApiResult<T>

    suspend fun getText(url: String, queryParams: Map<String, Any?>?, header: Map<String, Any?>?): ApiResult<String>

    /**
     * R is the type of body, and clazz fixes the result type T.
     */
    suspend fun <R, T> postObject(url: String, body: R, clazz: Class<T>): ApiResult<T>

    suspend fun <R, T> postBody(
        url: String,
        body: R,
        queryParams: Map<String?, Any?>?,
        clazz: Class<T>
    ): ApiResult<T>

    /** Returns the underlying OkHttp client. */
    fun getHttpClient(): OkHttpClient

    suspend fun postBytes(url: String, body: ByteArray, queryParams: Map<String?, Any?>?): ApiResult<String>

    /**
     * A plain, non-suspending helper that returns a non-null array.
     */
    fun splitString(s: String?, end: Boolean): Array<String>
}
