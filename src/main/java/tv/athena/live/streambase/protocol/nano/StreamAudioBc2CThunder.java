/*
 * Defines protobuf-nano message classes for one audio protocol: requests and responses to
 * register, unregister and query speaking users' audio streams, plus a notify message, all nested
 * as static classes in one interface. Every class follows the same cycle. The constructor calls
 * clear() to set defaults. computeSerializedSize() and writeTo() walk the same fields in the same
 * order and skip any field still at its default. mergeFrom() reads tags until end of input,
 * overwriting scalars, merging into existing sub-messages and appending to repeated fields.
 * StreamCommon supplies the header and extension sub-messages, and PQueryTidAllAudioRsp embeds
 * RegisteAudioInfo elements.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Serves only as a container: it declares no methods of its own, so each nested message class is
 * instantiated and used directly.
 */
public interface StreamAudioBc2CThunder {

    /**
     * Carries one user's audio stream state in a channel: a header sub-message at field 1, channel
     * and stream names at fields 2 and 3, an int64 uid at field 4, a status at field 5 that is
     * range-checked on read, and an unsigned count at field 6.
     */
    public static final class ChannelAudioRegisteNotifyMessage extends
        MessageNano {

        /**
         * Holds the zero-length array that emptyArray() hands out; it is volatile so the
         * double-checked lazy initialization publishes a fully built array to other threads.
         */
        private static volatile ChannelAudioRegisteNotifyMessage[] EMPTY_ARRAY_CACHE;

        /**
         * Class-level identifiers kept beside the message; neither writeTo nor mergeFrom reads
         * them, so they never appear in the encoded bytes.
         */
        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_NOTIFY = 5;

        public static final int TYPE_UNSPECIFIED = 0;

        /**
         * None of the mode constants is referenced by this class's sizing, writing or parsing
         * code.
         */
        public static final int MODE_NONE = 0;
        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;

        /**
         * Field 1, a nested message; null means absent, and then it is neither sized nor written.
         */
        public StreamCommon.CommonHeader header;
        /**
         * channelid
         */
        public String channelName;
        /**
         * 语音流的名字
         */
        public String streamName;

        /**
         * Field 4, encoded as a signed varint int64: zero is omitted entirely, and a negative uid
         * takes ten bytes on the wire.
         */
        public long uid;

        /**
         * 正常开始注册，异常停止注册
         */
        public int status;

        /**
         * 当前语音流有多少主播正在说话
         */
        public int count;

        /**
         * Returns one shared zero-length array, created on the first call under InternalNano's
         * lock; the second null check inside the lock stops two racing threads from each creating
         * one.
         */
        public static ChannelAudioRegisteNotifyMessage[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new ChannelAudioRegisteNotifyMessage[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        /**
         * Calling clear() here makes both string fields start as empty strings rather than null,
         * which the equals checks in sizing and writing depend on.
         */
        public ChannelAudioRegisteNotifyMessage() {
            clear();
        }

        /**
         * Sums the tag plus payload of each non-default field, mirroring writeTo field for field;
         * if the two disagree, a buffer sized from this result would not fit what writeTo emits.
         * Example: a message with only uid 1 set adds two bytes here, one for tag 32 and one for
         * the value's varint.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // channelName must be non-null at this point because equals is called on it; an empty
            // string counts as absent and costs zero bytes.
            if (!this.channelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.channelName);
            }
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.streamName);
            }
            // The zero check matches the one in writeTo, so a uid of 0 contributes nothing to the
            // size.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.uid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
            }
            if (this.count != 0) {
                // count is sized as uint32, so a negative int is encoded as its 32-bit unsigned
                // form in five varint bytes rather than being rejected.
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.count);
            }
            return size;
        }

        /**
         * Resets every field to its proto default and sets cachedSize to -1 so a size cached
         * before the reset is not reused; returns this so calls can be chained.
         */
        public ChannelAudioRegisteNotifyMessage clear() {
            header = null;
            channelName = "";
            streamName = "";
            uid = 0L;
            status = 0;
            count = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public ChannelAudioRegisteNotifyMessage mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            // Reads one tag per pass. A tag is the field number shifted left three bits plus the
            // wire type, so 10 is field 1 length-delimited and 32 is field 4 varint. A zero tag
            // marks the end of input.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // An existing header is kept and the new bytes are merged into it, so
                        // repeated occurrences of field 1 combine rather than replace each other.
                        if (header == null) {
                            header = new StreamCommon.CommonHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 18:
                        this.channelName = input.readString();
                        break;
                    case 26:
                        this.streamName = input.readString();
                        break;
                    case 32:
                        this.uid = input.readInt64();
                        break;
                    case 40:
                        // Values other than 0, 1 or 2 are read and dropped, leaving status at
                        // whatever it held before; for example, reading 7 right after clear()
                        // keeps status at 0.
                        int value = input.readInt32();
                        if (value == 0 || value == 1 || value == 2) {
                            this.status = value;
                        }
                        break;
                    case 48:
                        this.count = input.readUInt32();
                        break;
                    default:
                        // Unknown tags are skipped; parseUnknownField returns false on an
                        // end-group tag, which ends this message's parse.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the bare class name when the base class produces null or an empty
            // string.
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "ChannelAudioRegisteNotifyMessage";
        }

        /**
         * Writes fields in ascending field-number order and omits defaults, so a reader cannot
         * tell a zero uid, zero status or empty string apart from an absent field.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (!this.channelName.equals("")) {
                output.writeString(2, this.channelName);
            }
            if (!this.streamName.equals("")) {
                output.writeString(3, this.streamName);
            }
            if (this.uid != 0L) {
                output.writeInt64(4, this.uid);
            }
            if (this.status != 0) {
                output.writeInt32(5, this.status);
            }
            if (this.count != 0) {
                output.writeUInt32(6, this.count);
            }
            // The base class's output is appended after this class's own fields.
            super.writeTo(output);
        }
    }

    /**
     * Response listing RegisteAudioInfo entries as repeated field 1, with an unsigned result code
     * at field 2, a text message at field 3, and a CommonExtInfo at field 100 held in the field
     * named header.
     */
    public static final class PQueryTidAllAudioRsp extends
        MessageNano {

        private static volatile PQueryTidAllAudioRsp[] EMPTY_ARRAY_CACHE;

        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_RSP = 6;
        public static final int PROTOCOL_TAG = 0;

        public StreamCommon.CommonExtInfo header;
        /**
         * channel 正在说话的人
         */
        public RegisteAudioInfo[] infos;

        /**
         * Field 2, uint32 on the wire but held in a signed int, so codes above 2147483647 read
         * back as negative numbers.
         */
        public int resultCode;

        public String message;

        public static PQueryTidAllAudioRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new PQueryTidAllAudioRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public PQueryTidAllAudioRsp() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null element adds its own tag, length prefix and body; null slots are
            // skipped here and in writeTo alike, so they leave no trace in the bytes read back.
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    RegisteAudioInfo element = this.infos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, this.resultCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.message);
            }
            if (header != null) {
                // Field 100 needs a two-byte tag because its tag value, 100 times 8 plus wire type
                // 2, is 802, above the one-byte varint limit of 127.
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public PQueryTidAllAudioRsp clear() {
            header = null;
            // infos starts as the shared empty array rather than null, so its length can be read
            // straight after construction.
            infos = RegisteAudioInfo.emptyArray();
            resultCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public PQueryTidAllAudioRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // getRepeatedFieldArrayLength counts this entry plus any tag-10 entries
                        // that directly follow it, then returns the input to where it was, so the
                        // array can be grown once for the whole run.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // New elements go after any already parsed, so separate runs of field 1 in
                        // one input accumulate instead of replacing each other.
                        int i = infos == null ? 0 : infos.length;
                        RegisteAudioInfo[] newArray = new RegisteAudioInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(infos, 0, newArray, 0, i);
                        }
                        // Every element but the last is followed by a readTag that consumes the
                        // next tag-10 header; the last is read without one so the outer loop sees
                        // the tag that follows. Example: two existing infos plus three adjacent
                        // entries give length 5, with indexes 2 and 3 filled in this loop and
                        // index 4 after it.
                        while (i < newArray.length - 1) {
                            newArray[i] = new RegisteAudioInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new RegisteAudioInfo();
                        input.readMessage(newArray[i]);
                        this.infos = newArray;
                        break;
                    case 16:
                        // Tag 16 is field 2 as a varint; the value is read unsigned into a signed
                        // int.
                        resultCode = input.readUInt32();
                        break;
                    case 26:
                        this.message = input.readString();
                        break;
                    // Tag 802 is field 100 with wire type 2; the sub-message is merged into any
                    // existing one.
                    case 802:
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "PQueryTidAllAudioRsp";
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes each non-null element under field 1 in array order, then the scalar fields,
            // and header last at field 100, keeping field numbers ascending.
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    RegisteAudioInfo element = this.infos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (this.resultCode != 0) {
                output.writeUInt32(2, this.resultCode);
            }
            if (!this.message.equals("")) {
                output.writeString(3, this.message);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * One element of PQueryTidAllAudioRsp.infos, laid out like the first five fields of the notify
     * message, except that status is uint32 and is stored on read without any range check.
     */
    public static final class RegisteAudioInfo extends
        MessageNano {

        private static volatile RegisteAudioInfo[] EMPTY_ARRAY_CACHE;

        public StreamCommon.CommonHeader header;
        /**
         * 这里的channelName 通常指子频道名字
         */
        public String channelName;
        /**
         * 语音流的名字
         */
        public String streamName;

        public long uid;

        /**
         * Field 5, uint32; any value read is stored as is, unlike the notify message, which keeps
         * only 0, 1 or 2.
         */
        public int status;

        /**
         * Follows the same double-checked lazy scheme as the other classes;
         * PQueryTidAllAudioRsp.clear() uses this array as the default for its infos field.
         */
        public static RegisteAudioInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new RegisteAudioInfo[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public RegisteAudioInfo() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (!this.channelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.channelName);
            }
            if (!this.streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.streamName);
            }
            // A negative uid is sized at ten varint bytes, the same length writeInt64 produces
            // below.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.uid);
            }
            if (this.status != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.status);
            }
            return size;
        }

        /**
         * Like the other clear methods, this sets cachedSize to -1 so any size cached before the
         * reset is discarded.
         */
        public RegisteAudioInfo clear() {
            header = null;
            channelName = "";
            streamName = "";
            uid = 0L;
            status = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public RegisteAudioInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            // Scalars read later override earlier ones, while the header sub-message is merged in
            // place.
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        if (header == null) {
                            header = new StreamCommon.CommonHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 18:
                        this.channelName = input.readString();
                        break;
                    case 26:
                        this.streamName = input.readString();
                        break;
                    case 32:
                        this.uid = input.readInt64();
                        break;
                    case 40:
                        // Tag 40 is field 5 as a varint, read unsigned into a signed int.
                        this.status = input.readUInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "RegisteAudioInfo";
        }

        /**
         * The field order and zero checks here must stay in step with computeSerializedSize above.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (!this.channelName.equals("")) {
                output.writeString(2, this.channelName);
            }
            if (!this.streamName.equals("")) {
                output.writeString(3, this.streamName);
            }
            if (this.uid != 0L) {
                output.writeInt64(4, this.uid);
            }
            if (this.status != 0) {
                output.writeUInt32(5, this.status);
            }
            super.writeTo(output);
        }
    }

    /**
     * Request carrying only a text field at field 1 and a CommonExtInfo at field 100.
     */
    public static final class PQueryTidAllAudioReq extends
        MessageNano {

        private static volatile PQueryTidAllAudioReq[] EMPTY_ARRAY_CACHE;

        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_REQ = 5;
        public static final int PROTOCOL_TAG = 0;

        /**
         * 字段 保留
         */
        public String message;

        /**
         * Field 100; null means absent, and then it is neither sized nor written.
         */
        public StreamCommon.CommonExtInfo extInfo;

        public static PQueryTidAllAudioReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new PQueryTidAllAudioReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public PQueryTidAllAudioReq() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // message must be non-null here because equals is called on it; an empty string is
            // omitted.
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.message);
            }
            if (extInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, extInfo);
            }
            return size;
        }

        /**
         * Resets both fields and sets cachedSize to -1 so a stale cached size is not reused.
         */
        public PQueryTidAllAudioReq clear() {
            extInfo = null;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public PQueryTidAllAudioReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        // Tag 10 here is field 1 as a length-delimited string, replacing any
                        // earlier value.
                        this.message = input.readString();
                        break;
                    // Tag 802 is field 100 with wire type 2; repeated occurrences merge into the
                    // same extInfo.
                    case 802:
                        if (extInfo == null) {
                            extInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(extInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "PQueryTidAllAudioReq";
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // The empty-string check mirrors computeSerializedSize, so both agree on when field 1
            // is present.
            if (!this.message.equals("")) {
                output.writeString(1, this.message);
            }
            if (extInfo != null) {
                output.writeMessage(100, extInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Response to unregistration: result code at field 1, message at field 2 and ext info at field
     * 100, the same wire layout as PAudioRegisteRsp.
     */
    public static final class PAudioUnRegisteRsp extends
        MessageNano {

        private static volatile PAudioUnRegisteRsp[] EMPTY_ARRAY_CACHE;

        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_RSP = 4;
        public static final int PROTOCOL_TAG = 0;

        public int resultCode;

        public String message;

        public StreamCommon.CommonExtInfo extInfo;

        public static PAudioUnRegisteRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new PAudioUnRegisteRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public PAudioUnRegisteRsp() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sized as uint32, so a negative code costs five bytes, matching writeUInt32 in
            // writeTo.
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (extInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, extInfo);
            }
            return size;
        }

        /**
         * Resets all three fields and sets cachedSize to -1 so a stale cached size is not reused.
         */
        public PAudioUnRegisteRsp clear() {
            extInfo = null;
            resultCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public PAudioUnRegisteRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 8 is field 1 as a varint.
                    case 8:
                        this.resultCode = input.readUInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    case 802:
                        if (extInfo == null) {
                            extInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(extInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "PAudioUnRegisteRsp";
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero resultCode is not written, so a reader sees the same value whether the sender
            // set 0 or left it unset.
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (extInfo != null) {
                output.writeMessage(100, extInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Unregistration request: a header at field 1, an int64 uid at field 2 and ext info at field
     * 100.
     */
    public static final class PAudioUnRegisteReq extends
        MessageNano {

        private static volatile PAudioUnRegisteReq[] EMPTY_ARRAY_CACHE;

        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_REQ = 3;
        public static final int PROTOCOL_TAG = 0;

        public StreamCommon.CommonHeader header;

        /**
         * 停止语音流通讯，则需要更新结束
         */
        public long uid;

        public StreamCommon.CommonExtInfo extInfo;

        public static PAudioUnRegisteReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new PAudioUnRegisteReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public PAudioUnRegisteReq() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            // A zero uid is left out of both the size and the written output.
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            if (extInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, extInfo);
            }
            return size;
        }

        /**
         * Resets all three fields and sets cachedSize to -1 so a stale cached size is not reused.
         */
        public PAudioUnRegisteReq clear() {
            extInfo = null;
            header = null;
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public PAudioUnRegisteReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        if (header == null) {
                            header = new StreamCommon.CommonHeader();
                        }
                        input.readMessage(header);
                        break;
                    // Tag 16 is field 2 as a varint, read as a signed int64.
                    case 16:
                        this.uid = input.readInt64();
                        break;
                    case 802:
                        if (extInfo == null) {
                            extInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(extInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "PAudioUnRegisteReq";
        }

        /**
         * Writes header, uid and extInfo in ascending field order, skipping null sub-messages and
         * a zero uid.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (extInfo != null) {
                output.writeMessage(100, extInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Registration response with the same wire layout as PAudioUnRegisteRsp; only the class
     * constants differ.
     */
    public static final class PAudioRegisteRsp extends
        MessageNano {

        private static volatile PAudioRegisteRsp[] EMPTY_ARRAY_CACHE;

        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_RSP = 2;
        public static final int PROTOCOL_TAG = 0;

        public int resultCode;

        public String message;

        public StreamCommon.CommonExtInfo extInfo;

        public static PAudioRegisteRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new PAudioRegisteRsp[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public PAudioRegisteRsp() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Sized as uint32, so a negative code costs five bytes, matching writeUInt32 in
            // writeTo.
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, this.resultCode);
            }
            if (!this.message.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }
            if (extInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, extInfo);
            }
            return size;
        }

        /**
         * Resets all three fields and sets cachedSize to -1 so a stale cached size is not reused.
         */
        public PAudioRegisteRsp clear() {
            extInfo = null;
            resultCode = 0;
            message = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public PAudioRegisteRsp mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    // Tag 8 is field 1 as a varint; the later of two values wins.
                    case 8:
                        this.resultCode = input.readUInt32();
                        break;
                    case 18:
                        this.message = input.readString();
                        break;
                    case 802:
                        if (extInfo == null) {
                            extInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(extInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "PAudioRegisteRsp";
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A zero resultCode is not written, so absent and zero read back the same.
            if (this.resultCode != 0) {
                output.writeUInt32(1, this.resultCode);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (extInfo != null) {
                output.writeMessage(100, extInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Registration request with a header, a uid, repeated channel ids, a mode and ext info. It is
     * the only message here with a repeated scalar, so it alone handles both packed and unpacked
     * encodings on read.
     */
    public static final class PAudioRegisteReq extends
        MessageNano {

        private static volatile PAudioRegisteReq[] EMPTY_ARRAY_CACHE;

        public static final int PROTOCOL_ID = 9807;
        public static final int MESSAGE_TYPE_REQ = 1;
        public static final int PROTOCOL_TAG = 0;

        public StreamCommon.CommonHeader header;

        /**
         * 注册语音流通讯
         */
        public long uid;
        /**
         * channel id 数组，主要是支持多个子channel也进行语音广播
         */
        public long[] channelIds;

        /**
         * Field 4, uint32; any value read is stored with no range check.
         */
        public int mode;

        public StreamCommon.CommonExtInfo extInfo;

        public static PAudioRegisteReq[] emptyArray() {
            // Lazily initializes the empty array
            if (EMPTY_ARRAY_CACHE == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (EMPTY_ARRAY_CACHE == null) {
                        EMPTY_ARRAY_CACHE = new PAudioRegisteReq[0];
                    }
                }
            }
            return EMPTY_ARRAY_CACHE;
        }

        public PAudioRegisteReq() {
            clear();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The header contributes its own tag, length prefix and body only when it is non-null.
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, header);
            }
            if (this.uid != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
            }
            // Each id is sized as its varint plus one tag byte, because tag 24 fits in a single
            // byte; this matches writeTo's unpacked form. Example: ids {1, 300} give 1 + 2 data
            // bytes plus 2 tag bytes, 5 bytes in total.
            if (this.channelIds != null && this.channelIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.channelIds.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(
                        this.channelIds[i]);
                }
                size += dataSize;
                size += 1 * this.channelIds.length;
            }
            if (this.mode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.mode);
            }
            if (extInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, extInfo);
            }
            return size;
        }

        public PAudioRegisteReq clear() {
            extInfo = null;
            header = null;
            uid = 0L;
            // clear() sets WireFormatNano's shared empty long array rather than null, so
            // channelIds.length is readable straight after construction.
            channelIds = WireFormatNano.EMPTY_LONG_ARRAY;
            mode = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public PAudioRegisteReq mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                switch (tag) {
                    case 10:
                        if (header == null) {
                            header = new StreamCommon.CommonHeader();
                        }
                        input.readMessage(header);
                        break;
                    case 16:
                        this.uid = input.readInt64();
                        break;
                    case 24:
                        // Tag 24 is field 3 in unpacked form, one varint per tag; the run of
                        // adjacent tag-24 entries is counted first so the array grows once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 24);
                        int i = channelIds == null ? 0 : channelIds.length;
                        long[] newArray = new long[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(channelIds, 0, newArray, 0, i);
                        }
                        // Uses the same scheme as the infos loop: readTag consumes the tag between
                        // values, and the last value is read without one so the outer loop sees
                        // the next tag.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readInt64();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readInt64();
                        this.channelIds = newArray;
                        break;
                    case 26:
                        // Tag 26 is field 3 in packed form: a byte length followed by back-to-back
                        // varints with no tags between them.
                        int length = input.readRawVarint32();
                        // pushLimit confines reads to this field's bytes and returns the outer
                        // limit, which popLimit restores once the values are read.
                        int limit = input.pushLimit(length);
                        // Count the packed varints first, then read them again
                        int startPosition = input.getPosition();
                        int packedCount = 0;
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt64();
                            packedCount++;
                        }
                        // Rewinding to the recorded start lets the second pass read the same
                        // varints into a right-sized array. Example: one id already held plus a
                        // packed run of three yields a four-element array.
                        input.rewindToPosition(startPosition);
                        int oldLength = channelIds == null ? 0 : channelIds.length;
                        long[] newArray2 = new long[oldLength + packedCount];
                        if (oldLength != 0) {
                            System.arraycopy(channelIds, 0, newArray2, 0, oldLength);
                        }
                        // Reads exactly packedCount values, which ends at the pushed limit, so
                        // popLimit resumes right after the packed field.
                        while (oldLength < newArray2.length) {
                            newArray2[oldLength] = input.readInt64();
                            oldLength++;
                        }
                        channelIds = newArray2;
                        input.popLimit(limit);
                        break;
                    case 32:
                        // Tag 32 is field 4 as a varint, read unsigned into mode.
                        this.mode = input.readUInt32();
                        break;
                    case 802:
                        if (extInfo == null) {
                            extInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(extInfo);
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result != null && !result.isEmpty()) {
                return result;
            }
            return "PAudioRegisteReq";
        }

        /**
         * Writes channelIds unpacked, one tag-24 entry per id, so on read they come through case
         * 24; ids equal to 0 are still written, unlike the zero-valued scalar fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (header != null) {
                output.writeMessage(1, header);
            }
            if (this.uid != 0L) {
                output.writeInt64(2, this.uid);
            }
            if (this.channelIds != null && this.channelIds.length > 0) {
                for (int i = 0; i < this.channelIds.length; i++) {
                    output.writeInt64(3, this.channelIds[i]);
                }
            }
            // A zero mode is skipped, matching the check in computeSerializedSize.
            if (this.mode != 0) {
                output.writeUInt32(4, this.mode);
            }
            if (extInfo != null) {
                output.writeMessage(100, extInfo);
            }
            super.writeTo(output);
        }
    }
}
