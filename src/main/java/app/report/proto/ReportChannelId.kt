package app.report.proto

import com.yy.mobile.yyprotocol.core.Uint32

object ReportChannelId {
    /**
     * Service type shared by both ReportReq and ReportResp.
     */
    val serviceId: Uint32 = Uint32(3300)
}
