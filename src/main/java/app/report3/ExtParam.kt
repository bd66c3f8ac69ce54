package app.report3

import com.yy.small.pluginmanager.http.NetworkReportType

/**
 * @param url target request url
 * @param pVersion 版本号
 * @param hVersion 更新包版本号
 * @param uuid session uuid
 * @param duration cost duration
 * @param result false for fail and true for success
 * @param errorCode origin error code
 * @param errorMsg origin error reason
 */
data class ExtParam(
    val url: String,
    val type: NetworkReportType,
    var preload: String,
    val pid: String,
    val pname: String,
    val pVersion: String,
    val hVersion: String,
    val uuid: String,
    val criticalCount: String,
    var duration: Long = -1,
    var result: Boolean = true,
    var errorCode: String = "",
    var errorMsg: String = "",
    var fallback: Boolean = false,
    var args3: String = ""
)

