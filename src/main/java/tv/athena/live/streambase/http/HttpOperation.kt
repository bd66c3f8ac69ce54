package tv.athena.live.streambase.http

import tv.athena.live.streambase.hiidoreport.SMHttpReportUtil
import tv.athena.live.streambase.http.concrete.HttpMethod
import tv.athena.live.streambase.services.base.Operation

/**
 * 所有和http请求相关的operation都要继承HttpOperation，这个operation使用IHttpRunner执行
 */
abstract class HttpOperation : Operation() {

    /**
     * 返回操作请求路径
     */
    open val url: String?
        get() = null

    /**
     * 返回headers参数
     */
    open val headers: Map<String, String>?
        get() = null

    /**
     * 返回http请求方法。
     */
    open val method: HttpMethod?
        get() = null

    /**
     * 返回http请求类型，用于上报。
     */
    open val reportType: SMHttpReportUtil.RequestType?
        get() = null
}
