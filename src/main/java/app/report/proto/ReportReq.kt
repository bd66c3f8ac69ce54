/*
 * Builds the outgoing report request: marshall packs its fields into a PackBuffer and writes the
 * bytes to the payload buffer, while unmarshall does nothing. Its routing is service type 3300
 * with message type 1001, which ReportResp pairs with 1002.
 */
package app.report.proto

import app.proto.PayloadBuffer
import com.yy.mobile.yyprotocol.core.PackMaps
import com.yy.mobile.yyprotocol.core.PackBuffer
import tv.athena.live.streambase.services.core.Uint32
import tv.athena.live.streambase.services.core.Uint64
import com.garvato.core.ent.protos.EntProtocol

class ReportReq : EntProtocol {
    var reportType: Uint32? = null
    var channelId: Uint32? = null
    var style: Uint32? = null
    var subjectUid: Uint64? = null
    /**
     * Strings default to empty and extendInfo to an empty map, so unset ones are still written.
     */
    var content: String = ""
    var extParUrlEncoder: String = ""
    var extProductorParm: String = ""
    var extendInfo: Map<String, String> = hashMapOf()

    override fun marshall(bs: PayloadBuffer) {
        // The write order, three Uint32 values, one Uint64, three strings and then the map, is the
        // wire layout and must match the receiver.
        PackBuffer().run {
            writeUint32(reportType)
            writeUint32(channelId)
            writeUint32(style)
            writeUint64(subjectUid)
            writeString(content)
            writeString(extParUrlEncoder)
            writeString(extProductorParm)
            PackMaps.writeStringToStringMap(this, extendInfo)

            bs.write(toBytes())
        }
    }

    override fun unmarshall(bs: PayloadBuffer) {
        // 请求无需解析。
    }

    /**
     * maxType returns the service type, 3300, and minType returns the message type, 1001.
     */
    override val maxType: Uint32 get() = serviceType()

    override val minType: Uint32 get() = messageType()

    fun messageType(): Uint32 {
        return ProtoServiceIds.primaryServiceId
    }

    fun serviceType(): Uint32 {
        return ReportChannelId.serviceId
    }

    override fun toString(): String {
        return ("ReportReq{" +
                "type=" + reportType +
                ", chid=" + channelId +
                ", style=" + style +
                ", suid=" + subjectUid +
                ", content='" + content + '\'' +
                ", extParUrlEncoder='" + extParUrlEncoder + '\'' +
                ", extProductorParm='" + extProductorParm + '\'' +
                ", extendInfo=" + extendInfo +
                '}')
    }
}
