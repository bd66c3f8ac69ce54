/*
 * Parses the reply to a ReportReq from the payload buffer: a result code, a message and a string
 * map; marshall does nothing.
 */
package app.report.proto

import app.proto.PayloadBuffer
import com.yy.mobile.yyprotocol.core.PackCollections
import com.yy.mobile.yyprotocol.core.PackReader
import tv.athena.live.streambase.services.core.Uint32
import com.garvato.core.ent.protos.EntProtocol

class ReportResp : EntProtocol {
    /**
     * Starts at -1 so a reply left unparsed is not read as 0, the only code ReportSender treats as
     * success.
     */
    var resultCode: Int = -1
    var resultMessage: String = ""
    var extInfo: MutableMap<String, String> = hashMapOf()

    override fun marshall(bs: PayloadBuffer) {
        // 响应无需打包。
    }

    override fun unmarshall(bs: PayloadBuffer) {
        bs.read().let {
            PackReader(it).run {
                // 先读取 resultCode、再读取 resultMessage、最后读取 extInfo。
                resultCode = readInt()
                resultMessage = readString()
                PackCollections.readStringToStringMap(this, extInfo)
            }
        }
    }

    override val maxType: Uint32 get() = serviceType()

    override val minType: Uint32 get() = messageType()

    /**
     * Message type 1002 under the same service type 3300 as the request's 1001.
     */
    fun messageType(): Uint32 {
        return ProtoServiceIds.secondaryServiceId
    }

    fun serviceType(): Uint32 {
        return ReportChannelId.serviceId
    }
}
