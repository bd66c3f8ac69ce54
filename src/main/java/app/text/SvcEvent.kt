/*
 * Decodes binary event packets into typed objects, one class per event kind, each reading its
 * fields from the ProtoResponse or ProtoPacket pop stream. Every event class extends BasePacket,
 * whose unmarshall first lets the base class consume its part of the input and then reads the
 * event id. Each subclass must therefore call super.unmarshall before its own pops. Fields are
 * read strictly in wire order, which is not always declaration order, and moving one pop call
 * shifts every later field. Subclasses set a default eventId in init, and mapEventId translates
 * EventId constants into internal numbers, while both chat-message classes decode an embedded
 * replied message recursively through FullTextChatMsg.
 */
package app.text

import android.util.SparseArray
import app.util.StringUtils
import com.bratevik.api.base.ProtoPacket
import com.bratevik.api.base.ProtoResponse
import java.io.UnsupportedEncodingException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

object SvcEvent {
    /**
     * 定义EventId事件Id到内部eid的映射
     */

    @JvmStatic
    fun mapEventId(evtId: Int): Int {
        // Every case returns its own number except EVENT_4, which maps to 3; EVENT_12, EVENT_13
        // and any id not listed fall through to the final 0, so mapEventId(4) returns 3 while
        // mapEventId(12) and mapEventId(99) both return 0.
        when (evtId) {
            EventId.EVENT_1 -> return 1
            EventId.EVENT_2 -> return 2
            EventId.EVENT_5 -> return 5
            EventId.EVENT_6 -> return 6
            EventId.EVENT_7 -> return 7
            EventId.EVENT_8 -> return 8
            EventId.EVENT_9 -> return 9
            EventId.EVENT_10 -> return 10
            EventId.EVENT_11 -> return 11
            EventId.EVENT_14 -> return 14
            EventId.EVENT_17 -> return 17
            EventId.EVENT_4 -> return 3
            EventId.EVENT_20 -> return 20
            EventId.EVENT_15 -> return 15
            EventId.EVENT_16 -> return 16
            EventId.EVENT_18 -> return 18
            EventId.EVENT_21 -> return 21
            EventId.EVENT_19 -> return 19
            EventId.EVENT_22 -> return 22
            EventId.EVENT_23 -> return 23
            else -> {}
        }

        // Zero is shared by all unmatched ids, so a caller cannot tell them apart from the result
        // alone.
        return 0
    }


    /**
     * Raw event id constants; there is no EVENT_3, and EVENT_12 and EVENT_13 are declared but have
     * no case in mapEventId.
     */
    object EventId {
        const val EVENT_1 = 1

        const val EVENT_2 = 2

        const val EVENT_4 = 4

        const val EVENT_5 = 5

        const val EVENT_6 = 6

        const val EVENT_7 = 7

        const val EVENT_8 = 8

        const val EVENT_9 = 9

        const val EVENT_10 = 10

        const val EVENT_11 = 11

        const val EVENT_12 = 12

        const val EVENT_13 = 13

        const val EVENT_14 = 14

        const val EVENT_15 = 15

        const val EVENT_16 = 16

        const val EVENT_17 = 17

        const val EVENT_18 = 18

        const val EVENT_19 = 19

        const val EVENT_20 = 20

        const val EVENT_21 = 21

        const val EVENT_22 = 22

        const val EVENT_23 = 23
    }

    /**
     * Common base holding the event id read from the packet; it reports command id 4 for every
     * event and uses the event id as the category.
     */
    open class BasePacket : ProtoResponse() {
        // 事件Id,用于区分各个不同事件
        var eventId: Int = 0

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            // Read right after the base class's data, so in every subclass the event id is the
            // first field; the default a subclass set in init is replaced here by the value from
            // the packet.
            eventId = popInt()
        }

        override fun getCommandId(): Int {
            // Fixed at 4 for every event class in this object, so events are told apart only
            // through getCategory.
            return 4
        }

        override fun getCategory(): Int {
            // Before unmarshall this is the subclass's init default; afterwards it is the id read
            // from the packet.
            return eventId
        }
    }

    /**
     * EVENT_1 payload, read in the order role, notice bytes, member count, timestamp, avatar
     * bytes.
     */
    class GroupInfo2 : BasePacket() {
        @JvmField
        var role = 0 // 身份
        @JvmField
        var notice = ByteArray(0) // 公告
        @JvmField
        var memberCount = 0 // 当前成员数
        @JvmField
        var timestamp = 0 // 时间戳
        var avatar = ByteArray(0) // 群头图

        init {
            eventId = EventId.EVENT_1
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            role = popInt()
            // Notice is read with popBytes32 while avatar at the end uses popBytes, so the two
            // byte blocks go through different pop methods and must not be swapped.
            notice = popBytes32()
            memberCount = popInt()
            timestamp = popInt()
            avatar = popBytes()
        }
    }

    /**
     * EVENT_4 payload of two ints; note that mapEventId turns this id into 3.
     */
    class ApInfo : BasePacket() {
        @JvmField
        var apId = 0 // ap id
        @JvmField
        var apIp = 0 // ap ip 地址

        init {
            eventId = EventId.EVENT_4
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)

            apId = popInt()
            apIp = popInt()
        }

        /**
         * Converts the integer apIp through StringUtils.ipv4ToString on every access; nothing is
         * cached.
         */
        val apIpString: String
            get() = StringUtils.ipv4ToString(apIp)

        companion object {
            const val CODE_0 = 0

            const val CODE_1 = 1

            const val CODE_2 = 2

            const val CODE_3 = 3

            const val CODE_4 = 4

            const val CODE_5 = 5

            const val CODE_6 = 6
        }
    }

    /**
     * EVENT_2 payload of two int arrays read back to back with popIntArray, ids first.
     */
    class IdListPacket : BasePacket() {
        var ids = IntArray(0)
        var extraIds = IntArray(0)

        init {
            eventId = EventId.EVENT_2
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)

            ids = popIntArray()
            extraIds = popIntArray()
        }
    }

    /**
     * EVENT_5 payload: one UTF-8 string followed by an int count.
     */
    class TextPacket : BasePacket() {
        @JvmField
        var text: String? = null
        @JvmField
        var count = 0


        init {
            eventId = EventId.EVENT_5
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            text = popString16UTF8()
            count = popInt()
        }

        companion object {
            const val TYPE_0 = 0

            const val TYPE_1 = 1

            const val TYPE_2 = 2
        }


    }

    /**
     * Shared layout for message events: id, time, type, payload bytes and flag; it is open so
     * SyncMessage and ReadMessage can append fields after these five.
     */
    open class MessageBase : BasePacket() {
        var msgId: Long = 0
        var msgTime: Long = 0
        var msgType: Int = 0
        var payload = ByteArray(0)
        var flag: Int = 0

        init {
            // This runs before a subclass's init, so SyncMessage ends up with EVENT_7 and
            // ReadMessage with EVENT_14 as their defaults rather than EVENT_6.
            eventId = EventId.EVENT_6
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)

            // msgId and msgTime are read with popInt2Long, while the subclasses' trailing times
            // use popInt64, so the two kinds of time field are not read the same way.
            msgId = popInt2Long()
            msgTime = popInt2Long()
            msgType = popInt()
            payload = popBytes()
            flag = popInt()
        }
    }

    /**
     * EVENT_7: the MessageBase fields followed by one popInt64 value.
     */
    class SyncMessage : MessageBase() {
        var syncTime: Long = 0

        init {
            eventId = EventId.EVENT_7
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            // Must stay after super.unmarshall because the sync time sits after the flag on the
            // wire.
            syncTime = popInt64()
        }
    }

    /**
     * EVENT_14: the same layout as SyncMessage, with a read time in place of the sync time.
     */
    class ReadMessage : MessageBase() {
        var readTime: Long = 0

        init {
            eventId = EventId.EVENT_14
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            readTime = popInt64()
        }
    }


    /**
     * EVENT_8 status packet with three time values and a state code.
     */
    class MessageStatus : BasePacket() {
        var state: Int = 0
        var lastTime: Long = 0
        var serverTime: Long = 0
        var firstTime: Long = 0

        init {
            eventId = EventId.EVENT_8
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            // Wire order is firstTime, lastTime, serverTime, state, the reverse of the declaration
            // order; only firstTime uses popInt64.
            firstTime = popInt64()
            lastTime = popInt2Long()
            serverTime = popInt2Long()
            state = popInt()
        }

        companion object {
            const val CODE_0 = 0

            const val CODE_1 = 1

            const val CODE_2 = 2

            const val CODE_3 = 3

            const val CODE_4 = 4

            const val CODE_5 = 5

            const val CODE_6 = 6

            const val CODE_7 = 7

            const val CODE_8 = 8

            const val CODE_9 = 9

            const val CODE_12 = 12

            const val CODE_1100 = 1100

            const val CODE_1101 = 1101

            const val CODE_1102 = 1102

            const val CODE_1103 = 1103

            const val CODE_1104 = 1104

            const val CODE_1105 = 1105

            const val CODE_1106 = 1106

            const val CODE_1107 = 1107

            const val CODE_1108 = 1108

        }

    }

    /**
     * EVENT_9 channel packet: ids and times, two encoded strings, an int-keyed byte map and two id
     * lists.
     */
    class ChannelDetail : BasePacket() {
        var channelId: Long = 0
        var ownerId: Long = 0
        var createTime: Long = 0
        var updateTime: Long = 0
        var text: String? = null
        var nick: String? = null
        var extras: SparseArray<ByteArray> = SparseArray<ByteArray>()
        var memberIds: LongArray = LongArray(0)
        var adminIds: LongArray = LongArray(0)

        init {
            eventId = EventId.EVENT_9
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            channelId = popInt64()
            ownerId = popInt2Long()
            createTime = popInt2Long()
            updateTime = popInt2Long()
            // Text bytes come before nick bytes on the wire, even though nick is decoded first
            // below.
            val textBin= popBytes()
            val nickBin = popBytes()
            try{
                nick = String(nickBin,charset = Charsets.UTF_8)
                // Text is decoded as UTF-16LE while nick is UTF-8; for ASCII-range text, four
                // UTF-16LE bytes give two characters, whereas the same four bytes as UTF-8 would
                // give four.
                text = String(textBin,charset = Charsets.UTF_16LE)
            }catch (e:UnsupportedEncodingException){
                e.printStackTrace()
            }
            // len pairs follow, each an int key and a byte block; a repeated key replaces the
            // earlier value in the SparseArray, and a len of 0 or less adds nothing.
            val len = popInt()
            for (i in 0..<len) {
                val key = popInt()
                val value = popBytes()
                if (value != null) {
                    extras.put(key, value)
                }
            }
            // Member and admin id lists close the packet and are read with popIntArray2Long.
            memberIds = popIntArray2Long()
            adminIds = popIntArray2Long()
        }
    }
    /**
     * One id and text pair carried inside ProfilePacket.
     */
    class Entry {
        var id: Long = 0
        var text: String? = null
    }

    /**
     * EVENT_10 profile packet: nickname, level, signature, score and a counted list of entries.
     */
    class ProfilePacket : BasePacket() {
        var nickname: String? = null
        var level = 0
        var signature: String? = null
        var score: Long = 0
        var entries: Array<Entry> = arrayOf<Entry>()

        init {
            eventId = EventId.EVENT_10
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            nickname = popString16UTF8()
            level = popInt()
            signature = popString16UTF8()
            score = popInt64()
            // Entry count; each entry is an int64 id followed by a UTF-8 string, and a count of 0
            // or less leaves entries empty.
            val len = popInt()
            val list = ArrayList<Entry>()
            for (i in 0..<len) {
                val entry = Entry()
                entry.id = popInt64()
                entry.text = popString16UTF8()
                list.add(entry)
            }
            // A new array replaces the previous entries on every unmarshall.
            entries = list.toTypedArray()
        }
    }

    /**
     * A string-keyed map of byte values, used for each item inside BlobListPacket.
     */
    class ExtraData {
        var values: MutableMap<String, ByteArray?>? = null
        fun getValue(key: String?): ByteArray? {
            // Requires values to be assigned first; BlobListPacket.unmarshall always installs a
            // HashMap before filling it, and a missing key returns null.
            return values!![key]
        }
    }

    /**
     * EVENT_11 packet: a version, a list of keyed byte maps, then a sorted map of int64 pairs.
     */
    class BlobListPacket : BasePacket() {
        var version = 0
        var blobs: Array<ExtraData> = arrayOf<ExtraData>()
        var timeMap: TreeMap<Long, Long> = TreeMap<Long, Long>()


        init {
            eventId = EventId.EVENT_11
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            version = popInt()
            // Number of blobs; each blob is its own pair count followed by that many key and value
            // pairs.
            val len = popInt()

            val blobList = ArrayList<ExtraData>()
            for (i in 0..<len) {
                val count = popInt()
                val blob = ExtraData()
                blob.values = HashMap<String, ByteArray?>()
                for (cnt in 0..<count) {
                    // Keys here use popString16 rather than the UTF-8 variant used by the other
                    // maps in this file; pairs with a null key or value are dropped, and a
                    // repeated key overwrites the earlier one.
                    val key = popString16()
                    val value = popBytes()
                    if (value != null && key != null) {
                        blob.values!!.put(key, value)
                    }
                }
                blobList.add(blob)
            }
            blobs = blobList.toTypedArray()

            // The trailing count of int64 pairs goes into timeMap, which iterates in key order, so
            // pairs (30,1) and (10,2) come back as 10 then 30; a repeated key keeps its last
            // value.
            val cnt = popInt()

            if (cnt > 0) {
                for (i in 0..<cnt) {
                    val key = popInt64()
                    val value = popInt64()
                    timeMap.put(key, value)
                }
            }
        }
    }

    /**
     * EVENT_15 packet of scalar fields followed by two string maps.
     */
    class MessageDetail : BasePacket() {
        @JvmField
        var title: String = ""
        @JvmField
        var startTime: Long = 0
        @JvmField
        var endTime: Long = 0
        @JvmField
        var duration: Long = 0
        @JvmField
        var location: String? = null
        @JvmField
        var priority: Int = 0
        @JvmField
        var summary: String = ""
        @JvmField
        var level: Int = 0
        @JvmField
        var remark: String = ""
        @JvmField
        var extraInfo: HashMap<String, String>? = null
        @JvmField
        var labels: HashMap<String, String>? = null

        init {
            eventId = EventId.EVENT_15
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            // Read order is title, startTime, endTime, duration, location, priority, summary,
            // level, remark, then the two maps; only startTime uses popInt64.
            title = popString16UTF8()
            startTime = popInt64()
            endTime = popInt2Long()
            duration = popInt2Long()
            location = popString16UTF8()
            priority = popInt()
            summary = popString16UTF8()
            level = popInt()
            remark = popString16UTF8()

            // 扩展信息
            val extraCnt = popInt()
            // A new map is created on each unmarshall, so no entry from an earlier packet carries
            // over; pairs with a null side are skipped.
            this.extraInfo = HashMap<String, String>()
            for (i in 0..<extraCnt) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extraInfo!!.put(key, value)
                }
            }

            // 标签信息
            val labelCnt = popInt()
            // Labels follow the extra info with the same layout: a count, then UTF-8 key and value
            // pairs.
            this.labels = HashMap<String, String>()
            for (i in 0..<labelCnt) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    labels!!.put(key, value)
                }
            }

        }

        companion object {
            const val CODE_0 = 0

            const val CODE_1 = 1

            const val CODE_2 = 2

            const val CODE_3 = 3

            const val CODE_4 = 4

            const val CODE_5 = 5

            const val CODE_6 = 6

            const val CODE_7 = 7
        }
    }

    /**
     * EVENT_17 packet: name, url, an int64 expiry, then counted UTF-8 pairs.
     */
    class MessageExtra : BasePacket() {
        var name: String? = null
        var url: String? = null
        var expireTime: Long = 0
        var extras: HashMap<String, String>? = null

        init {
            eventId = EventId.EVENT_17
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            name = popString16UTF8()
            url = popString16UTF8()
            expireTime = popInt64()
            // A later duplicate key overwrites the earlier one, and a count of 0 or less leaves
            // the map empty.
            val len = popInt()
            extras = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras?.put(key, value)
                }
            }
        }
    }


    /**
     * A chat message that extends ProtoPacket directly, so it reads no event id; replied messages
     * and FullTextChatList items are built with this type.
     */
    class FullTextChatMsg : ProtoPacket() {
        var fromId: Long = 0
        var toId: Long = 0
        @JvmField
        var sendTime: Long = 0
        @JvmField
        var recvTime: Long = 0
        @JvmField
        var nick: String? = null
        @JvmField
        var text: String? = null
        var headers: HashMap<String, String>? = null
        var attrs: HashMap<String, String>? = null
        var extras: HashMap<String, String>? = null

        // 提供回复消息
        var repliedMsg: FullTextChatMsg?  = null

        /**
         * Both unmarshall overloads let the base class load the input and then run the same parse,
         * so byte-array and ByteBuffer input decode identically.
         */
        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            parse()
        }

        override fun unmarshall(byteBuffer: ByteBuffer?) {
            super.unmarshall(byteBuffer)
            parse()
        }

        /**
         * Reads sender and receiver ids, two times, text and nick, then the headers, attrs and
         * extras maps, and finally decodes an embedded reply when attrs call for one.
         */
        fun parse() {
            fromId = popInt64()
            toId = popInt64()
            sendTime = popInt2Long()
            recvTime = popInt2Long()

            // Text comes from popBytes32 and nick from popBytes; text comes first on the wire, and
            // both are decoded as UTF-8.
            var textBin = popBytes32()
            var nickBin = popBytes()
            try{
                nick = String(nickBin,charset = Charsets.UTF_8)
                text = String(textBin,charset = Charsets.UTF_8)
            }catch (e:UnsupportedEncodingException){
                e.printStackTrace()
            }


            // 头信息
            var len = popInt()
            this.headers = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    headers?.put(key, value)
                }
            }

            // 扩展信息
            len = popInt()
            this.attrs = HashMap<String, String>()
            for (i in 0..<len) {
                val k = popString16UTF8()
                var value: String? = ""
                // The replied-message value is read with popString16 rather than popString16UTF8,
                // so its characters hold the raw bytes that are turned back into bytes further
                // down.
                if (k == RichMessage.KEY_REPLIED_MSG) {
                    value = popString16()
                } else {
                    value = popString16UTF8()
                }
                if (value != null && k != null) {
                    attrs!!.put(k, value)
                }
            }

            // 拓展字段
            len = popInt()
            this.extras = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras?.put(key, value)
                }
            }
            // A reply is decoded only when isReply is exactly "1" and the replied-message string
            // is longer than 10 characters: an 8-character value leaves repliedMsg null, while a
            // 40-character one is parsed as a nested FullTextChatMsg, which can itself hold a
            // further reply.
            if (attrs!![RichMessage.KEY_IS_REPLY] == "1") {
                val s = attrs!![RichMessage.KEY_REPLIED_MSG]

                s?.let {
                    if(it.length > 10){
                        val reply = FullTextChatMsg()
                        // repliedMsg is assigned before the nested unmarshall runs.
                        repliedMsg = reply
                        // 按 ISO-8859-1 还原被回复消息的原始字节后解析
                        reply.unmarshall(it.toByteArray(Charsets.ISO_8859_1))
                    }
                }
            }
        }


    }

    /**
     * EVENT_16: the same layout and reply handling as FullTextChatMsg, but as a BasePacket, so an
     * event id is read before these fields.
     */
    class RichMessage : BasePacket() {

        var fromId: Long = 0


        var toId: Long = 0


        @JvmField
        var sendTime: Long = 0


        @JvmField
        var recvTime: Long = 0


        @JvmField
        var nick: String? = null


        @JvmField
        var text: String? = null


        var headers: HashMap<String, String>? = null


        var attrs: HashMap<String, String>? = null


        var extras: HashMap<String, String>? = null


        // 回复消息
        var repliedMsg: FullTextChatMsg?  = null

        init {
            eventId = EventId.EVENT_16
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            fromId = popInt64()
            toId = popInt64()
            sendTime = popInt2Long()
            recvTime = popInt2Long()
            // As in FullTextChatMsg, text comes before nick, and both are decoded as UTF-8.
            val textBin =popBytes32()
            var nickBin =popBytes()

            try{
                nick = String(nickBin,charset = Charsets.UTF_8)
                text = String(textBin,charset = Charsets.UTF_8)
            }catch (e:UnsupportedEncodingException){
                e.printStackTrace()
            }
            // 头信息
            var len = popInt()
            this.headers = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    headers?.put(key, value)
                }
            }

            // 扩展信息
            len = popInt()
            this.attrs = HashMap<String, String>()
            for (i in 0..<len) {
                val k = popString16UTF8()
                var value: String? = ""
                // This special read must match FullTextChatMsg's, because the nested reply is
                // always parsed through FullTextChatMsg.
                if (k == KEY_REPLIED_MSG) {
                    value = popString16()
                } else {
                    value = popString16UTF8()
                }
                if (value != null && k != null) {
                    attrs!!.put(k, value)
                }
            }

            // 拓展字段
            len = popInt()
            this.extras = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras?.put(key, value)
                }
            }
            // Same condition as in FullTextChatMsg: isReply "1" and a replied-message string of
            // more than 10 characters.
            if (attrs!![KEY_IS_REPLY] == "1") {
                val s = attrs!![KEY_REPLIED_MSG]

                s?.let {
                    if(it.length > 10){
                        val reply = FullTextChatMsg()
                        repliedMsg = reply
                        // 按 ISO-8859-1 还原被回复消息的原始字节后解析
                        reply.unmarshall(it.toByteArray(Charsets.ISO_8859_1))
                    }
                }

            }
        }

        /**
         * Attribute keys; KEY_IS_REPLY and KEY_REPLIED_MSG drive the reply decoding in both chat
         * classes.
         */
        companion object {
            const val KEY_REPLIED_MSG: String = "repliedMsg"
            const val KEY_IPV4: String = "ipv4"
            const val KEY_IPV6: String = "ipv6"
            const val KEY_IS_REPLY: String = "isReply"
            const val KEY_REPLIED_UUID: String = "repliedUuid"
            const val KEY_UDB_APPID: String = "udbAppid"
            const val KEY_HOST_ID: String = "hostId"
            const val KEY_UUID: String = "uuid"
            const val KEY_TIME_STAMP: String = "timeStamp"
            const val KEY_BAIDU_NICK: String = "baiduNick"
            const val KEY_TIEBA_NICK: String = "tiebaNick"
            const val KEY_TEMPLATE_ID: String = "templateId"
        }
    }

    /**
     * EVENT_18 packet: title, timestamp, author and group name, followed by a collection of chat
     * messages.
     */
    class FullTextChatList : BasePacket() {
        @JvmField
        var title: String = ""
        var timestamp: Long = 0
        var author: String? = null
        var groupName: String? = null
        @JvmField
        var messages: MutableList<FullTextChatMsg?>? = null

        init {
            eventId = EventId.EVENT_18
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            title = popString16UTF8()
            timestamp = popInt2Long()
            author = popString16UTF8()
            groupName = popString16UTF8()
            // popCollection is given ArrayList as the container and FullTextChatMsg as the element
            // class, and its result is cast to ArrayList.
            this.messages = popCollection(ArrayList::class.java,FullTextChatMsg::class.java) as ArrayList<FullTextChatMsg?>
        }
    }

    /**
     * EVENT_21 packet holding a two-level map.
     */
    class NestedMapPacket : BasePacket() {
        @JvmField
        var nestedMap = HashMap<Long, Map<Short, String>>()

        init {
            eventId = EventId.EVENT_21
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)

            // Each of the count outer int64 keys has an inner count of short key and UTF-8 string
            // pairs; a repeated outer key replaces the whole inner map, and inner values are
            // stored as read.
            val count = popInt()

            for (i in 0..<count) {
                val key = popInt64()
                val map = HashMap<Short, String>()
                val size = popInt()

                for (j in 0..<size) {
                    val subKey = popShort()
                    val v = popString16UTF8()
                    map.put(subKey, v)
                }

                nestedMap.put(key, map)
            }
        }
    }

    /**
     * EVENT_20 packet: a boolean flag and a counted list of items.
     */
    class WrappedList : BasePacket() {
        var flag = false
        var items: Array<ProtocolRequests.GroupTypeInfo?>? = arrayOfNulls(0)


        init {
            eventId = EventId.EVENT_20
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            // The boolean comes before the count; each item is built from two consecutive int64
            // values passed in read order to ProtocolRequests.GroupTypeInfo.
            flag = popBool()

            val count = popInt()
            val list = ArrayList<ProtocolRequests.GroupTypeInfo?>()

            for (i in 0..<count) {
                val first = popInt64()
                val second = popInt64()
                list.add(ProtocolRequests.GroupTypeInfo(first, second))
            }
            items = list.toTypedArray()
        }
    }

    /**
     * EVENT_19 has no body beyond the event id, so unmarshall only runs the base read.
     */
    class EmptyPacket : BasePacket() {
        init {
            eventId = EventId.EVENT_19
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
        }
    }

    /**
     * EVENT_22 packet: nickname, level, signature, then count-prefixed UTF-8 pairs; pairs with a
     * null side are skipped.
     */
    class NicknameInfo : BasePacket() {
        var extras: HashMap<String, String>? = null
        var level = 0
        var nickname: String = ""
        var signature: String = ""

        init {
            eventId = EventId.EVENT_22
        }

        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            nickname = popString16UTF8()
            level = popInt()
            signature = popString16UTF8()
            val len = popInt()
            this.extras = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras?.put(key, value)
                }
            }
        }
    }

    /**
     * EVENT_23 user packet of scalar fields followed by an extras map.
     */
    class UserInfo : BasePacket() {
        var type = 0
        var uid: Long = 0
        var name: String = ""
        var level = 0
        var rank = 0
        var joinTime: Long = 0
        var lastTime: Long = 0
        var avatarUrl: String = ""
        var bio: String = ""
        var extras: HashMap<String, String>? = null

        init {
            eventId = EventId.EVENT_23
        }


        override fun unmarshall(bs: ByteArray?) {
            super.unmarshall(bs)
            // Read order is type, uid, name, level, rank, joinTime, lastTime, avatarUrl, bio, then
            // extras; uid and both times use popInt64.
            type = popInt()
            uid = popInt64()
            name = popString16UTF8()
            level = popInt()
            rank = popInt()
            joinTime = popInt64()
            lastTime = popInt64()
            avatarUrl = popString16UTF8()
            bio = popString16UTF8()
            // 拓展字段
            val len = popInt()
            this.extras = HashMap<String, String>()
            for (i in 0..<len) {
                val key = popString16UTF8()
                val value = popString16UTF8()
                if (value != null && key != null) {
                    extras?.put(key, value)
                }
            }
        }
    }


}
