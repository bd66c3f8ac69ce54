package app.proto

import com.bratevik.api.base.ProtoResponse

/** The QoS channel's packets (channel 7). */
object ProtoMessages {

    /** QoS data of the link: named values, in the order the library sent them. */
    class EntryListPacket : ProtoResponse() {
        @JvmField
        var entries = LinkedHashMap<String, Long>()

        override fun getCommandId(): Int = 7

        override fun getCategory(): Int = 1

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            val n = popInt()
            entries = LinkedHashMap()
            repeat(maxOf(0, n)) { entries[popString16UTF8()] = popInt64() }
        }
    }
}
