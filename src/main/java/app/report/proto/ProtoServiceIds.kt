/*
 * Holds the Uint32 message types: 1001 for ReportReq and 1002 for ReportResp.
 */
package app.report.proto

import tv.athena.live.streambase.services.core.Uint32

object ProtoServiceIds {
    val primaryServiceId: Uint32 = Uint32(1001)
    val secondaryServiceId: Uint32 = Uint32(1002)
}
