/*
 * Defines protobuf-nano message classes for live-room and voice-room requests, responses and
 * broadcasts, each encoding itself to and from the protobuf wire format by hand. Every class
 * follows the same cycle: the constructor calls clear() to set defaults and reset cachedSize to
 * -1, computeSerializedSize adds up the bytes that writeTo will emit, writeTo writes non-default
 * fields in field-number order, and mergeFrom reads tags until end of input. Responses and
 * broadcasts nest ClientLiveRoomInfo, ServerLiveCastConfig, VoiceRoomInfo, LiveSeiBizConfig and an
 * external BaseResp, so encoding and decoding recurse through those classes. Eleven classes carry
 * MESSAGE_TYPE and SERVICE_ID constants. The four that appear only as nested fields here carry
 * none.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 直播间相关接口
 */
public interface Lpfm2ClientLiveroom {
    /**
     * 获取直播间信息请求
     */
    final class GetClientLiveRoomInfoReq extends MessageNano {
        /**
         * No method in this class reads these compile-time constants; they exist for callers.
         * Every class in this interface that declares them uses SERVICE_ID 2020, and this one uses
         * MESSAGE_TYPE 1.
         */
        public static final int UNSET = 0;
        public static final int MESSAGE_TYPE = 1;
        public static final int SERVICE_ID = 2020;

        /**
         * One zero-length array shared by every caller of emptyArray(), created on first use. It
         * is volatile so that a thread that sees a non-null reference also sees a fully built
         * array.
         */
        private static volatile GetClientLiveRoomInfoReq[] cachedEmpty;

        /**
         * Uses double-checked locking on InternalNano.LAZY_INIT_LOCK. The unsynchronized first
         * check keeps repeat calls cheap. The second check inside the lock stops two racing
         * threads from each creating an array. Every call after the first returns the same
         * instance, which can be shared because a zero-length array has no slots to modify.
         */
        public static GetClientLiveRoomInfoReq[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetClientLiveRoomInfoReq[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 直播间ID
        public String roomId;

        // 场景代码
        public String scene;

        /**
         * Starting from clear() means both strings are non-null. writeTo and computeSerializedSize
         * call equals on them directly, so assigning null to either field later makes those
         * methods throw NullPointerException.
         */
        public GetClientLiveRoomInfoReq() {
            clear();
        }

        /**
         * Resets the fields to their wire defaults and sets cachedSize to -1, which marks any
         * earlier computed size as stale. It returns this so that an instance can be reset and
         * reused in one expression before a new mergeFrom.
         */
        public GetClientLiveRoomInfoReq clear() {
            roomId = "";
            scene = "";
            cachedSize = -1;
            return this;
        }

        
        /**
         * Writes fields in ascending field-number order, and only when they differ from the
         * default. An empty roomId or scene therefore produces no bytes, and a receiver cannot
         * tell it from an unset field. A string at field 1 is emitted as key byte 10 (field 1,
         * wire type 2), then a varint length, then the UTF-8 bytes. super.writeTo runs last.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.scene.equals("")) {
                output.writeString(2, this.scene);
            }
            super.writeTo(output);
        }

        /**
         * Must match writeTo condition by condition, because a parent writes this message's length
         * prefix from the computed size. Example: roomId "abc" with an empty scene gives 1 key
         * byte + 1 length byte + 3 data bytes = 5.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.roomId);
            }
            if (!this.scene.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.scene);
            }
            return size;
        }

        /**
         * Reads one tag at a time until readTag returns 0 at end of input or at the limit set by
         * an enclosing readMessage. Each tag is (field number << 3) | wire type, so 10 is field 1
         * and 18 is field 2, both length-delimited strings. A string seen twice overwrites the
         * first value, so the last occurrence wins. Any other tag goes to parseUnknownField, which
         * skips the field; a false result, as for an end-group tag, makes this method return
         * early.
         */
        @Override
        public GetClientLiveRoomInfoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 18: {
                        this.scene = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Uses the base-class text when it is non-empty and falls back to the bare class name
         * otherwise, so toString never returns null or an empty string.
         */
        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetClientLiveRoomInfoReq";
            }
            return msg;
        }
    }

    /**
     * 获取直播间信息响应
     */
    final class GetClientLiveRoomInfoResp extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE here is 2 within the same SERVICE_ID 2020; neither constant is read inside
         * the class.
         */
        public static final int MESSAGE_TYPE = 2;
        public static final int SERVICE_ID = 2020;

        /**
         * Same lazily created, shared zero-length array pattern as the request class above.
         */
        private static volatile GetClientLiveRoomInfoResp[] cachedEmpty;

        public static GetClientLiveRoomInfoResp[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetClientLiveRoomInfoResp[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 基础返回信息
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        // 直播间信息
        public ClientLiveRoomInfo roomInfo;

        // 直播服务器配置
        public ServerLiveCastConfig serverConfig;

        /**
         * Through clear(), a new response starts with all three nested messages null, not with
         * empty instances.
         */
        public GetClientLiveRoomInfoResp() {
            clear();
        }

        /**
         * Nested messages reset to null rather than to empty instances. writeTo then omits them
         * entirely, and mergeFrom allocates one only when its tag appears, so code reading a
         * decoded response must null-check baseResp, roomInfo and serverConfig.
         */
        public GetClientLiveRoomInfoResp clear() {
            this.baseResp = null;
            this.roomInfo = null;
            this.serverConfig = null;
            this.cachedSize = -1;
            return this;
        }

        
        /**
         * Writes each non-null nested message as a length-delimited field: key, then the nested
         * size as a varint, then its bytes. An instance that is present but empty still costs two
         * bytes (key plus a zero length), while a null one costs none. After decoding, that
         * difference shows up as an allocated object versus null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (null != this.baseResp) {
                output.writeMessage(1, this.baseResp);
            }
            if (null != this.roomInfo) {
                output.writeMessage(2, this.roomInfo);
            }
            if (null != this.serverConfig) {
                output.writeMessage(3, this.serverConfig);
            }
            super.writeTo(output);
        }

        /**
         * computeMessageSize counts the key, the varint length prefix and the nested message's own
         * size. This total therefore recurses into BaseResp, ClientLiveRoomInfo and
         * ServerLiveCastConfig, and any change to their encoding changes this size too.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (null != this.baseResp) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (null != this.roomInfo) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.roomInfo);
            }
            if (null != this.serverConfig) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.serverConfig);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2 (length-delimited). Each is
         * handed to the matching nested class's mergeFrom through readMessage.
         */
        @Override
        public GetClientLiveRoomInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Reuses an existing instance instead of replacing it. A second occurrence
                        // of field 1, or a merge into a response that is already filled, layers
                        // the new bytes over the old fields instead of discarding them.
                        if (null == this.baseResp) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        // readMessage reads the length prefix and limits the nested mergeFrom to
                        // that many bytes. The inner loop then sees tag 0 exactly at the nested
                        // message's end and returns, and reading resumes here with the outer
                        // message's next tag.
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        // Lazily allocates roomInfo so that only responses that actually carry
                        // field 2 get a ClientLiveRoomInfo; the rest keep null.
                        if (null == this.roomInfo) {
                            this.roomInfo = new ClientLiveRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    case 26: {
                        // Same merge-into-existing rule for serverConfig: a field 3 that repeats
                        // in the stream updates one ServerLiveCastConfig instead of producing a
                        // new one.
                        if (null == this.serverConfig) {
                            this.serverConfig = new ServerLiveCastConfig();
                        }
                        input.readMessage(this.serverConfig);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Same non-null, non-empty fallback as the other classes; the fallback text is this
         * class's simple name.
         */
        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetClientLiveRoomInfoResp";
            }
            return msg;
        }
    }

    /**
     * 客户端直播间信息
     */
    final class ClientLiveRoomInfo extends MessageNano {
        /**
         * Declares no MESSAGE_TYPE or SERVICE_ID. Within this file the class is carried as field 2
         * of GetClientLiveRoomInfoResp, GetClientLiveRoomInfoV2Resp,
         * UpdateClientLiveRoomInfoBroadcast and UpdateClientLiveRoomInfoBroadcastGameWeb, so a
         * change to its fields changes all four encodings.
         */
        private static volatile ClientLiveRoomInfo[] cachedEmpty;

        public static ClientLiveRoomInfo[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new ClientLiveRoomInfo[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 直播场次ID
        public String liveId;

        // 主播ID
        public long ownerUid;

        // 直播频道ID
        public long channelId;

        // 直播开始时间
        public long startTime;

        // 直播结束时间
        public long endTime;

        // 直播标题
        public String title;

        // 封面地址
        public String coverUrl;

        // 直播间状态
        public int status;

        // 直播间所属类别
        public String category;

        // 直播间标签
        public String tag;

        // 直播模式
        public int mode;

        /**
         * Calling clear() from the constructor makes a fresh instance identical to a reset one,
         * with every string "" and every number 0.
         */
        public ClientLiveRoomInfo() {
            clear();
        }

        /**
         * Zero and the empty string are the wire defaults, so every value set here is one that
         * writeTo skips. A cleared ClientLiveRoomInfo serializes to zero bytes.
         */
        public ClientLiveRoomInfo clear() {
            liveId = "";
            ownerUid = 0L;
            channelId = 0L;
            startTime = 0L;
            endTime = 0L;
            title = "";
            coverUrl = "";
            status = 0;
            category = "";
            tag = "";
            mode = 0;
            cachedSize = -1;
            return this;
        }

        
        /**
         * Writes the eleven fields in field-number order. The long fields use int64 varints:
         * ownerUid 300 becomes key 16 followed by bytes 0xAC 0x02, while any negative long takes
         * ten bytes because it is sign-extended to 64 bits. status and mode use int32, which also
         * encodes negatives in ten bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.liveId.equals("")) {
                output.writeString(1, this.liveId);
            }
            if (this.ownerUid != 0L) {
                output.writeInt64(2, this.ownerUid);
            }
            if (this.channelId != 0L) {
                output.writeInt64(3, this.channelId);
            }
            if (this.startTime != 0L) {
                output.writeInt64(4, this.startTime);
            }
            if (this.endTime != 0L) {
                output.writeInt64(5, this.endTime);
            }
            if (!this.title.equals("")) {
                output.writeString(6, this.title);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(7, this.coverUrl);
            }
            if (this.status != 0) {
                output.writeInt32(8, this.status);
            }
            if (!this.category.equals("")) {
                output.writeString(9, this.category);
            }
            if (!this.tag.equals("")) {
                output.writeString(10, this.tag);
            }
            if (this.mode != 0) {
                output.writeInt32(11, this.mode);
            }
            super.writeTo(output);
        }

        /**
         * Example: liveId "L1" and ownerUid 300, all else default, gives (1 key + 1 length + 2
         * data) + (1 key + 2 varint) = 7 bytes. All-default fields give 0 plus whatever
         * super.computeSerializedSize contributes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.liveId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.liveId);
            }
            if (this.ownerUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.ownerUid);
            }
            if (this.channelId != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.channelId);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.startTime);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(5, this.endTime);
            }
            if (!this.title.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(6, this.title);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(7, this.coverUrl);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(8, this.status);
            }
            if (!this.category.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(9, this.category);
            }
            if (!this.tag.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(10, this.tag);
            }
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(11, this.mode);
            }
            return size;
        }

        /**
         * Field n with wire type 0 (varint) has tag n*8, and with wire type 2 it has tag n*8+2. So
         * 16, 24, 32 and 40 are int64 fields 2 to 5, 64 and 88 are int32 fields 8 and 11, and 10,
         * 50, 58, 74 and 82 are the string fields 1, 6, 7, 9 and 10. A known field number that
         * arrives with a different wire type matches no case and is skipped as unknown.
         */
        @Override
        public ClientLiveRoomInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                // This local int named tag shadows the String field tag. That is why case 82
                // assigns through this.tag; without the prefix, the string would be assigned to
                // the int and the code would not compile.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.liveId = input.readString();
                        break;
                    }
                    case 16: {
                        this.ownerUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.channelId = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 40: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    case 50: {
                        this.title = input.readString();
                        break;
                    }
                    case 58: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 64: {
                        // readInt32 reads a varint and keeps its low 32 bits, so a negative status
                        // written as ten bytes by writeInt32 comes back as the same int.
                        this.status = input.readInt32();
                        break;
                    }
                    case 74: {
                        this.category = input.readString();
                        break;
                    }
                    case 82: {
                        this.tag = input.readString();
                        break;
                    }
                    // mode is field 11 with varint wire type, so its tag is 11*8 = 88.
                    case 88: {
                        this.mode = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "ClientLiveRoomInfo";
            }
            return msg;
        }
    }

    /**
     * 直播服务器配置
     */
    final class ServerLiveCastConfig extends MessageNano {
        /**
         * Shared empty array for this nested class, with the same double-checked initialisation as
         * the others.
         */
        private static volatile ServerLiveCastConfig[] cachedEmpty;

        public static ServerLiveCastConfig[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new ServerLiveCastConfig[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 流畅码率
        public long lowBitrate;

        // 最高码率
        public long highBitrate;

        /**
         * Constructed with both bitrates 0, which is also what a decoder reports when neither
         * field was sent.
         */
        public ServerLiveCastConfig() {
            clear();
        }

        /**
         * Resets both longs to 0, the value writeTo treats as absent.
         */
        public ServerLiveCastConfig clear() {
            lowBitrate = 0L;
            highBitrate = 0L;
            cachedSize = -1;
            return this;
        }

        
        /**
         * With both bitrates 0 this writes nothing. The parent still emits a key and a zero length
         * for a non-null instance, so a decoder sees an allocated ServerLiveCastConfig holding
         * zeros rather than null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.lowBitrate != 0L) {
                output.writeInt64(1, this.lowBitrate);
            }
            if (this.highBitrate != 0L) {
                output.writeInt64(2, this.highBitrate);
            }
            super.writeTo(output);
        }

        /**
         * Each non-zero long adds one key byte plus its varint length. Example: lowBitrate 1000
         * and highBitrate 0 gives 1 + 2 = 3 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.lowBitrate != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.lowBitrate);
            }
            if (this.highBitrate != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.highBitrate);
            }
            return size;
        }

        /**
         * Field 1 here is a varint, so its tag is 8 rather than the 10 used for the string fields
         * of other classes. 16 is field 2, also a varint.
         */
        @Override
        public ServerLiveCastConfig mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.lowBitrate = input.readInt64();
                        break;
                    }
                    case 16: {
                        this.highBitrate = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "ServerLiveCastConfig";
            }
            return msg;
        }
    }

    /**
     * 直播间信息变更广播
     */
    final class UpdateClientLiveRoomInfoBroadcast extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 10 in service 2020; no method here reads it.
         */
        public static final int MESSAGE_TYPE = 10;
        public static final int SERVICE_ID = 2020;

        private static volatile UpdateClientLiveRoomInfoBroadcast[] cachedEmpty;

        public static UpdateClientLiveRoomInfoBroadcast[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new UpdateClientLiveRoomInfoBroadcast[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 时间戳
        public long timestamp;

        // 直播间信息
        public ClientLiveRoomInfo roomInfo;

        // 直播服务器配置
        public ServerLiveCastConfig serverConfig;

        /**
         * Starts with timestamp 0 and both nested messages null, so an unfilled broadcast encodes
         * to no bytes.
         */
        public UpdateClientLiveRoomInfoBroadcast() {
            clear();
        }

        /**
         * timestamp resets to 0, which writeTo omits. The nested messages reset to null, not to
         * empty instances.
         */
        public UpdateClientLiveRoomInfoBroadcast clear() {
            timestamp = 0L;
            roomInfo = null;
            serverConfig = null;
            cachedSize = -1;
            return this;
        }

        
        /**
         * Field 1 is a plain int64 varint, while fields 2 and 3 are length-delimited nested
         * messages. These reuse the same ClientLiveRoomInfo and ServerLiveCastConfig classes as
         * the response types, so their fields decode the same way in both places.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.timestamp != 0L) {
                output.writeInt64(1, this.timestamp);
            }
            if (null != this.roomInfo) {
                output.writeMessage(2, this.roomInfo);
            }
            if (null != this.serverConfig) {
                output.writeMessage(3, this.serverConfig);
            }
            super.writeTo(output);
        }

        /**
         * Must keep the same three conditions as writeTo so that an enclosing length prefix
         * matches the bytes actually written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.timestamp != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.timestamp);
            }
            if (null != this.roomInfo) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.roomInfo);
            }
            if (null != this.serverConfig) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.serverConfig);
            }
            return size;
        }

        /**
         * Tag 8 is timestamp as a varint. Tags 18 and 26 carry the nested messages, which are
         * merged into existing instances when present instead of being replaced.
         */
        @Override
        public UpdateClientLiveRoomInfoBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // A repeated timestamp overwrites the earlier value; nothing in the class
                    // checks that it increases.
                    case 8: {
                        this.timestamp = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (null == this.roomInfo) {
                            this.roomInfo = new ClientLiveRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    case 26: {
                        if (null == this.serverConfig) {
                            this.serverConfig = new ServerLiveCastConfig();
                        }
                        input.readMessage(this.serverConfig);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "UpdateClientLiveRoomInfoBroadcast";
            }
            return msg;
        }
    }

    /**
     * 直播间信息变更广播(GameWeb)
     */
    final class UpdateClientLiveRoomInfoBroadcastGameWeb extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 11 in service 2020, one past the broadcast above; no method here reads
         * it.
         */
        public static final int MESSAGE_TYPE = 11;
        public static final int SERVICE_ID = 2020;

        private static volatile UpdateClientLiveRoomInfoBroadcastGameWeb[] cachedEmpty;

        public static UpdateClientLiveRoomInfoBroadcastGameWeb[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new UpdateClientLiveRoomInfoBroadcastGameWeb[0];
                    }
                }
            }
            return cachedEmpty;
        }
        /**
         * Written as int64 field 1 (tag 8) and skipped by writeTo when 0, so a version of 0 cannot
         * be told apart from one that was never sent.
         */
        public long version;

        // 直播间信息
        public ClientLiveRoomInfo roomInfo;

        public UpdateClientLiveRoomInfoBroadcastGameWeb() {
            clear();
        }

        /**
         * Unlike UpdateClientLiveRoomInfoBroadcast, this class has no serverConfig, and field 1 is
         * version rather than timestamp.
         */
        public UpdateClientLiveRoomInfoBroadcastGameWeb clear() {
            version = 0L;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        
        /**
         * Writes at most two fields: version as a varint, then roomInfo as a length-delimited
         * nested message when it is non-null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.version != 0L) {
                output.writeInt64(1, this.version);
            }
            if (null != this.roomInfo) {
                output.writeMessage(2, this.roomInfo);
            }
            super.writeTo(output);
        }

        /**
         * computeInt64Size includes the key byte. Example: version 5 with roomInfo null gives 1 +
         * 1 = 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.version);
            }
            if (null != this.roomInfo) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.roomInfo);
            }
            return size;
        }

        /**
         * Any tag other than 8 or 18, including a field 3 that another broadcast class would treat
         * as serverConfig, is skipped by parseUnknownField.
         */
        @Override
        public UpdateClientLiveRoomInfoBroadcastGameWeb mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.version = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (null == this.roomInfo) {
                            this.roomInfo = new ClientLiveRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "UpdateClientLiveRoomInfoBroadcastGameWeb";
            }
            return msg;
        }
    }

    /**
     * 新版获取直播间信息请求
     */
    final class GetClientLiveRoomInfoV2Req extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 3. The field layout and wire tags are identical to
         * GetClientLiveRoomInfoReq, so bytes written by either class decode into the other with
         * the same roomId and scene.
         */
        public static final int MESSAGE_TYPE = 3;
        public static final int SERVICE_ID = 2020;

        private static volatile GetClientLiveRoomInfoV2Req[] cachedEmpty;

        public static GetClientLiveRoomInfoV2Req[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetClientLiveRoomInfoV2Req[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 直播间ID
        public String roomId;

        // 场景代码
        public String scene;

        /**
         * As in the first request class, clear() makes both strings "" so the equals checks in
         * writeTo cannot meet null.
         */
        public GetClientLiveRoomInfoV2Req() {
            clear();
        }

        public GetClientLiveRoomInfoV2Req clear() {
            roomId = "";
            scene = "";
            cachedSize = -1;
            return this;
        }

        
        /**
         * Emits roomId then scene, each only when non-empty; both are length-delimited, so their
         * keys are 10 and 18.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.scene.equals("")) {
                output.writeString(2, this.scene);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.roomId);
            }
            if (!this.scene.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.scene);
            }
            return size;
        }

        /**
         * Last value wins for each string. Unknown tags are skipped, so a sender that adds fields
         * does not break this decoder.
         */
        @Override
        public GetClientLiveRoomInfoV2Req mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 18: {
                        this.scene = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetClientLiveRoomInfoV2Req";
            }
            return msg;
        }
    }

    /**
     * 新版获取直播间信息响应
     */
    final class GetClientLiveRoomInfoV2Resp extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 4. The three nested fields use the same numbers and classes as
         * GetClientLiveRoomInfoResp, so the two encode identically for equal contents.
         */
        public static final int MESSAGE_TYPE = 4;
        public static final int SERVICE_ID = 2020;

        private static volatile GetClientLiveRoomInfoV2Resp[] cachedEmpty;

        public static GetClientLiveRoomInfoV2Resp[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetClientLiveRoomInfoV2Resp[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 基础返回信息
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        // 直播间信息
        public ClientLiveRoomInfo roomInfo;

        // 直播服务器配置
        public ServerLiveCastConfig serverConfig;

        public GetClientLiveRoomInfoV2Resp() {
            clear();
        }

        /**
         * Nested messages reset to null, so callers must null-check them after decoding, as with
         * the first response class.
         */
        public GetClientLiveRoomInfoV2Resp clear() {
            baseResp = null;
            roomInfo = null;
            serverConfig = null;
            cachedSize = -1;
            return this;
        }

        
        /**
         * baseResp, roomInfo and serverConfig are written as fields 1, 2 and 3, each only when
         * non-null; a present but empty message still emits two bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (null != this.baseResp) {
                output.writeMessage(1, this.baseResp);
            }
            if (null != this.roomInfo) {
                output.writeMessage(2, this.roomInfo);
            }
            if (null != this.serverConfig) {
                output.writeMessage(3, this.serverConfig);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (null != this.baseResp) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (null != this.roomInfo) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.roomInfo);
            }
            if (null != this.serverConfig) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(3, this.serverConfig);
            }
            return size;
        }

        /**
         * Each nested case allocates on first sight and otherwise merges into the existing object,
         * so a partly filled response can be updated by a later mergeFrom call.
         */
        @Override
        public GetClientLiveRoomInfoV2Resp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (null == this.baseResp) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        if (null == this.roomInfo) {
                            this.roomInfo = new ClientLiveRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    case 26: {
                        if (null == this.serverConfig) {
                            this.serverConfig = new ServerLiveCastConfig();
                        }
                        input.readMessage(this.serverConfig);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetClientLiveRoomInfoV2Resp";
            }
            return msg;
        }
    }

    /**
     * 获取直播SEI业务配置请求
     */
    final class GetLiveSeiBizConfigReq extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 101 in service 2020; the class itself never reads these constants.
         */
        public static final int MESSAGE_TYPE = 101;
        public static final int SERVICE_ID = 2020;

        private static volatile GetLiveSeiBizConfigReq[] cachedEmpty;

        public static GetLiveSeiBizConfigReq[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetLiveSeiBizConfigReq[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 直播间ID
        public String roomId;

        // 场景代码
        public String scene;

        public GetLiveSeiBizConfigReq() {
            clear();
        }

        /**
         * Resets roomId and scene to "" and invalidates the cached size.
         */
        public GetLiveSeiBizConfigReq clear() {
            roomId = "";
            scene = "";
            cachedSize = -1;
            return this;
        }

        
        /**
         * Same two-string layout as the room-info requests: roomId at field 1 and scene at field
         * 2, each only when non-empty.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.scene.equals("")) {
                output.writeString(2, this.scene);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.roomId);
            }
            if (!this.scene.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.scene);
            }
            return size;
        }

        /**
         * Tags 10 and 18 are the two strings; any other tag, including one from a future field, is
         * skipped.
         */
        @Override
        public GetLiveSeiBizConfigReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 18: {
                        this.scene = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetLiveSeiBizConfigReq";
            }
            return msg;
        }
    }

    /**
     * 获取直播SEI业务配置响应
     */
    final class GetLiveSeiBizConfigResp extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 102 in service 2020; no method here reads it.
         */
        public static final int MESSAGE_TYPE = 102;
        public static final int SERVICE_ID = 2020;

        private static volatile GetLiveSeiBizConfigResp[] cachedEmpty;

        public static GetLiveSeiBizConfigResp[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetLiveSeiBizConfigResp[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 基础返回信息
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        // SEI 配置
        public LiveSeiBizConfig[] configs;

        public GetLiveSeiBizConfigResp() {
            clear();
        }

        /**
         * configs starts as the shared zero-length array from LiveSeiBizConfig.emptyArray()
         * instead of null. mergeFrom never writes into the current array and always allocates a
         * new one, so the shared instance stays empty for every other user.
         */
        public GetLiveSeiBizConfigResp clear() {
            baseResp = null;
            configs = LiveSeiBizConfig.emptyArray();
            cachedSize = -1;
            return this;
        }

        
        /**
         * Each element becomes its own field-2 entry with the same key, written one after another.
         * Null slots are skipped, so an array [a, null, b] encodes as two entries and decodes back
         * as a two-element array.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (null != this.baseResp) {
                output.writeMessage(1, this.baseResp);
            }
            if (null != this.configs && this.configs.length > 0) {
                for (int i = 0; i < this.configs.length; ++i) {
                    LiveSeiBizConfig element = this.configs[i];
                    if (null != element) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        /**
         * Skips exactly the same null slots as writeTo. A mismatch here would make a parent's
         * length prefix disagree with the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (null != this.baseResp) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (null != this.configs && this.configs.length > 0) {
                for (int i = 0; i < this.configs.length; ++i) {
                    LiveSeiBizConfig element = this.configs[i];
                    if (null != element) {
                        size += CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            return size;
        }

        @Override
        public GetLiveSeiBizConfigResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (null == this.baseResp) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    // Repeated-field fast path: getRepeatedFieldArrayLength counts how many
                    // consecutive field-2 tags start at the current position, including the one
                    // just read, and then rewinds. The array is therefore grown once for the whole
                    // run instead of once per element.
                    case 18: {
                        int arrayLength = WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        // New elements are appended after any existing ones, so two merges, or two
                        // runs of field 2 split by another field, accumulate configs instead of
                        // replacing them.
                        int i = null == this.configs ? 0 : this.configs.length;
                        LiveSeiBizConfig[] newArray = new LiveSeiBizConfig[i
                                + arrayLength];
                        if (0 != i) {
                            System.arraycopy(this.configs, 0, newArray, 0, i);
                        }
                        // Every element except the last is followed by a readTag that consumes the
                        // next tag 18 already included in the count. The last element is read
                        // without it, leaving the following tag for the outer loop. Example: 2
                        // existing configs and 3 consecutive entries give newArray length 5, slots
                        // 0 and 1 are copied, the loop fills 2 and 3 with a tag read after each,
                        // and slot 4 is filled after the loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = new LiveSeiBizConfig();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            ++i;
                        }
                        newArray[i] = new LiveSeiBizConfig();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every element has been read, so if a
                        // read throws partway, configs still holds the previous array.
                        this.configs = newArray;
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetLiveSeiBizConfigResp";
            }
            return msg;
        }
    }

    /**
     * 直播间SEI信息
     */
    final class LiveSeiBizConfig extends MessageNano {
        /**
         * Shared empty array; GetLiveSeiBizConfigResp.clear() also uses it as the initial value of
         * configs.
         */
        private static volatile LiveSeiBizConfig[] cachedEmpty;

        public static LiveSeiBizConfig[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new LiveSeiBizConfig[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // SEI类型
        public int configType;

        // SEI 内容的KEY
        public String configKey;

        // SEI 内容
        public String configValue;

        public LiveSeiBizConfig() {
            clear();
        }

        /**
         * Resets configType to 0 and both strings to "", the values writeTo leaves out.
         */
        public LiveSeiBizConfig clear() {
            configType = 0;
            configKey = "";
            configValue = "";
            cachedSize = -1;
            return this;
        }

        
        /**
         * configType is int32 field 1 (key 8), and configKey and configValue are strings at fields
         * 2 and 3 (keys 18 and 26). An element with every field at its default still appears in
         * the parent list as a two-byte empty entry.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.configType != 0) {
                output.writeInt32(1, this.configType);
            }
            if (!this.configKey.equals("")) {
                output.writeString(2, this.configKey);
            }
            if (!this.configValue.equals("")) {
                output.writeString(3, this.configValue);
            }
            super.writeTo(output);
        }

        /**
         * Example: configType 1, configKey "k", configValue "" gives (1 + 1) + (1 + 1 + 1) = 5
         * bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.configType != 0) {
                size += CodedOutputByteBufferNano
                        .computeInt32Size(1, this.configType);
            }
            if (!this.configKey.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.configKey);
            }
            if (!this.configValue.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(3, this.configValue);
            }
            return size;
        }

        /**
         * Tag values are local to each message: 18 means configKey here but a configs entry in
         * GetLiveSeiBizConfigResp. That works because this method runs inside the length limit set
         * by the parent's readMessage.
         */
        @Override
        public LiveSeiBizConfig mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.configType = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.configKey = input.readString();
                        break;
                    }
                    case 26: {
                        this.configValue = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "LiveSeiBizConfig";
            }
            return msg;
        }
    }

    /**
     * 获取语音房间信息请求
     */
    final class GetVoiceRoomInfoReq extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 101 in service 2020; no method here reads these constants.
         */
        public static final int MESSAGE_TYPE = 101;
        public static final int SERVICE_ID = 2020;

        private static volatile GetVoiceRoomInfoReq[] cachedEmpty;

        public static GetVoiceRoomInfoReq[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetVoiceRoomInfoReq[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 用户房间标识
        public String roomId;

        // 登录session
        public String sessionId;

        /**
         * clear() gives roomId and sessionId non-null empty values before any use.
         */
        public GetVoiceRoomInfoReq() {
            clear();
        }

        /**
         * Resets both strings to "" and marks the cached size stale with -1.
         */
        public GetVoiceRoomInfoReq clear() {
            roomId = "";
            sessionId = "";
            cachedSize = -1;
            return this;
        }

        
        /**
         * Same two-string wire layout as the live-room requests, but field 2 carries sessionId
         * instead of scene. Bytes are shaped the same, and only the field's meaning differs.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.roomId.equals("")) {
                output.writeString(1, this.roomId);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(2, this.sessionId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.roomId);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, this.sessionId);
            }
            return size;
        }

        /**
         * Tags 10 and 18 fill roomId and sessionId; a later duplicate overwrites an earlier one.
         */
        @Override
        public GetVoiceRoomInfoReq mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 18: {
                        this.sessionId = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "GetVoiceRoomInfoReq";
            }
            return msg;
        }
    }

    /**
     * 获取语音房间信息响应
     */
    final class GetVoiceRoomInfoResp extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 102 in service 2020; no method here reads it.
         */
        public static final int MESSAGE_TYPE = 102;
        public static final int SERVICE_ID = 2020;

        private static volatile GetVoiceRoomInfoResp[] cachedEmpty;

        public static GetVoiceRoomInfoResp[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new GetVoiceRoomInfoResp[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 基础返回信息
        public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

        // 房间信息
        public VoiceRoomInfo roomInfo;

        public GetVoiceRoomInfoResp() {
            clear();
        }

        /**
         * Both nested messages reset to null; unlike the live-room responses, there is no server
         * configuration field.
         */
        public GetVoiceRoomInfoResp clear() {
            baseResp = null;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        
        /**
         * baseResp goes to field 1 and roomInfo, a VoiceRoomInfo rather than a ClientLiveRoomInfo,
         * to field 2. Each is skipped when null.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (null != this.baseResp) {
                output.writeMessage(1, this.baseResp);
            }
            if (null != this.roomInfo) {
                output.writeMessage(2, this.roomInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (null != this.baseResp) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (null != this.roomInfo) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.roomInfo);
            }
            return size;
        }

        /**
         * Tag 18 decodes into VoiceRoomInfo, so the same field number means a different nested
         * type than in the live-room responses.
         */
        @Override
        public GetVoiceRoomInfoResp mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (null == this.baseResp) {
                            this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        if (null == this.roomInfo) {
                            this.roomInfo = new VoiceRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Falls back to the class name when the base text is null or empty.
         */
        @Override
        public String toString() {
            String msg = super.toString();
            if (null == msg || msg.isEmpty()) {
                msg = "GetVoiceRoomInfoResp";
            }
            return msg;
        }
    }

    /**
     * 语音房间信息
     */
    final class VoiceRoomInfo extends MessageNano {
        /**
         * Declares no MESSAGE_TYPE or SERVICE_ID. In this file it appears only as field 2 of
         * GetVoiceRoomInfoResp and UpdateVoiceRoomInfoBroadcast.
         */
        private static volatile VoiceRoomInfo[] cachedEmpty;

        public static VoiceRoomInfo[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new VoiceRoomInfo[0];
                    }
                }
            }
            return cachedEmpty;
        }
        // 房间名称
        public String roomName;

        // 房主id
        public long ownerUid;

        // 开播开始时间
        public long startTime;

        // 直播间结束时间
        public long endTime;

        // 房间封面地址
        public String coverUrl;

        // 房间观众数量
        public long viewerCount;

        public VoiceRoomInfo() {
            clear();
        }

        /**
         * All six fields reset to "" or 0, so a cleared instance serializes to zero bytes.
         */
        public VoiceRoomInfo clear() {
            roomName = "";
            ownerUid = 0L;
            startTime = 0L;
            endTime = 0L;
            coverUrl = "";
            viewerCount = 0L;
            cachedSize = -1;
            return this;
        }

        
        /**
         * Field numbers here do not line up with ClientLiveRoomInfo: roomName is field 1, ownerUid
         * 2, startTime 3, endTime 4, coverUrl 5 and viewerCount 6. Bytes of one class therefore do
         * not decode meaningfully as the other. Each long is an int64 varint, and a negative value
         * takes ten bytes.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (!this.roomName.equals("")) {
                output.writeString(1, this.roomName);
            }
            if (this.ownerUid != 0L) {
                output.writeInt64(2, this.ownerUid);
            }
            if (this.startTime != 0L) {
                output.writeInt64(3, this.startTime);
            }
            if (this.endTime != 0L) {
                output.writeInt64(4, this.endTime);
            }
            if (!this.coverUrl.equals("")) {
                output.writeString(5, this.coverUrl);
            }
            if (this.viewerCount != 0L) {
                output.writeInt64(6, this.viewerCount);
            }
            super.writeTo(output);
        }

        /**
         * Example: roomName "R" and viewerCount 128 gives (1 + 1 + 1) + (1 + 2) = 6 bytes, because
         * 128 needs two varint bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.roomName.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, this.roomName);
            }
            if (this.ownerUid != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(2, this.ownerUid);
            }
            if (this.startTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(3, this.startTime);
            }
            if (this.endTime != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(4, this.endTime);
            }
            if (!this.coverUrl.equals("")) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(5, this.coverUrl);
            }
            if (this.viewerCount != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(6, this.viewerCount);
            }
            return size;
        }

        /**
         * 10 and 42 are the string fields 1 and 5, while 16, 24, 32 and 48 are int64 fields 2, 3,
         * 4 and 6. Field 5 being a string is why its tag is 42 rather than 40.
         */
        @Override
        public VoiceRoomInfo mergeFrom(CodedInputByteBufferNano input)
                throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.roomName = input.readString();
                        break;
                    }
                    case 16: {
                        this.ownerUid = input.readInt64();
                        break;
                    }
                    case 24: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 32: {
                        this.endTime = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.coverUrl = input.readString();
                        break;
                    }
                    case 48: {
                        this.viewerCount = input.readInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String msg = super.toString();
            if (msg == null || msg.isEmpty()) {
                msg = "VoiceRoomInfo";
            }
            return msg;
        }
    }

    /**
     * 语音房间信息变更广播
     */
    final class UpdateVoiceRoomInfoBroadcast extends MessageNano {
        public static final int UNSET = 0;
        /**
         * MESSAGE_TYPE is 210 in service 2020; no method here reads it.
         */
        public static final int MESSAGE_TYPE = 210;
        public static final int SERVICE_ID = 2020;

        private static volatile UpdateVoiceRoomInfoBroadcast[] cachedEmpty;

        public static UpdateVoiceRoomInfoBroadcast[] emptyArray() {
            if (cachedEmpty == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedEmpty == null) {
                        cachedEmpty = new UpdateVoiceRoomInfoBroadcast[0];
                    }
                }
            }
            return cachedEmpty;
        }
        /**
         * int64 field 1, omitted by writeTo when 0.
         */
        public long version;

        /**
         * Nested VoiceRoomInfo at field 2; it stays null unless set or decoded.
         */
        public VoiceRoomInfo roomInfo;

        public UpdateVoiceRoomInfoBroadcast() {
            clear();
        }

        /**
         * Resets version to 0 and roomInfo to null, and marks the cached size stale.
         */
        public UpdateVoiceRoomInfoBroadcast clear() {
            version = 0L;
            roomInfo = null;
            cachedSize = -1;
            return this;
        }

        
        /**
         * Same two-field shape as UpdateClientLiveRoomInfoBroadcastGameWeb: a varint version, then
         * a length-delimited room message, here a VoiceRoomInfo.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException {
            if (this.version != 0L) {
                output.writeInt64(1, this.version);
            }
            if (null != this.roomInfo) {
                output.writeMessage(2, this.roomInfo);
            }
            super.writeTo(output);
        }

        /**
         * Sums the version varint and the nested message size with its key and length prefix; it
         * must keep the same null and zero checks as writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.version != 0L) {
                size += CodedOutputByteBufferNano
                        .computeInt64Size(1, this.version);
            }
            if (null != this.roomInfo) {
                size += CodedOutputByteBufferNano
                        .computeMessageSize(2, this.roomInfo);
            }
            return size;
        }

        /**
         * Tag 8 reads version. Tag 18 merges into an existing roomInfo or allocates one, and all
         * other tags are skipped.
         */
        @Override
        public UpdateVoiceRoomInfoBroadcast mergeFrom(
                CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.version = input.readInt64();
                        break;
                    }
                    case 18: {
                        if (null == this.roomInfo) {
                            this.roomInfo = new VoiceRoomInfo();
                        }
                        input.readMessage(this.roomInfo);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Same fallback rule: the base-class text when present, otherwise the class name.
         */
        @Override
        public String toString() {
            String msg = super.toString();
            if (null == msg || msg.isEmpty()) {
                msg = "UpdateVoiceRoomInfoBroadcast";
            }
            return msg;
        }
    }
}
