/*
 * Holds the Uint32 service type 3300 shared by ReportReq and ReportResp.
 */
package app.report.proto

import tv.athena.live.streambase.services.core.Uint32

object ReportChannelId {
    val serviceId: Uint32 = Uint32(3300)
}
