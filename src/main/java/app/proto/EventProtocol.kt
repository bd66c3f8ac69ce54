package app.proto

import com.bratevik.api.base.ProtoResponse

/**
 * The report channel's packets (channel 3): what the signalling library hands up for the app to
 * report, log or send on, and the local events the report and service channels tell their
 * listeners. Each packet starts with the 10-byte packet header; its fields follow in the order
 * they are declared here (little-endian ints, strings and byte blocks with a 16-bit length).
 */
object EventProtocol {

    /** The event codes of the report channel; ReportDispatcher handles them by these numbers. */
    object EventType {
        const val SIGNAL_STAT = 1
        const val LOG_MESSAGE = 2
        const val SWITCH = 3
        const val REQUEST_TIMEOUT = 4
        const val HTTP_REQUEST = 5
        const val TOPIC_REPORT = 6
        const val HTTP_RESULT = 7
        const val BROADCAST_STAT = 10
        const val AP_LOGIN_STAT = 11
        const val PING_STAT = 12
        const val SIGNAL_EXCEPTION = 13
        const val REPORT_COUNT = 20
        const val RETURN_CODE = 21
        const val STATISTIC_CONTENT = 22
    }

    /** The message id the signal launcher files a report event under: 30000 + its code. */
    @JvmStatic
    fun mapEventCode(eventType: Int): Int = 30000 + eventType

    /** A report channel packet: command id 3, its category the event code. */
    open class ReportPacket(@JvmField val eventType: Int) : ProtoResponse() {
        override fun getCommandId(): Int = 3

        override fun getCategory(): Int = eventType
    }

    /** Whether reporting is switched on; raised locally by ReportImpl.sendSwitch. */
    class FlagPacket(@JvmField val enabled: Boolean) : ReportPacket(EventType.SWITCH)

    /** A counter the library keeps (signal statistics). */
    class IntPacket : ReportPacket(EventType.SIGNAL_STAT) {
        @JvmField
        var value = 0

        fun unmarshallValue(bytes: ByteArray?) {
            super.unmarshall(bytes)
            value = popInt()
        }
    }

    /** A line for the app's log. */
    class StringPacket : ReportPacket(EventType.LOG_MESSAGE) {
        @JvmField
        var value = ""

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            value = popString16UTF8()
        }
    }

    /** A request that got no answer in time: its context first, then its uri. */
    class TwoStringPacket : ReportPacket(EventType.REQUEST_TIMEOUT) {
        @JvmField
        var first = ""

        @JvmField
        var second = ""

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            first = popString16UTF8()
            second = popString16UTF8()
        }
    }

    /** An HTTP request the library wants sent: url, query, a body when valid (a POST). */
    class BytesPacket : ReportPacket(EventType.HTTP_REQUEST) {
        @JvmField
        var data = ByteArray(0)

        @JvmField
        var signature = ByteArray(0)

        @JvmField
        var valid = false

        @JvmField
        var extra = ByteArray(0)

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            data = popBytes32()
            signature = popBytes32()
            valid = popBool()
            extra = popBytes32()
        }
    }

    /** A topic report: no fields of its own. */
    class EmptyPacket : ReportPacket(EventType.TOPIC_REPORT)

    /** One request's line of the broadcast statistics: its uri, round trip and service type. */
    class PacketItem {
        @JvmField
        var name = ""

        @JvmField
        var id = 0

        @JvmField
        var size = 0
    }

    /** Broadcast and up/down link statistics of the service access point. */
    class ComplexPacket : ReportPacket(EventType.BROADCAST_STAT) {
        @JvmField
        var resultCode = 0

        @JvmField
        var flags7 = 0

        @JvmField
        var width = 0

        @JvmField
        var height = 0

        @JvmField
        var status = 0

        @JvmField
        var count = 0

        @JvmField
        var timestamp = 0L

        @JvmField
        var title = ""

        @JvmField
        var items = arrayOf<PacketItem>()

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            resultCode = popInt()
            flags7 = popInt()
            width = popInt()
            height = popInt()
            status = popInt()
            count = popInt()
            timestamp = popInt64()
            title = popString16UTF8()
            items = Array(maxOf(0, popInt())) {
                PacketItem().apply {
                    name = popString16UTF8()
                    id = popInt()
                    size = popInt()
                }
            }
        }
    }

    /** The outcome of an access point login: kind 0 is success, subKind its round trip. */
    class NamedPacket : ReportPacket(EventType.AP_LOGIN_STAT) {
        @JvmField
        var kind = 0

        @JvmField
        var detail = ""

        @JvmField
        var top = 0

        @JvmField
        var left = 0

        @JvmField
        var subKind = 0

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            kind = popInt()
            detail = popString16UTF8()
            top = popInt()
            left = popInt()
            subKind = popInt()
        }
    }

    /** Ping delays to the access point. */
    class TokenPacket : ReportPacket(EventType.PING_STAT) {
        @JvmField
        var url = ""

        @JvmField
        var host = ""

        @JvmField
        var md5 = ""

        @JvmField
        var offset = 0

        @JvmField
        var total = 0L

        @JvmField
        var limit = 0L

        @JvmField
        var ids: LongArray? = null

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            url = popString16UTF8()
            host = popString16UTF8()
            md5 = popString16UTF8()
            offset = popInt()
            total = popInt64()
            limit = popInt64()
            ids = popInt64Array()
        }
    }

    /** A request that failed with an exception, and where it ran. */
    class DeviceInfoPacket : ReportPacket(EventType.SIGNAL_EXCEPTION) {
        @JvmField var appName = ""
        @JvmField var appVersion = ""
        @JvmField var deviceId = ""
        @JvmField var osVersion = ""
        @JvmField var model = ""
        @JvmField var platform = 0
        @JvmField var brand = ""
        @JvmField var manufacturer = ""
        @JvmField var imei = ""
        @JvmField var imsi = ""
        @JvmField var mac = ""
        @JvmField var ip = ""
        @JvmField var carrier = ""
        @JvmField var language = ""
        @JvmField var timezone = ""

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            appName = popString16UTF8()
            appVersion = popString16UTF8()
            deviceId = popString16UTF8()
            osVersion = popString16UTF8()
            model = popString16UTF8()
            platform = popInt()
            brand = popString16UTF8()
            manufacturer = popString16UTF8()
            imei = popString16UTF8()
            imsi = popString16UTF8()
            mac = popString16UTF8()
            ip = popString16UTF8()
            carrier = popString16UTF8()
            language = popString16UTF8()
            timezone = popString16UTF8()
        }
    }

    /** A count for the metrics reporter: module (startTime), event, label and value (endTime). */
    class SessionPacket : ReportPacket(EventType.REPORT_COUNT) {
        @JvmField
        var startTime = 0L

        @JvmField
        var sessionId = ""

        @JvmField
        var userId = ""

        @JvmField
        var endTime = 0L

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            startTime = popInt64()
            sessionId = popString16UTF8()
            userId = popString16UTF8()
            endTime = popInt64()
        }
    }

    /** A return code for the metrics reporter: module (createTime), uri, time, code. */
    class TimedEventPacket : ReportPacket(EventType.RETURN_CODE) {
        @JvmField
        var createTime = 0L

        @JvmField
        var eventName = ""

        @JvmField
        var updateTime = 0L

        @JvmField
        var extra = ""

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            createTime = popInt64()
            eventName = popString16UTF8()
            updateTime = popInt64()
            extra = popString16UTF8()
        }
    }

    /** A statistics report: its act key and its key-value pairs. */
    class PropertiesPacket : ReportPacket(EventType.STATISTIC_CONTENT) {
        @JvmField
        var key = ""

        @JvmField
        var properties: MutableMap<String, String>? = null

        override fun unmarshall(bytes: ByteArray?) {
            super.unmarshall(bytes)
            key = popString16UTF8()
            val n = popInt()
            properties = LinkedHashMap<String, String>().apply {
                repeat(maxOf(0, n)) { put(popString16UTF8(), popString16UTF8()) }
            }
        }
    }

    /** How an HTTP service request went (SvcHttpHandler): where it went, its status and time. */
    class LogPacket : ReportPacket(EventType.HTTP_RESULT) {
        @JvmField var subtitle = ""
        @JvmField var time = 0L
        @JvmField var type = 0
        @JvmField var tag = ""
        @JvmField var title = ""
        @JvmField var content = ""
        @JvmField var width = 0
        @JvmField var height = 0
        @JvmField var depth = 0
        @JvmField var source = ""
        @JvmField var level = 0
        @JvmField var reason: String? = ""
        @JvmField var duration = 0L
        @JvmField var count = 0
    }
}
