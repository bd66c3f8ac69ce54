package com.yy.mivero

import android.content.Context
import app.webauth.DataCallback
import app.webauth.ResultCallback
import com.yy.mivero.bratevik.outlet.LoginService
import com.yy.mivero.bratevik.report.ReportService

/**
 * Contract for the auth SDK. The Axis binder supplies UnionAuthSDKInner as its implementation.
 */
interface IAuthSDK {

    /**
     * 同步认证初始化登录服务
     * @param context
     * @param authParam 认证参数
     * @return true-初始化成功
     */
    fun init(context: Context, authParam: AuthParam): Boolean

    /**
     * Deprecated in favour of getAuthDataByAppId, which takes the app id explicitly. Returns null
     * when no data is available.
     */
    @Deprecated("")
    fun getAuthData(): ByteArray?

    fun getAuthDataByAppId(appid: String): ByteArray?

    fun reset()

    fun getExpireTime(): Long

    fun isAuthenticated(): Boolean

    /**
     * Nullable, so callers must handle a missing device id.
     */
    fun getDeviceId(): String?

    fun setUserAgent(userAgent: String)

    /**
     * Nullable, so callers must handle a missing cookie.
     */
    fun getCookie(): String?

    fun setAuthCallback(timeoutMode: AuthSDK.TimeoutMode)

    fun isReady(): Boolean

    /**
     * 设置Debug模式
     * @param debugMode true-Debug模式; false-非Debug模式
     */
    @Deprecated("")
    fun setDebugMode(debugMode: Boolean)

    /**
     * 设置自定义服务端环境地址
     * @param url 地址
     */
    fun setServerUrl(url: String)

    /**
     * Nullable result, so callers must handle an unresolved uri.
     */
    fun resolveUri(uri: String): String?

    fun parseAuthEvent(authData: ByteArray): AuthEvent.BaseEvent?

    /**
     * 验证Data数据
     * @param extend
     * @return
     */
    fun verifyExtend(extend: MutableMap<String, String>): Boolean

    /**
     * 获取基础数据的签名
     * @return
     */
    fun getSignature(appid: String): String?

    /**
     * 是否已登录
     */
    val isLoggedIn: Boolean

    /**
     * 获取最近一次刷新时间
     */
    fun getLastRefreshTime(): Long

    /**
     * 获取会话id
     * @return
     */
    val sessionId: String?

    /**
     * 获取平台id
     * @return
     */
    fun getPlatform(): String

    /**
     * 获取票据
     */
    val ticket: String?

    /**
     * 获取刷新票据token
     * @return
     */
    fun getRefreshToken(): String?

    /**
     * 设置调用方标识。用于区分调用方
     * @param channel - 调用方标识
     */
    fun setChannel(channel: String)

    /**
     * Deprecated with an empty message, so the annotation names no replacement.
     */
    @Deprecated("")
    fun getEncodedData(appid: String, encode: Int): ByteArray?

    fun setEventListener(eventListener: DataCallback)

    /**
     * 获取ticket
     * @param appid
     * @param uid
     * @return
     */
    fun getTicketForUid(appid: String, uid: String): String?

    fun getTokenForUid(uid: String): String?

    /**
     * 获取token
     * @param passport
     * @param appid
     * @return
     */
    fun getPassportToken(passport: String, appid: String): String?

    /**
     * 获取passport数据
     * @param passport
     * @param appid
     * @return
     */
    fun getPassportData(passport: String, appid: String): ByteArray?

    fun getServerTime(): Long

    /**
     * 回调通知
     * @param appid
     * @param clientType
     * @param cbkType
     * @param encrypt
     * @return
     */
    fun buildCallbackUrl(
        appid: String?,
        clientType: String?,
        cbkType: String?,
        encrypt: Boolean
    ): String?

    /**
     * encodeLoginData
     * @param loginData
     * @return
     */
    fun encodeLoginData(loginData: String): String?

    fun getClientInfo(appid: String): String?

    /**
     * get product data
     * @param appid
     * @param productid
     * @return
     */
    fun getProductData(appid: String, productid: String): ByteArray?

    /**
     * get product token
     * @param appid
     * @param productid
     * @return
     */
    fun getProductToken(appid: String, productid: String): String?

    /**
     * device report service
     * @return
     */
    fun getReport(): ReportService

    /**
     * @param password
     * @return 密码加密 String
     */
    fun encryptPassword(password: String?): String?

    /**
     * 提交扩展数据
     * @param extend
     * @return
     */
    fun submitExtend(extend: MutableMap<String, String>): Boolean

    /**
     * 查询状态
     */
    fun queryStatus(forceRefresh: Boolean, eventCallback: EventCallback)

    /**
     * 绑定账号
     */
    fun bindAccount(account: String, password: String)

    /**
     * 设置上报回调
     * @param reportCallback
     */
    fun setReportListener(reportCallback: ResultCallback)

    /**
     * getLogin and getReport return non-null types, so every implementation must always supply a
     * service object.
     */
    fun getLogin(): LoginService
}
