/*
 * Builds outgoing request messages on top of ProtoRequest, one class per command code. Each
 * message's marshall pushes its own fields in a fixed order and then calls BaseMessage.marshall.
 * That base call appends contextKey and extraValue and returns whatever ProtoRequest.marshall
 * produces. commandId picks a code from MessageType, and no class here overrides category, so
 * every message reports category 0. Callers fill the fields before calling marshall, and the
 * sequence of push calls in each class is the field layout a reader of the bytes must follow.
 */
package app.event

import android.util.SparseArray
import com.bratevik.api.base.ProtoRequest
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.TreeMap

@Suppress("SpellCheckingInspection")
object ProtoMessages {
    const val VERSION = 0

    /**
     * Command codes returned by commandId. The values are all distinct, and each one is returned
     * by a single class in this object, so a code identifies which layout follows.
     */
    object MessageType {
        const val BYTES_MESSAGE = 100
        const val SERVICE_ROUTE_MESSAGE = 101
        const val TIMED_PAYLOAD_MESSAGE = 103
        const val RESET_MESSAGE = 104

        const val TEAM_MESSAGE = 150
        const val CHANNEL_MESSAGE = 151
        const val CODE_MESSAGE = 152

        const val TIMED_STRING_MAP_MESSAGE = 200
        const val TIMED_INFO_MESSAGE = 201

        /**
         * These small hexadecimal codes run from 0x03 to 0x21 (3 to 33), so they never collide
         * with the decimal codes above, which start at 100.
         */
        const val TAGGED_PAIR_MESSAGE = 0x13
        const val MODE_MESSAGE = 0x1C
        const val SESSION_UID_MESSAGE = 0x1D
        const val TIME_MESSAGE = 0x21
        const val STATUS_REPORT = 0x03
        const val SERVICE_MESSAGE = 0x04
        const val APP_IDS_MESSAGE = 0x05
        const val POLL_CONFIG = 0x06
        const val DEVICE_INFO = 0x07
        const val HEARTBEAT_MESSAGE = 0x08
        const val FOREGROUND_MESSAGE = 0x09
        const val LOGO_MESSAGE = 0x0A
        const val EXTENDED_MESSAGE = 0x0B
        const val BATCH_MESSAGE = 0x0C
        const val FLAG_MESSAGE = 0x0D
        const val MAP_MESSAGE = 0x0E
        const val PAIR_MESSAGE = 0x0F
        const val EXTENDED_MAP_MESSAGE = 0x11
        const val LIST_MESSAGE = 0x12
        const val COUNT_MESSAGE = 0x14
        const val COUNTER_MESSAGE = 0x15
        const val SUB_SID_MAP_MESSAGE = 0x16
        const val UID_MESSAGE = 0x17
        const val SID_MESSAGE = 0x18
        const val PING_MESSAGE = 0x19
        const val CONTEXT_COLUMNS_MESSAGE = 0x1A
        const val ROLE_CHANGE_MESSAGE = 0x1B
        const val STRING_PAYLOAD_MESSAGE = 0x1E
        const val REASON_MESSAGE = 0x1F
        const val ARRAY_MESSAGE = 0x20
    }

    /**
     * Common parent of every message here. Subclasses push their fields before calling
     * super.marshall, so the two strings held here always come after the subclass fields, never
     * before them.
     */
    open class BaseMessage : ProtoRequest() {

        /**
         * Writes contextKey, which is the first of the two trailing strings.
         */
        fun setExtra(ctx: String) {
            contextKey = ctx
        }

        /**
         * Writes extraValue, which is the second of the two trailing strings.
         */
        fun setContext(ctx: String) {
            extraValue = ctx
        }

        var contextKey: String = ""

        var extraValue: String = ""

        /**
         * Fixed at 0, and no subclass in this object overrides it.
         */
        override val category: Int
            get() = 0

        /**
         * Runs last in every subclass chain: contextKey, then extraValue, then ProtoRequest
         * produces the final array.
         */
        override fun marshall(): ByteArray? {
            pushString16(contextKey)
            pushString16(extraValue)
            return super.marshall()
        }
    }

    /**
     * Layout: status, sequence, version, payload, extraFlags, then the base strings. status comes
     * only from the constructor.
     */
    class StatusReport(status: Int) : BaseMessage() {
        private var status: Int = status

        /**
         * Private, and nothing in this class assigns it, so it is always pushed as 0.
         */
        private var sequence: Int = 0

        var version: Int = 0

        var payload: ByteArray? = null

        var extraFlags: Int = 0

        override fun marshall(): ByteArray? {
            pushInt(status)
            pushInt(sequence)
            pushInt(version)
            pushBytes(payload)
            pushInt(extraFlags)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.STATUS_REPORT

            const val STATE_IDLE = 0

            const val STATE_ACTIVE = 1

            const val STATE_BUSY = 2

            const val STATE_DONE = 3
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: serviceType, then data. Unlike most byte fields here, data goes through pushBytes32
     * rather than pushBytes.
     */
    class ServiceMessage(mSvcType: Int, mData: ByteArray) : BaseMessage() {
        var serviceType: Int = mSvcType

        var data: ByteArray = mData

        override fun marshall(): ByteArray? {
            pushInt(serviceType)
            pushBytes32(data)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.SERVICE_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: cmd, then the whole appIds array in a single pushIntArray call.
     */
    class AppIdsMessage(mCmd: Int, mAppIds: IntArray) : BaseMessage() {

        var cmd: Int = mCmd

        var appIds: IntArray = mAppIds

        override fun marshall(): ByteArray? {
            pushInt(cmd)
            pushIntArray(appIds)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.APP_IDS_MESSAGE

            /**
             * Command values used in cmd. The codes are 1, 3 and 4, with no constant for 2.
             */
            const val CMD_ADD = 1

            const val CMD_REMOVE = 3

            const val CMD_QUERY = 4
        }

        override val commandId: Int
            get() = TYPE


    }

    /**
     * Layout: pollPeriod as one byte, then rx and tx. Because pollPeriod is a Byte, only values
     * from -128 to 127 fit.
     */
    class PollConfig(pollPeroid: Byte, mRx: Int, mTx: Int) : BaseMessage() {
        var pollPeriod: Byte = pollPeroid

        var rx: Int = mRx

        var tx: Int = mTx

        override fun marshall(): ByteArray? {
            pushByte(pollPeriod)
            pushInt(rx)
            pushInt(tx)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.POLL_CONFIG
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Describes the device in one long fixed sequence: two bytes, two ints, four strings, three
     * byte arrays, screenInfo, extraInfo, timestamp, the extraMap block, then the trailing fields.
     * Adding or moving a field shifts every field after it.
     */
    class DeviceInfo(platform: Byte, netType: Byte) : BaseMessage() {
        @JvmField
        var extraMap: SparseArray<ByteArray> = SparseArray()

        @JvmField
        var pushToken: ByteArray? = null

        @JvmField
        var extraInfo: ByteArray? = null

        @JvmField
        var platform: Byte = platform

        @JvmField
        var netType: Byte = netType

        /**
         * channelType is written near the end of the layout, after pushToken, even though it is
         * declared early in the class.
         */
        var channelType: Int = 0

        @JvmField
        var resultCode: Int = 0

        @JvmField
        var osVersion: Int = 0

        @JvmField
        var sdkVersion: Int = 0

        @JvmField
        var imei: String = ""

        @JvmField
        var imsi: String = ""

        @JvmField
        var model: String = ""

        @JvmField
        var brand: String = ""

        @JvmField
        var macAddress: ByteArray? = null

        @JvmField
        var ipAddress: ByteArray? = null

        @JvmField
        var wifiInfo: ByteArray? = null

        @JvmField
        var screenInfo: Int = 0

        @JvmField
        var timestamp: Long = 0

        @JvmField
        var country: String = ""

        /**
         * Defaults are true for firstLaunch and debugMode and false for enabled and verified, so a
         * message that is left unset still sends these values.
         */
        var firstLaunch: Boolean = true

        @JvmField
        var debugMode: Boolean = true

        var enabled: Boolean = false

        @JvmField
        var verified: Boolean = false

        override fun marshall(): ByteArray? {
            pushByte(this.platform)
            pushByte(this.netType)
            pushInt(this.osVersion)
            pushInt(this.sdkVersion)
            pushString16(this.imei)
            pushString16(this.imsi)
            pushString16(this.model)
            pushString16(this.brand)
            pushBytes(this.macAddress)
            pushBytes(this.ipAddress)
            pushBytes(this.wifiInfo)
            pushInt(this.screenInfo)
            pushBytes(this.extraInfo)
            pushInt64(this.timestamp)
            // The map goes out as a count followed by key/value pairs. SparseArray keeps its keys
            // sorted, so keys 5 and 2 go out as count 2, then key 2, then key 5.
            val size = this.extraMap.size()
            pushInt(size)
            for (idx in 0 until size) {
                // The key goes out as a short, but the value is looked up with the full key
                val key = this.extraMap.keyAt(idx)
                pushShort(key.toShort())
                pushBytes(this.extraMap.get(key))
            }
            // These eight fields follow the map block in this exact order, ending with the three
            // booleans.
            pushString16(this.country)
            pushBool(this.firstLaunch)
            pushInt(this.resultCode)
            pushBytes(this.pushToken)
            pushInt(this.channelType)
            pushBool(this.debugMode)
            pushBool(this.enabled)
            pushBool(this.verified)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.DEVICE_INFO
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: text, then the base strings.
     */
    class TextMessage : BaseMessage() {
        var text: String = ""
        var payload: ByteArray? = null

        override fun marshall(): ByteArray? {
            pushString16(text)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.STRING_PAYLOAD_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * The constructor takes uid first, but logoType is written before uid.
     */
    class LogoMessage(muid: Long, mlogoType: Int) : BaseMessage() {
        var uid: Long = muid

        var logoType: Int = mlogoType

        override fun marshall(): ByteArray? {
            pushInt(logoType)
            pushInt64(uid)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.LOGO_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Has no fields of its own, so it carries only the two base strings. The command code alone
     * tells it apart.
     */
    class HeartbeatMessage : BaseMessage() {
        override fun marshall(): ByteArray? {
            return super.marshall()
        }


        companion object {
            const val TYPE = MessageType.HEARTBEAT_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: the foreground flag, then the timestamp.
     */
    class ForegroundMessage(isForeGround: Boolean) : BaseMessage() {

        var foreground: Boolean = isForeGround

        /**
         * Captured when the object is built, not when marshall runs. A message built earlier and
         * sent later therefore carries its creation time unless the caller overwrites this field.
         */
        var timestamp: Long = System.currentTimeMillis()

        override fun marshall(): ByteArray? {
            pushBool(foreground)
            pushInt64(timestamp)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.FOREGROUND_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: id, the number of items, then each item in list order. An empty list writes only the
     * count 0.
     */
    class ListMessage : BaseMessage() {
        var id: Long = 0

        var items: List<ByteArray> = ArrayList()

        override fun marshall(): ByteArray? {
            pushInt64(id)
            pushInt(items.size)
            for (item in items) {
                pushBytes(item)
            }
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.LIST_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: flag, ids, the item count and items, then name. The name may be null and is handed
     * to pushString16 as it is.
     */
    class ExtendedMessage : BaseMessage() {
        var flag: Boolean = false

        var ids: LongArray = LongArray(0)

        var items: List<ByteArray> = ArrayList()

        var name: String? = null

        override fun marshall(): ByteArray? {
            pushBool(flag)
            pushInt64Array(ids)
            pushInt(items.size)
            for (item in items) {
                pushBytes(item)
            }
            pushString16(name)
            return super.marshall()
        }

        companion object {
            /**
             * A var with a private setter instead of a const. commandId reads this property each
             * time it is called.
             */
            var typeCode = MessageType.EXTENDED_MESSAGE
                private set
        }

        override val commandId: Int
            get() = typeCode
    }

    /**
     * Layout: the longs array, then the shorts array. Each array is pushed whole by its typed push
     * call.
     */
    class ArrayMessage : BaseMessage() {
        var longs: LongArray = LongArray(0)
        var shorts: ShortArray = ShortArray(0)

        override fun marshall(): ByteArray? {
            pushInt64Array(longs)
            pushShortArray(shorts)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.ARRAY_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Both bodies are written before the kind and mode bytes. Both default to empty arrays rather
     * than null.
     */
    class BytesMessage : BaseMessage() {
        @JvmField
        var kind: Byte = 0
        var mode: Byte = 0
        @JvmField
        var bodyA: ByteArray = ByteArray(0)

        @JvmField
        var bodyB: ByteArray = ByteArray(0)

        override fun marshall(): ByteArray? {
            pushBytes(bodyA)
            pushBytes(bodyB)
            pushByte(kind)
            pushByte(mode)
            return super.marshall()
        }

        companion object {
            /**
             * MODE_PLAIN and MODE_COMPRESSED are byte constants 0 and 1.
             */
            const val TYPE = MessageType.BYTES_MESSAGE
            const val MODE_PLAIN = 0x00.toByte()
            const val MODE_COMPRESSED = 0x01.toByte()
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: a single flags byte.
     */
    class FlagMessage : BaseMessage() {
        var flags: Byte = 0

        override fun marshall(): ByteArray? {
            pushByte(flags)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.FLAG_MESSAGE

            /**
             * The three flags are separate bits (1, 2, 4), so they can be OR-ed together. For
             * example, FLAG_A or FLAG_C gives 5 and still shows which flags are set.
             */
            const val FLAG_A: Byte = 1

            const val FLAG_B: Byte = 2

            const val FLAG_C: Byte = 4
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Same layout as FlagMessage, a single byte, sent under a different code. The flag constants
     * below repeat the same bit values.
     */
    class ModeMessage : BaseMessage() {
        var mode: Byte = 0

        override fun marshall(): ByteArray? {
            pushByte(mode)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.MODE_MESSAGE

            const val FLAG_A: Byte = 1

            const val FLAG_B: Byte = 2

            const val FLAG_C: Byte = 4
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: the count of sparseValues, each short key with its bytes, then the count of
     * stringMap, then each key/value string pair. ExtendedMapMessage reuses this layout.
     */
    open class MapMessage : BaseMessage() {
        var sparseValues: SparseArray<ByteArray> = SparseArray()
        var stringMap: HashMap<String, String> = HashMap()


        override fun marshall(): ByteArray? {
            val size = sparseValues.size()
            pushInt(size)
            var key: Short
            var bytes: ByteArray?
            for (idx in 0 until size) {
                // Keys are narrowed to Short for output and the lookup uses the narrowed value. A
                // key from -32768 to 32767 comes back unchanged through toShort and toInt.
                key = sparseValues.keyAt(idx).toShort()
                pushShort(key)
                bytes = sparseValues.get(key.toInt())
                pushBytes(bytes)
            }
            // HashMap iteration order is not defined, so the string pairs may come out in any
            // order. Only the pairing of each key with its value is kept.
            pushInt(stringMap.size)
            for (entry in stringMap) {
                pushString16(entry.key)
                pushString16(entry.value)
            }
            return super.marshall()
        }

        /**
         * SparseArray.put replaces any value already stored under the same key, so calling this
         * twice with the same key keeps only the second array.
         */
        fun putSparseValue(key: Int, value: ByteArray) {
            sparseValues.put(key, value)
        }

        companion object {
            const val TYPE = MessageType.MAP_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Inherits MapMessage's fields and marshall unchanged. Only the command code differs.
     */
    class ExtendedMapMessage : MapMessage() {

        override val commandId: Int
            get() = TYPE2
        companion object {
            const val TYPE2 = MessageType.EXTENDED_MAP_MESSAGE
        }
    }

    /**
     * Layout: firstId, secondId, then the enabled flag. secondId starts at 0 unless the caller
     * sets it.
     */
    class PairMessage(sid: Long, bAdd: Boolean) : BaseMessage() {
        var firstId: Long = sid

        var secondId: Long = 0

        var enabled: Boolean = bAdd

        override fun marshall(): ByteArray? {
            pushInt(firstId)
            pushInt(secondId)
            pushBool(enabled)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.PAIR_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Same fields and byte layout as PairMessage, but it reports TAGGED_PAIR_MESSAGE instead.
     */
    class TaggedPairMessage(sid: Long, bAdd: Boolean) : BaseMessage() {
        var firstId: Long = sid

        var secondId: Long = 0

        var enabled: Boolean = bAdd

        override fun marshall(): ByteArray? {
            pushInt(firstId)
            pushInt(secondId)
            pushBool(enabled)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.TAGGED_PAIR_MESSAGE
        }
        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: a single int. CountMessage has the same layout under a different code.
     */
    class CounterMessage : BaseMessage() {
        var count: Int = 0

        override fun marshall(): ByteArray? {
            pushInt(count)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.COUNTER_MESSAGE

            const val DEFAULT_COUNT = 0
        }

        override val commandId: Int
            get() = TYPE
    }

    class CountMessage : BaseMessage() {
        var count: Int = 0

        override fun marshall(): ByteArray? {
            pushInt(count)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.COUNT_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Holds a growable list of sub ids in a plain LongArray. Each add copies into a new array
     * instead of changing the old one in place.
     */
    class SubSidHolder(var subSids: LongArray?) {
        /**
         * A null argument changes nothing. Otherwise it builds an array of the old length plus the
         * new length and copies the old ids first. For example, [1, 2] plus [3] gives [1, 2, 3],
         * and a null current array is treated as empty.
         */
        fun addSubSids(ls: LongArray?) {
            ls ?: return
            val subSids = this.subSids
            val size1 = subSids?.size ?: 0
            val array = LongArray(size1 + ls.size)
            if (subSids != null) {
                for (i in 0 until size1) {
                    array[i] = subSids[i]
                }
            }
            for (i in ls.indices) {
                array[i + size1] = ls[i]
            }
            this.subSids = array
        }

        /**
         * Replaces the array with the given reference, null included, without copying.
         */
        fun resetSubSids(subSids: LongArray?) {
            this.subSids = subSids
        }

    }

    /**
     * Layout: needAllProp, the map size, each top id with its sub-id array, then propKeySet. The
     * map is read only when marshall runs, so later changes to the holders are included.
     */
    class SubSidMapMessage() : BaseMessage() {
        var needAllProp: Boolean = false
        var propKeySet: ShortArray? = null
        var subSidMap: TreeMap<Long, SubSidHolder>? = TreeMap()

        /**
         * The map passed in is stored directly, so a null argument leaves subSidMap null.
         */
        constructor(needAllProp: Boolean, propKeySet: ShortArray?, topId2SubSids: TreeMap<Long, SubSidHolder>?) : this() {
            subSidMap = TreeMap()
            this.needAllProp = needAllProp
            this.propKeySet = propKeySet
            subSidMap = topId2SubSids
        }

        override fun marshall(): ByteArray? {
            pushBool(needAllProp)
            // A null map still writes a count of 0, so the layout keeps the same shape.
            pushInt(subSidMap?.size ?: 0)
            subSidMap?.apply {
                // TreeMap iterates in ascending key order. Top ids 9 and 4 are therefore written
                // as 4, then 9.
                for ((key, value) in this) {
                    pushInt(key)
                    pushIntArray(value.subSids)
                }
            }
            pushShortArray(propKeySet)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.SUB_SID_MAP_MESSAGE
        }
        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: topSid, contextId, then the columns array. All three values come only from the
     * constructor.
     */
    class ContextColumnsMessage(mTopSid: Long, mContextId: Long, columns: ShortArray?) : BaseMessage() {
        private val topSid: Long = mTopSid
        private val contextId: Long = mContextId
        private var columns: ShortArray? = columns

        override fun marshall(): ByteArray? {
            pushInt(topSid)
            pushInt64(contextId)
            val ls = columns
            pushShortArray(ls)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.CONTEXT_COLUMNS_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: the destination name, the wrapper flag, the uri, then the payload. The uri parameter
     * is stored as uri2.
     */
    class ServiceRouteMessage(dstSrvName: String?, bWrapperRouter: Boolean, uri: Int, payload: ByteArray?) : BaseMessage() {

        var dstSrvName: String? = dstSrvName

        var wrapperRouter: Boolean = bWrapperRouter

        var uri2: Int = uri

        var payload: ByteArray? = payload

        override fun marshall(): ByteArray? {
            pushString16(dstSrvName)
            pushBool(wrapperRouter)
            pushInt(uri2)
            pushBytes(payload)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.SERVICE_ROUTE_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: the entry count, then each key and string in ascending key order.
     */
    class TimedStringMapMessage : BaseMessage {
        var reqInfos: TreeMap<Long, String>? = null

        override fun marshall(): ByteArray? {
            // When reqInfos is null, nothing is written for it, not even a count. The bytes then
            // go straight to the base strings, unlike SubSidMapMessage, which writes 0 in that
            // case.
            this.reqInfos?.apply {
                pushInt(size)
                for ((key, value) in this) {
                    pushInt(key)
                    pushString16(value)
                }
            }
            return super.marshall()
        }

        override val commandId: Int
            get() = TYPE

        constructor(reqInfos: TreeMap<Long, String>?) : super() {
            this.reqInfos = reqInfos
        }

        companion object {
            const val TYPE = MessageType.TIMED_STRING_MAP_MESSAGE
        }


    }

    /**
     * Layout: a single 64-bit uid. SessionUidMessage writes the same bytes under a different code.
     */
    class UidMessage(mUid: Long) : BaseMessage() {
        private val uid: Long = mUid

        override fun marshall(): ByteArray? {
            pushInt64(uid)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.UID_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * The constructor takes the origin role before the target role, but the target role is written
     * first.
     */
    class RoleChangeMessage(mTopSid: Long, mUid: Long, mOrigRoler: Int, mTargetRoler: Int) : BaseMessage() {
        private val topSid: Long = mTopSid
        private val uid: Long = mUid
        private val originRole: Int = mOrigRoler
        private val targetRole: Int = mTargetRoler

        override fun marshall(): ByteArray? {
            pushInt(topSid)
            pushInt64(uid)
            pushInt(targetRole)
            pushInt(originRole)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.ROLE_CHANGE_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    class SessionUidMessage(mUid: Long) : BaseMessage() {
        private val uid: Long = mUid

        override fun marshall(): ByteArray? {
            pushInt64(uid)
            return super.marshall()
        }

        override val commandId: Int
            get() = TYPE

        companion object {
            const val TYPE = MessageType.SESSION_UID_MESSAGE
        }


    }

    /**
     * Plain holder for an address and port, both kept as strings. It is not a message and has no
     * marshall.
     */
    class Endpoint(mIP: String, mPort: String) {
        var ip: String = mIP
        var port: String = mPort
    }

    /**
     * Layout: the channel id only.
     */
    class ChannelMessage(mChannelId: Long) : BaseMessage() {
        var channelId: Long = mChannelId

        override fun marshall(): ByteArray? {
            pushInt(channelId)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.CHANNEL_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: the sid only. The value comes only from the constructor.
     */
    class SidMessage(mSid: Long) : BaseMessage() {
        private val sid: Long = mSid

        override fun marshall(): ByteArray? {
            pushInt(sid)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.SID_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Carries only the base strings. The command code alone marks it.
     */
    class ResetMessage : BaseMessage() {
        override fun marshall(): ByteArray? {
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.RESET_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: reqTime as a 64-bit value, then the payload bytes.
     */
    class TimedPayloadMessage(reqTime: Long, payload: ByteArray?) : BaseMessage() {

        var reqTime: Long = reqTime

        var payload: ByteArray? = payload

        override fun marshall(): ByteArray? {
            pushInt64(reqTime)
            pushBytes(payload)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.TIMED_PAYLOAD_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: topSid, then the reason text as a byte array instead of through pushString16.
     */
    class ReasonMessage(mTopSid: Long, mReason: String) : BaseMessage() {
        var topSid: Long = mTopSid
        var reason: String = mReason

        override fun marshall(): ByteArray? {
            pushInt(topSid)
            try {
                // UTF-16LE uses two bytes per character in the basic range, so the reason "ok"
                // becomes 4 bytes.
                val bytes = reason.toByteArray(Charset.forName("utf-16LE"))
                pushBytes(bytes)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.REASON_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: type, then team, both as strings.
     */
    class TeamMessage(mType: String, mTeam: String) : BaseMessage() {
        var type: String = mType
        var team: String = mTeam

        override fun marshall(): ByteArray? {
            pushString16(type)
            pushString16(team)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.TEAM_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: a single int code.
     */
    class CodeMessage : BaseMessage() {
        var code: Int = 0

        override fun marshall(): ByteArray? {
            pushInt(code)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.CODE_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: label, firstTime, secondTime, then the infos entry count and pairs in ascending key
     * order.
     */
    class TimedInfoMessage : BaseMessage() {
        var label: String = ""
        var firstTime: Long = 0
        var secondTime: Long = 0

        var infos: TreeMap<Long, String>? = TreeMap()

        override fun marshall(): ByteArray? {
            pushString16(label)
            pushInt(firstTime)
            pushInt(secondTime)
            // A null infos writes no count at all, so the base strings follow secondTime directly.
            this.infos?.apply {
                pushInt(size)
                for ((key, value) in this) {
                    pushInt(key)
                    pushString16(value)
                }
            }
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.TIMED_INFO_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Carries only the base strings under the ping code.
     */
    class PingMessage : BaseMessage() {

        override fun marshall(): ByteArray? {
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.PING_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * Layout: the value only.
     */
    class TimeMessage : BaseMessage() {
        var value: Long = 0

        override fun marshall(): ByteArray? {
            pushInt(value)
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.TIME_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

    /**
     * The same layout as ExtendedMessage without the trailing name: enabled, ids, the item count,
     * then the items.
     */
    class BatchMessage : BaseMessage() {
        var enabled: Boolean = false

        var ids: LongArray = LongArray(0)

        var items: List<ByteArray> = ArrayList()

        override fun marshall(): ByteArray? {
            pushBool(enabled)
            pushInt64Array(ids)
            pushInt(items.size)
            for (item in items) {
                pushBytes(item)
            }
            return super.marshall()
        }

        companion object {
            const val TYPE = MessageType.BATCH_MESSAGE
        }

        override val commandId: Int
            get() = TYPE
    }

}
