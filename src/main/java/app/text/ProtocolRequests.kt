/*
 * Defines the outgoing request messages of one protocol family, each a ContextRequest subclass
 * that turns its fields into bytes through the push helpers inherited from ProtoRequest. Each
 * subclass's marshall pushes its own fields in a fixed order and then calls super.marshall().
 * ContextRequest.marshall then appends the context string before handing off to
 * ProtoRequest.marshall, so context is always written after the subclass fields. Each class
 * reports its message kind through commandId, backed by a TYPE_ID. RequestType lists the same
 * numbers, and all subclasses share the category 4 defined in ContextRequest.
 */
package app.text

import android.util.SparseArray
import com.bratevik.api.base.ProtoRequest
import fetch.FetchingParams
import app.network.NetworkConfig
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

class ProtocolRequests {
    companion object {
        const val PROTOCOL_VERSION = 4
    }

    /**
     * Each constant here equals the TYPE_ID of the request class with the matching name, from
     * SERVICE_DATA_TYPE (ServiceDataRequest, 1) to QUOTE_REPLY_TYPE (QuoteReplyRequest, 21).
     * Changing a value here without changing that TYPE_ID makes the two disagree.
     */
    object RequestType {
        const val SERVICE_DATA_TYPE = 1

        const val APP_IDS_TYPE = 2

        const val APP_IDS_SYNC_TYPE = 3

        const val MULTI_PAYLOAD_TYPE = 4

        const val GROUP_TYPE_ARRAY_TYPE = 5

        const val GROUP_TYPE_BATCH_TYPE = 6

        const val PAYLOAD_MAP_TYPE = 7

        const val TOP_SUB_SID_TYPE = 8

        const val ROLE_NICK_TYPE = 9

        const val RESEND_TYPE = 10

        const val SMS_VERIFY_TYPE = 11

        const val FETCH_TYPE = 12

        const val GROUP_APP_IDS_ARRAY_TYPE = 13

        const val GROUP_APP_IDS_BATCH_TYPE = 14

        const val EXTRA_INFO_TYPE = 15

        const val UTF_TEXT_TYPE = 16

        const val REPLY_TYPE = 17

        const val TOKEN_TYPE = 18

        const val GROUP_TYPE_TYPE = 19

        const val LONG_ARRAY_TYPE = 20

        const val QUOTE_REPLY_TYPE = 21
    }

    /**
     * Base for every request in this file. Subclasses push their fields first and then call this
     * marshall, so the context string always follows the subclass payload. It stays empty unless a
     * caller sets it, or SmsVerifyRequest fills it in from its constructor.
     */
    open class ContextRequest : ProtoRequest() {
        var context = ""

        override fun marshall(): ByteArray? {
            // Runs after the subclass fields have been pushed and before ProtoRequest.marshall
            // builds the result, so moving this call would shift where context sits in the output.
            pushString16(context)

            return super.marshall()
        }

        fun setContext2(ctx: String) {
            context = ctx
        }

        /**
         * No subclass here overrides this, so every request in the file reports category 4.
         */
        override val category: Int get() {
            return 4
        }

    }

    /**
     * The shorter constructors fill the fields they omit with defaults: subSid 0, an empty url,
     * hashKey 0, and an empty businessUri and traceId. For example, ServiceDataRequest(svc, top,
     * data) marshals as svc, top, 0, data, then three empty byte fields with a 0 between the first
     * two.
     */
    internal class ServiceDataRequest : ContextRequest {
        constructor(svc: Int, top: Long, data: ByteArray) {
            svcType = svc
            sid = top
            subSid = 0

            this.data = data
            url = "".toByteArray()
            hashKey = 0L
            businessUri = "".toByteArray()
            traceId = "".toByteArray()
        }

        constructor(svc: Int, top: Long, sub: Long, data: ByteArray) {
            svcType = svc
            sid = top
            subSid = sub

            this.data = data
            url = "".toByteArray()
            hashKey = 0L
            businessUri = "".toByteArray()
            traceId = "".toByteArray()
        }

        constructor(svc: Int, top: Long, sub: Long, data: ByteArray, url: ByteArray, hashKey: Long) {
            svcType = svc
            sid = top
            subSid = sub

            this.data = data
            this.url = url
            this.hashKey = hashKey
            businessUri = "".toByteArray()
            traceId = "".toByteArray()
        }

        constructor(svc: Int, top: Long, sub: Long, data: ByteArray, url: ByteArray, hashKey: Long, businessUri: ByteArray) {
            svcType = svc
            sid = top
            subSid = sub

            this.data = data
            this.url = url
            this.hashKey = hashKey
            this.businessUri = businessUri
            traceId = "".toByteArray()
        }

        constructor(
            svc: Int,
            top: Long,
            sub: Long,
            data: ByteArray,
            url: ByteArray,
            hashKey: Long,
            businessUri: ByteArray,
            traceId: ByteArray,
        ) {
            svcType = svc
            sid = top
            subSid = sub

            this.data = data
            this.url = url
            this.hashKey = hashKey
            this.businessUri = businessUri
            this.traceId = traceId
        }

        @JvmField
        var svcType: Int

        @JvmField
        var sid: Long

        @JvmField
        var subSid: Long

        @JvmField
        var data: ByteArray

        var url: ByteArray

        var hashKey: Long

        @JvmField
        var businessUri: ByteArray

        @JvmField
        var traceId: ByteArray

        /**
         * Fields are pushed in this fixed order. data goes through pushBytes32, while url,
         * businessUri and traceId go through pushBytes. sid, subSid and hashKey are Longs passed
         * to pushInt rather than pushInt64.
         */
        override fun marshall(): ByteArray? {
            pushInt(svcType)
            pushInt(sid)
            pushInt(subSid)
            pushBytes32(data)
            pushBytes(url)
            pushInt(hashKey)
            pushBytes(businessUri)
            pushBytes(traceId)

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 1
        }
    }

    /**
     * The Long ids are written with pushInt, and the resend flag comes before the data bytes.
     */
    internal class ResendRequest(
        mServiceType: Long,
        mTopSid: Long,
        mSubSid: Long,
        mData: ByteArray,
        mIsResend: Boolean
    ) : ContextRequest() {
        var serviceType = mServiceType
        var topSid = mTopSid
        var subSid = mSubSid
        var data = mData
        var isResend = mIsResend

        /**
         * The order is service type, top sid, sub sid, resend flag, data, and then the context
         * appended by ContextRequest.
         */
        override fun marshall(): ByteArray? {
            pushInt(serviceType)
            pushInt(topSid)
            pushInt(subSid)
            pushBool(isResend)
            pushBytes32(data)

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 10
        }
    }

    /**
     * Encodes exactly like AppIdSyncRequest; only the value returned by commandId differs between the
     * two.
     */
    internal class AppIdListRequest(mAppIds: IntArray) : ContextRequest() {
        var appIds = mAppIds

        override fun marshall(): ByteArray? {
            pushIntArray(appIds)

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 2
        }
    }

    internal class AppIdSyncRequest(mAppIds: IntArray) : ContextRequest() {
        var appIds = mAppIds

        override fun marshall(): ByteArray? {
            pushIntArray(appIds)

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 3
        }
    }

    /**
     * Carries a text body plus two index-keyed payload maps. Keys are written as a short in
     * payloads and as a full int in extraPayloads, so the same key can be encoded differently in
     * the two maps.
     */
    internal class MultiPayloadRequest(
        mSvcType: Int,
        msid: Long,
        mSubSid: Long,
        mOriginLen: Int,
        mData: String
    ) : ContextRequest() {

        var svcType = mSvcType
        var sid = msid
        var subSid = mSubSid
        var originLen = mOriginLen
        var data = mData
        var payloads: SparseArray<ByteArray>
        var extraPayloads: SparseArray<ByteArray>

        /**
         * Writes four numeric headers, then the encoded text, then the payloads map as a count
         * followed by short-key and byte pairs, then extraPayloads as a count followed by int-key
         * and byte pairs.
         */
        override fun marshall(): ByteArray? {
            pushInt(svcType)
            pushInt(sid)
            pushInt(subSid)
            pushInt(originLen)

            try {
                // The text encoding depends on the network type. A nonzero getInsightNetType gives
                // UTF-8, and zero gives UTF-16LE. For example, "ab" becomes 2 bytes in UTF-8 but 4
                // bytes in UTF-16LE, and originLen is pushed as given either way.
                val dataByte = if (NetworkConfig.getInstance().getInsightNetType() != 0) {
                    data.toByteArray(Charset.forName("utf-8"))
                } else {
                    data.toByteArray(Charset.forName("utf-16LE"))
                }
                pushBytes32(dataByte)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // SparseArray.keyAt walks the keys in ascending order, so entries are written sorted
            // by index whatever order they were put in.
            var k = payloads.size();

            pushInt(k)
            for (i in 0 until k) {
                val index = payloads.keyAt(i)
                // toShort keeps only the low 16 bits, so a key of 70000 is written as 4464. Keys
                // outside the short range therefore do not survive unchanged.
                pushShort(index.toShort())
                pushBytes(payloads.get(index))
            }

            k = extraPayloads.size()
            pushInt(k)
            for (i in 0 until k) {
                val index = extraPayloads.keyAt(i)
                pushInt(index)
                pushBytes(extraPayloads.get(index))
            }

            return super.marshall()
        }

        /**
         * A null payload is ignored rather than stored. Putting the same index twice keeps only
         * the last array.
         */
        fun putPayload(index: Int, payload: ByteArray?) {
            if (payload == null) {
                return;
            } else {
                payloads.put(index, payload);
            }
        }

        fun putExtraPayload(index: Int, payload: ByteArray?) {
            if (payload == null) {
                return;
            } else {
                extraPayloads.put(index, payload);
            }
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 4
            const val KIND_ONE = 1
            const val KIND_TWO = 2
            const val KIND_THREE = 3
            const val KIND_FOUR = 4
            const val KIND_TEN = 10
            const val KIND_ELEVEN = 11

        }

        /**
         * Both maps are created empty here, so marshall on a request with nothing put writes a
         * count of 0 for each.
         */
        init {
            payloads =
                SparseArray()
            extraPayloads =
                SparseArray()

        }

    }

    /**
     * The text is written with pushString32, while the uuid, keys and values are written with
     * pushString16.
     */
    class ReplyRequest(mBizId: Long, mChat: String, mIsReply: Boolean, mReplayUUID: String) :
        ContextRequest() {

        var bizId = mBizId
        var chat = mChat
        var isReply = mIsReply
        var repliedUuid = mReplayUUID
        var extras = HashMap<String, String>()


        /**
         * The order is chat, bizId, reply flag, replied uuid, then the extras count and the key
         * and value pairs.
         */
        override fun marshall(): ByteArray? {
            pushString32(chat)
            pushInt64(bizId)
            pushBool(isReply)
            pushString16(repliedUuid)
            //extras
            pushInt(extras.size)
            // HashMap iteration order is unspecified, so the pairs may come out in a different
            // order than they were added. Only the count is fixed.
            for ((key, value) in extras) {
                pushString16(key)
                pushString16(value)
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 17
            const val IS_REPLY_KEY = "isReply"
            const val REPLIED_UUID_KEY = "repliedUuid"
        }

    }

    /**
     * Writes bizId with pushInt64, limit (a Long) and hour with pushInt, and then the token
     * string.
     */
    class TokenRequest(bizId: Long, limit: Long, hour: Int, token: String) : ContextRequest() {

        var bizId = bizId
        var limit = limit
        var hour = hour
        var token = token

        override fun marshall(): ByteArray? {
            pushInt64(bizId)
            pushInt(limit)
            pushInt(hour)
            pushString16(token)
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 18
        }

    }

    /**
     * A plain pair of longs. The no-argument form gives 0 for both, the same values the array
     * requests write for a null slot.
     */
    class GroupTypeInfo {
        var groupType: Long = 0L
        var groupId: Long = 0L

        constructor(groupType: Long, groupId: Long) {
            this.groupType = groupType
            this.groupId = groupId
        }

        constructor() {
            this.groupType = 0L
            this.groupId = 0L
        }
    }

    /**
     * Same bytes as GroupTypeBatchRequest apart from the value returned by commandId.
     */
    internal class GroupTypeArrayRequest(groupTypes: Array<GroupTypeInfo?>?) : ContextRequest() {

        var groupTypes: Array<GroupTypeInfo?>? = null

        init {
            this.groupTypes = groupTypes
        }

        /**
         * size is read once from the nullable field. The groupTypes!! accesses below only run when
         * size > 0, which means the array was non-null at that read.
         */
        override fun marshall(): ByteArray? {
            val size = groupTypes?.size ?: 0
            pushInt(size)
            for (i in 0 until size) {
                if (groupTypes!![i] == null) {
                    pushInt64(0L)
                    pushInt64(0L)
                } else {
                    pushInt64(groupTypes!![i]!!.groupType)
                    pushInt64(groupTypes!![i]!!.groupId)
                }
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 5
        }
    }

    /**
     * Holds the same layout and the same null handling as GroupTypeArrayRequest. A null array
     * writes count 0, and each null element writes two zero longs.
     */
    internal class GroupTypeBatchRequest(groupTypes: Array<GroupTypeInfo?>?) : ContextRequest() {

        var groupTypes: Array<GroupTypeInfo?>? = null

        init {
            this.groupTypes = groupTypes
        }

        override fun marshall(): ByteArray? {
            val size = groupTypes?.size ?: 0
            pushInt(size)
            for (i in 0 until size) {
                if (groupTypes!![i] == null) {
                    pushInt64(0L)
                    pushInt64(0L)
                } else {
                    pushInt64(groupTypes!![i]!!.groupType)
                    pushInt64(groupTypes!![i]!!.groupId)
                }
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 6
        }
    }

    /**
     * Like the payload map inside MultiPayloadRequest: keys are truncated to short, entries go out
     * in ascending key order, and null puts are ignored.
     */
    internal class PayloadMapRequest : ContextRequest() {
        var payloads = SparseArray<ByteArray>()

        override fun marshall(): ByteArray? {
            val size = payloads.size()
            pushInt(size)
            for (i in 0 until size) {
                val index = payloads.keyAt(i)
                pushShort(index.toShort())
                pushBytes(payloads.get(index))
            }
            return super.marshall()
        }

        fun putPayload(index: Int, payload: ByteArray?) {
            if (payload == null) {
                return
            } else {
                payloads.put(index, payload)
            }
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 7
        }
    }

    /**
     * Starts with an empty id list and flags 0. Callers set longIds and flags before marshalling.
     */
    class LongArrayRequest : ContextRequest {
        var longIds: LongArray

        constructor() {
            longIds = longArrayOf()
        }

        override fun marshall(): ByteArray? {
            // The id array comes first and the 16-bit flags follow it.
            pushInt64Array(longIds)
            pushShort(flags)
            return super.marshall()
        }

        fun getFlags6(): Short {
            return flags
        }

        fun setFlags(flags: Short) {
            this.flags = flags
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        /**
         * This property is declared after the methods that use it. Its initializer still runs
         * during construction, so flags is 0 before any setFlags call.
         */
        private var flags = 0.toShort()

        companion object {
            const val TYPE_ID = 20
        }
    }

    /**
     * Carries only two ids, each written with pushInt, before the context.
     */
    internal class TopSubSidRequest(mTopSid: Long, mSubSid: Long) : ContextRequest() {
        var topSid = mTopSid
        var subSid = mSubSid

        override fun marshall(): ByteArray? {
            pushInt(topSid)
            pushInt(subSid)

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 8
        }
    }

    /**
     * The text is always encoded as UTF-8, unlike MultiPayloadRequest, which chooses its charset
     * from the network type.
     */
    internal class UtfTextRequest(mTopSid: Long, mSubSid: Long, mData: String) :
        ContextRequest() {
        var topSid = mTopSid
        var subSid = mSubSid
        var text = mData

        override fun marshall(): ByteArray? {
            pushInt(topSid)
            pushInt(subSid)

            try {
                val dataBytes = text.toByteArray(Charset.forName("utf-8"))
                pushBytes32(dataBytes)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            /**
             * Kept private and read only through typeId and commandId, so both report 16 unless
             * this var is changed.
             */
            private var TYPE_ID = 16
            val typeId: Int
                get() = TYPE_ID
        }
    }

    /**
     * The order is the data text, the role mask, the sub-sid list, the nickname, and then the
     * payload map.
     */
    internal class RoleNickRequest(mData: String, mRolerMask: Long, mSubSids: LongArray, mNickName: String) :
        ContextRequest() {
        var data = mData
        var rolerMask = mRolerMask
        var subSids = mSubSids
        var nickName = mNickName

        var payloads: SparseArray<ByteArray>

        override fun marshall(): ByteArray? {
            try {
                // The data text is always encoded as UTF-16LE here, whatever the network type.
                val dataStr = data.toByteArray(Charset.forName("utf-16LE"))

                pushBytes32(dataStr)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            pushInt(rolerMask)
            // subSids is a LongArray passed to pushIntArray.
            pushIntArray(subSids)
            pushString16(nickName)
            val size = payloads.size()

            pushInt(size)
            // Uses the same layout as the other payload maps: a count, then for each key in
            // ascending order a short-truncated key and its bytes.
            for (i in 0 until size) {
                val index = payloads.keyAt(i)
                pushShort(index.toShort())
                pushBytes(payloads.get(index))
            }

            return super.marshall()
        }

        fun putPayload(index: Int, payload: ByteArray?) {
            if (payload == null) {
                return
            } else {
                payloads.put(index, payload)
            }
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 9
        }

        init {
            payloads =
                SparseArray()
        }
    }

    /**
     * This is the only request here whose constructor takes a context. init stores it in the
     * inherited property, so ContextRequest.marshall writes it after the mobile list.
     */
    internal class SmsVerifyRequest(
        context: String,
        appid: String,
        deviceInfo: String,
        otp: String,
        mobiles: Array<String>
    ) : ContextRequest() {

        var appid = appid
        var deviceInfo = deviceInfo
        var otp = otp
        var mobiles = mobiles

        init {
            this.context = context
        }

        /**
         * The three strings are written first, then the number of mobiles and each mobile in array
         * order. An empty array writes just 0.
         */
        override fun marshall(): ByteArray? {
            pushString16(appid)
            pushString16(deviceInfo)
            pushString16(otp)
            val size = mobiles.size
            pushInt(size)
            for (mobile in mobiles) {
                pushString16(mobile)
            }

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 11
        }

    }

    /**
     * Every constructor leaves fetchingParams non-null, and a null argument to the third one is
     * replaced by a new FetchingParams. The two-argument form sets limit to 0.
     */
    internal class FetchRequest : ContextRequest {

        var topSid = 0L
        var subSid = 0L
        var limit = 0L
        var fetchingParams: FetchingParams? = null

        constructor(topSid: Long, subSid: Long) {
            this.topSid = topSid
            this.subSid = subSid
            limit = 0
            fetchingParams = FetchingParams()
        }

        constructor(topSid: Long, subSid: Long, limit: Long) {
            this.topSid = topSid
            this.subSid = subSid
            this.limit = limit
            fetchingParams = FetchingParams()
        }

        constructor(topSid: Long, subSid: Long, limit: Long, fetchingParams: FetchingParams?) {
            this.topSid = topSid
            this.subSid = subSid
            this.limit = limit
            this.fetchingParams = fetchingParams ?: FetchingParams()
        }

        /**
         * Uses fetchingParams!!, so setting the property to null after construction makes marshall
         * throw. The direction is sent as its wireValue() int rather than as the enum.
         */
        override fun marshall(): ByteArray? {
            pushInt(topSid)
            pushInt(subSid)
            pushInt(limit)
            pushInt64(fetchingParams!!.timeAnchor)
            pushString16(fetchingParams!!.anchorId)
            pushInt(fetchingParams!!.direction.wireValue())
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 12
        }
    }

    /**
     * The no-argument constructor gives ids of 0 and an empty appIds array.
     */
    internal class GroupAppIds(var groupType: Long, var groupId: Long, appIds: IntArray) {
        var appIds = appIds

        constructor() : this(0, 0, IntArray(0))
    }

    /**
     * Same bytes as GroupAppIdsBatchRequest apart from the value returned by commandId.
     */
    internal class GroupAppIdsArrayRequest(groupIdAndAppid: Array<GroupAppIds?>?) : ContextRequest() {

        var groupIds: Array<GroupAppIds?>? = null

        init {
            groupIds = groupIdAndAppid
        }

        override fun marshall(): ByteArray? {
            val size = groupIds?.size ?: 0
            pushInt(size)
            for (i in 0 until size) {
                if (groupIds!![i] == null) {
                    pushInt64(0L)
                    pushInt64(0L)
                    pushIntArray(intArrayOf(0))
                } else {
                    pushInt64(groupIds!![i]!!.groupType)
                    pushInt64(groupIds!![i]!!.groupId)
                    pushIntArray(groupIds!![i]!!.appIds)
                }
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 13
        }
    }

    /**
     * Holds the same encoding and null handling as GroupAppIdsArrayRequest. Only commandId returns
     * 14 here instead of 13.
     */
    internal class GroupAppIdsBatchRequest(groupIdAndAppid: Array<GroupAppIds?>?) : ContextRequest() {

        var groupIds: Array<GroupAppIds?>? = null

        init {
            groupIds = groupIdAndAppid
        }

        override fun marshall(): ByteArray? {
            val size = groupIds?.size ?: 0
            pushInt(size)
            for (i in 0 until size) {
                if (groupIds!![i] == null) {
                    pushInt64(0L)
                    pushInt64(0L)
                    pushIntArray(intArrayOf(0))
                } else {
                    pushInt64(groupIds!![i]!!.groupType)
                    pushInt64(groupIds!![i]!!.groupId)
                    pushIntArray(groupIds!![i]!!.appIds)
                }
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 14
        }
    }

    /**
     * Starts disabled, with empty ids, payloads and extras. Callers fill these fields before
     * marshalling.
     */
    internal class ExtraInfoRequest : ContextRequest {

        var enabled = false
        var longIds: LongArray

        constructor() {
            longIds = longArrayOf()
        }

        var payloads : MutableList<ByteArray>
        var extras : HashMap<String, String>

        /**
         * The order is the flag, the id array, the payload count followed by each payload through
         * pushBytes in list order, and then the extras count and pairs.
         */
        override fun marshall(): ByteArray? {
            pushBool(enabled)
            pushInt64Array(longIds)
            pushInt(payloads.size)
            for (i in payloads.indices) {
                val payloads = payloads[i]
                pushBytes(payloads)
            }
            // extras
            pushInt(extras.size)
            // As in ReplyRequest, the HashMap decides the pair order, so only the count is
            // predictable.
            for ((key, value) in extras) {
                pushString16(key)
                pushString16(value)
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 15
        }

        init {

            payloads =
                ArrayList()
            extras =
                HashMap<String, String>()
        }


    }

    /**
     * The constructor takes a non-null value, but the property is nullable. If it is later set to
     * null, marshall writes two zero longs instead of failing.
     */
    internal class GroupTypeRequest(groupType: GroupTypeInfo) : ContextRequest() {

        var groupType: GroupTypeInfo? = null

        init {
            this.groupType = groupType
        }

        override fun marshall(): ByteArray? {
            if (groupType == null) {
                pushInt64(0L)
                pushInt64(0L)
            } else {
                pushInt64(groupType!!.groupType)
                pushInt64(groupType!!.groupId)
            }

            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 19
        }
    }

    /**
     * The constructor always starts extras as an empty map, so a request built without extras
     * writes a count of 0.
     */
    class QuoteReplyRequest : ContextRequest {

        var opType: Int
        var nick: String
        var topSid: Long
        var subSid: Long
        var repliedUid: Long
        var repliedMsgTimestamp: Long
        var repliedMsgUuid: String
        var chat: String
        var extras: HashMap<String, String>

        constructor(opType: Int, nick: String, topSid: Long, subSid: Long, repliedUid: Long, repliedMsgTimestamp: Long, repliedMsgUuid: String, chat: String) {
            this.opType = opType
            this.nick = nick
            this.topSid = topSid
            this.subSid = subSid
            this.repliedUid = repliedUid
            this.repliedMsgTimestamp = repliedMsgTimestamp
            this.repliedMsgUuid = repliedMsgUuid
            this.chat = chat
            extras = HashMap()
        }

        /**
         * The order is opType, nick, the two sids written with pushInt, the replied uid and
         * timestamp written with pushInt64, the replied uuid, the chat text, and then the extras.
         */
        override fun marshall(): ByteArray? {
            pushInt(opType)
            pushString16(nick)
            pushInt(topSid)
            pushInt(subSid)
            pushInt64(repliedUid)
            pushInt64(repliedMsgTimestamp)
            pushString16(repliedMsgUuid)
            pushString16(chat)
            pushInt(extras.size)
            for ((key, value) in extras) {
                pushString16(key)
                pushString16(value)
            }
            return super.marshall()
        }

        override val commandId: Int get() {
            return TYPE_ID
        }

        companion object {
            const val TYPE_ID = 21
        }
    }
}
