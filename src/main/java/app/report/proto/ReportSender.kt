/*
 * Sends a report through the plugin host: requestAd copies its arguments into a ReportReq, sends
 * it with ReportResp as the expected reply, logs the outcome and maps it to an ApiResult.
 */
package app.report.proto

import ads.reward.AdRequestApi
import app.log.DualLogFacade
import com.yy.apptemplate.host.PluginHostService
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Uint64
import kmp.athena.api.ApiResult

class ReportSender : AdRequestApi {
    override suspend fun requestAd(
        reportType: Int,
        channelId: Long,
        style: Int,
        subjectUid: Long,
        content: String,
        extParUrlEncoder: String?,
        extProductorParm: String?,
        extendInfo: Map<String, String>?
    ): ApiResult<Unit> {
        val report = ReportReq()

        report.reportType = Uint32(reportType)
        report.channelId = Uint32(channelId)
        report.style = Uint32(style)
        report.subjectUid = Uint64(subjectUid)
        report.content = content
        // A null optional argument keeps ReportReq's default, an empty string or empty map.
        if (extParUrlEncoder != null) {
            report.extParUrlEncoder = extParUrlEncoder
        }
        if (extProductorParm != null) {
            report.extProductorParm = extProductorParm
        }
        if (extendInfo != null) {
            report.extendInfo = extendInfo
        }

        val result = PluginHostService.sendEntYYPb(report, ReportResp::class.java)
        DualLogFacade.info("report", "result: $result")
        // A null or failed send gives a Failure with no code; a reply with resultCode 0 gives
        // Success, and any other code, such as 5, gives a Failure carrying that code and the
        // message.
        return when (result) {
            is ApiResult.Failure, null -> ApiResult.Failure()
            is ApiResult.Success -> {
                if (result.value.resultCode == 0) {
                    ApiResult.Success(Unit)
                } else {
                    ApiResult.Failure(
                        result.value.resultCode, result.value.resultMessage
                    )

                }
            }
        }
    }
}
