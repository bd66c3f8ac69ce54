package ads.reward

import com.cyvonor.feedback.packet.core.PacketBuffer
import com.cyvonor.feedback.packet.core.Unpacker

/** The feedback server's report-task broadcast. */
object FeedBackProtocol {
    /** Body: the app id (uint16-length string), then the uid (uint64), little-endian. */
    class FeedBackProtocolMessage {
        var appId: String = ""
        var uid: Long = 0

        fun unmarshal(buffer: PacketBuffer) {
            val unpacker = Unpacker(buffer.data)
            appId = unpacker.readString()
            uid = unpacker.readUint64().toLong()
        }
    }
}
