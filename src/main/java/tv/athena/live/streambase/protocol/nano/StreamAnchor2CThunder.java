/*
 * Defines protobuf-nano message classes for a stream service: start, stop and heartbeat requests
 * for streams, requests for stream configuration, and the response for each. Each request class
 * has a matching response class with the same SERVICE_ID and a MSG_ID one higher (51/52, 53/54,
 * 55/56, 57/58, 61/62). Every class follows one cycle: the constructor calls clear() to set
 * defaults, mergeFrom() reads tagged fields from a CodedInputByteBufferNano,
 * computeSerializedSize() predicts the encoded length, and writeTo() emits the same fields,
 * skipping any that hold their default. StreamAttr, TransferInfo and StopInfo are nested inside
 * the request messages as repeated sub-messages. The CODE_* constants limit which result codes a
 * response keeps when it is parsed.
 */
package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;

/**
 * Groups the message classes and the shared result-code constants. Every wire tag below equals
 * fieldNumber * 8 + wireType, with wire type 0 for varints and 2 for length-delimited data. For
 * example, 16 is field 2 as a varint and 802 is field 100 as length-delimited.
 */
public interface StreamAnchor2CThunder {
    /**
     * These nine values are the only result codes that a response's mergeFrom stores. Any other
     * int32 value read from the wire is dropped, and resultCode keeps its earlier value, which is
     * 0 after clear().
     */
    public static final int CODE_NONE = 0;
    public static final int CODE_400 = 400;
    public static final int CODE_401 = 401;
    public static final int CODE_402 = 402;
    public static final int CODE_403 = 403;
    public static final int CODE_404 = 404;
    public static final int CODE_500 = 500;
    public static final int CODE_503 = 503;
    public static final int CODE_504 = 504;

    /**
     * Reply to StreamHeartBeatReq: a result code in field 2 and an optional extension message in
     * field 100.
     */
    public static final class StreamHeartBeatResp extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 58;
        /**
         * Zero-length array created once and shared, so callers can use it as a default for
         * repeated fields of this type without allocating. It is volatile so the double-checked
         * locking in emptyArray() publishes the array safely.
         */
        private static volatile StreamHeartBeatResp[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        /**
         * Holds 0 or one of the CODE_* values when filled by mergeFrom. Code that sets the field
         * directly can store any int, and writeTo sends it as it is.
         */
        public int resultCode;

        public StreamHeartBeatResp() {
            clear();
        }

        /**
         * Lazy initialisation with double-checked locking on the library-wide
         * InternalNano.LAZY_INIT_LOCK. The second null check stops two threads that both saw null
         * from each creating an array.
         */
        public static StreamHeartBeatResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamHeartBeatResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class contribution and then adds only non-default fields,
            // matching the conditions writeTo uses, so the predicted size equals the bytes
            // actually written.
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                // Worked example: resultCode 400 needs a 1-byte tag (16) plus a 2-byte varint,
                // because 400 needs 9 bits and each varint byte carries 7, giving 3 bytes.
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.resultCode);
            }
            if (this.commonExtInfo != null) {
                // Field 100's tag, 802, is above 127, so the tag alone takes 2 bytes. An empty
                // extension therefore costs 2 + 1 (length byte) + 0 = 3 bytes.
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        /**
         * Resets to the wire defaults and returns this so calls can be chained. The constructor
         * relies on it to set up every field.
         */
        public StreamHeartBeatResp clear() {
            this.commonExtInfo = null;
            this.resultCode = 0;
            // -1 marks the size cached by MessageNano as stale, so the next size query recomputes
            // it instead of using a length from before the reset.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StreamHeartBeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // readTag returns 0 at the end of the input or of the current length-limited
                // sub-message, which ends the loop below.
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Field 2 as a varint. The value is read before it is checked, so an unlisted code
                // still consumes its bytes and the stream stays aligned.
                if (tag == 16) {
                    int value = input.readInt32();
                    // Acts as the enum check: only 0 and the eight CODE_* values are stored.
                    switch (value) {
                        case 0:
                        case 400:
                        case 401:
                        case CODE_402 /*402*/:
                        case CODE_403 /*403*/:
                        case CODE_404 /*404*/:
                        case 500:
                        case CODE_503 /*503*/:
                        case CODE_504 /*504*/:
                            this.resultCode = value;
                            break;
                        // An unrecognised code is ignored rather than raising an error, so a
                        // response carrying a new code parses with resultCode left unchanged.
                        default:
                            break;
                    }
                } else if (tag == 802) {
                    // A field 100 that arrives more than once merges into the same CommonExtInfo
                    // object instead of replacing it, because the instance is created only when
                    // none exists.
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    // parseUnknownField skips any field not handled above and returns false only
                    // on an end-group tag. Returning here stops this message at the group
                    // boundary.
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            // Uses the base class's text when it is non-empty and otherwise falls back to the
            // simple class name, so log output is never blank.
            return (str == null || str.isEmpty()) ? "StreamHeartBeatResp" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order here must match the conditions in computeSerializedSize, not their
            // order. Sizes simply add up, but the writer must not emit anything the size pass
            // skipped.
            if (this.resultCode != 0) {
                output.writeInt32(2, this.resultCode);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            // Appends whatever the base class writes after the declared fields.
            super.writeTo(output);
        }
    }

    /**
     * Periodic stream heartbeat carrying the same stream description as StartStreamReq: sequence
     * number, app and stream ids, repeated StreamAttr and TransferInfo entries, a live version, a
     * session id and a bus string.
     */
    public static final class StreamHeartBeatReq extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 57;
        private static volatile StreamHeartBeatReq[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public long seq;
        public String appId;
        public String streamId;
        /**
         * Never null after clear(); it starts as the shared empty array. Null entries are allowed,
         * and both size and write passes skip them.
         */
        public StreamAttr[] streamAttrs;
        /**
         * Same rules as streamAttrs: the shared empty array by default, with null elements skipped
         * on output.
         */
        public TransferInfo[] transfers;
        public long liveVer;
        public String sessionId;
        public String busInfo;

        public StreamHeartBeatReq() {
            clear();
        }

        public static StreamHeartBeatReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamHeartBeatReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int i;
            // The running total covers fields 13–15 first and the rest afterwards. Each term is
            // independent, so the order of the additions does not change the result.
            int size = super.computeSerializedSize();
            if (this.liveVer != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(13, this.liveVer);
            }
            // The string fields must be non-null, since equals is called on them directly. clear()
            // guarantees "" and mergeFrom only assigns values that were read, so parsed messages
            // meet this.
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.sessionId);
            }
            if (!this.busInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.busInfo);
            }
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.seq);
            }
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.appId);
            }
            if (!this.streamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.streamId);
            }
            // Each non-null StreamAttr adds its tag (90, 1 byte), a length varint and its own
            // encoded size. Null slots add nothing.
            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (this.transfers != null && this.transfers.length > 0) {
                for (i = 0; i < this.transfers.length; i++) {
                    TransferInfo element2 = this.transfers[i];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element2);
                    }
                }
            }
            // Field 100 is added last through an early return; the final return covers the case
            // where the extension is absent.
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        /**
         * Restores defaults: 0 for numbers, "" for strings, null for the extension and shared
         * empty arrays for the repeated fields.
         */
        public StreamHeartBeatReq clear() {
            this.commonExtInfo = null;
            this.seq = 0;
            this.appId = "";
            this.streamId = "";
            // Shares the type's single zero-length array. This is harmless because mergeFrom never
            // writes into an existing array; it always builds a new one.
            this.streamAttrs = StreamAttr.emptyArray();
            this.transfers = TransferInfo.emptyArray();
            this.liveVer = 0L;
            this.sessionId = "";
            this.busInfo = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StreamHeartBeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fields 13, 14 and 15 (tags 104, 114 and 122) are tested before the end-of-input
            // check. Tag values are distinct, so this ordering has no effect on which branch runs.
            while (true) {
                int tag = input.readTag();
                if (tag == 104) {
                    this.liveVer = input.readUInt64();
                    continue;
                }
                if (tag == 114) {
                    this.sessionId = input.readString();
                    continue;
                }
                if (tag == 122) {
                    this.busInfo = input.readString();
                    continue;
                }
                int i;
                // Tag 0 means nothing is left to read, so the partly or fully merged message is
                // returned.
                if (tag == 0) {
                    return this;
                }
                // Tag 56 is field 7 as a varint. A later occurrence overwrites an earlier one,
                // which is protobuf's rule for singular scalars.
                if (tag == 56) {
                    this.seq = input.readUInt64();
                } else if (tag == 66) {
                    this.appId = input.readString();
                } else if (tag == 82) {
                    this.streamId = input.readString();
                } else if (tag == 90) {
                    // Counts how many tag-90 fields sit back to back starting with the one just
                    // read, then rewinds the input. This lets the array be sized once for the
                    // whole run.
                    i = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    // Existing entries are kept, so repeated merges append. For example, 2
                    // existing attrs and a run of 3 give a new array of 5.
                    int i2 = this.streamAttrs == null ? 0 : this.streamAttrs.length;
                    // A new array is always allocated, so the shared empty array from clear() is
                    // never modified.
                    StreamAttr[] newArray = new StreamAttr[(i + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.streamAttrs, 0, newArray, 0, i2);
                    }
                    // Fills all but the last new slot. After each message the next tag is
                    // consumed, and it is known to be 90 because of the count above. With the 2 +
                    // 3 example, slots 2 and 3 are filled inside this loop.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new StreamAttr();
                        input.readMessage(newArray[i2]);
                        // The tag's value is discarded because the count already proved it is
                        // another tag 90.
                        input.readTag();
                        i2++;
                    }
                    // The last element is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever field comes next.
                    newArray[i2] = new StreamAttr();
                    input.readMessage(newArray[i2]);
                    // The new array is published only after all its elements parsed. An
                    // IOException part way through leaves the old array in place.
                    this.streamAttrs = newArray;
                } else if (tag == 98) {
                    // Same run-length merge as for streamAttrs, applied to tag 98 (field 12) and
                    // TransferInfo elements.
                    i = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i3 = this.transfers == null ? 0 : this.transfers.length;
                    TransferInfo[] newArray2 = new TransferInfo[(i + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.transfers, 0, newArray2, 0, i3);
                    }
                    while (i3 < newArray2.length - 1) {
                        newArray2[i3] = new TransferInfo();
                        input.readMessage(newArray2[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray2[i3] = new TransferInfo();
                    input.readMessage(newArray2[i3]);
                    this.transfers = newArray2;
                } else if (tag == 802) {
                    // As in the responses, repeated field-100 data merges into one CommonExtInfo
                    // instance.
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamHeartBeatReq" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            // Writes fields 7, 8, 10, 11, 12, 100 and then 13, 14, 15. Protobuf readers accept
            // fields in any order, and this class's own mergeFrom handles each tag independently.
            if (this.seq != 0) {
                output.writeUInt64(7, this.seq);
            }
            if (!this.appId.equals("")) {
                output.writeString(8, this.appId);
            }
            if (!this.streamId.equals("")) {
                output.writeString(10, this.streamId);
            }
            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (this.transfers != null && this.transfers.length > 0) {
                for (i = 0; i < this.transfers.length; i++) {
                    TransferInfo element2 = this.transfers[i];
                    if (element2 != null) {
                        output.writeMessage(12, element2);
                    }
                }
            }
            // Field 100 is written before fields 13–15, so field numbers in the output are not
            // ascending.
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            if (this.liveVer != 0) {
                output.writeUInt64(13, this.liveVer);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(14, this.sessionId);
            }
            if (!this.busInfo.equals("")) {
                output.writeString(15, this.busInfo);
            }
            // Base-class output follows all declared fields.
            super.writeTo(output);
        }
    }

    /**
     * Reply to StopStreamReq, with the same layout and parsing rules as StreamHeartBeatResp: a
     * filtered result code in field 2 and an extension in field 100.
     */
    public static final class StopStreamResp extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 56;
        private static volatile StopStreamResp[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public int resultCode;

        public StopStreamResp() {
            clear();
        }

        public static StopStreamResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopStreamResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            // Adds the result code only when it is non-zero and the extension only when it is
            // present, mirroring writeTo.
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.resultCode);
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public StopStreamResp clear() {
            this.commonExtInfo = null;
            this.resultCode = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StopStreamResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Field 2 varint. It is stored only if it is 0 or one of the CODE_* values; any
                // other value is consumed and dropped.
                if (tag == 16) {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 400:
                        case 401:
                        case CODE_402 /*402*/:
                        case CODE_403 /*403*/:
                        case CODE_404 /*404*/:
                        case 500:
                        case CODE_503 /*503*/:
                        case CODE_504 /*504*/:
                            this.resultCode = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StopStreamResp" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A resultCode of 0 is not written, so a reader sees the same value it would get from
            // the default.
            if (this.resultCode != 0) {
                output.writeInt32(2, this.resultCode);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Asks the service to stop streams. Each StopInfo in infos (field 10) describes one stream,
     * alongside the sequence number, app id, live version and session id.
     */
    public static final class StopStreamReq extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 55;
        private static volatile StopStreamReq[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public long seq;
        public String appId;
        /**
         * Starts as the shared empty StopInfo array. mergeFrom replaces it with a new array, and
         * null entries are skipped on output.
         */
        public StopInfo[] infos;
        public long liveVersion;
        public String sessionId;

        public StopStreamReq() {
            clear();
        }

        public static StopStreamReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopStreamReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The liveVersion term is 0 when the field holds its default, just as writeTo omits
            // it.
            if (this.liveVersion != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(11, this.liveVersion);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, this.sessionId);
            }
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.seq);
            }
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.appId);
            }
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    StopInfo element = this.infos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(10, element);
                    }
                }
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public StopStreamReq clear() {
            this.commonExtInfo = null;
            this.seq = 0;
            this.appId = "";
            this.infos = StopInfo.emptyArray();
            this.liveVersion = 0L;
            this.sessionId = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StopStreamReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 88 is field 11 as a varint, stored as an unsigned 64-bit value in a signed
                // long.
                if (tag == 88) {
                    this.liveVersion = input.readUInt64();
                    continue;
                }
                // Tag 98 is field 12 as length-delimited data, a string here. The same tag means a
                // TransferInfo list in the heartbeat and start messages, because tag meaning
                // depends on the message.
                if (tag == 98) {
                    this.sessionId = input.readString();
                    continue;
                }
                int i;
                if (tag == 0) {
                    return this;
                }
                if (tag == 56) {
                    this.seq = input.readUInt64();
                } else if (tag == 66) {
                    this.appId = input.readString();
                } else if (tag == 82) {
                    // Run-length merge of consecutive field-10 StopInfo messages onto any existing
                    // infos. For example, 0 existing and 1 on the wire gives a 1-element array
                    // filled by the single read after the loop.
                    i = WireFormatNano.getRepeatedFieldArrayLength(input, 82);
                    int i2 = this.infos == null ? 0 : this.infos.length;
                    StopInfo[] newArray = new StopInfo[(i + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.infos, 0, newArray, 0, i2);
                    }
                    // Runs zero times when only one new element is present: the new array's length
                    // is existing + 1, and the loop bound is length - 1.
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new StopInfo();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new StopInfo();
                    input.readMessage(newArray[i2]);
                    this.infos = newArray;
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StopStreamReq" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 7, 8, 10 and 100, then 11 and 12, matching the conditions
            // computeSerializedSize checks.
            if (this.seq != 0) {
                output.writeUInt64(7, this.seq);
            }
            if (!this.appId.equals("")) {
                output.writeString(8, this.appId);
            }
            if (this.infos != null && this.infos.length > 0) {
                for (int i = 0; i < this.infos.length; i++) {
                    StopInfo element = this.infos[i];
                    if (element != null) {
                        output.writeMessage(10, element);
                    }
                }
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            // liveVersion and sessionId are written after the extension, so they appear last apart
            // from the base class output.
            if (this.liveVersion != 0) {
                output.writeUInt64(11, this.liveVersion);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(12, this.sessionId);
            }
            super.writeTo(output);
        }
    }

    /**
     * Describes one stream to stop: a ThunderStream (field 1), two target id strings (fields 2 and
     * 3), a CommonHeader (field 6), and reason and detail strings (fields 7 and 8).
     */
    public static final class StopInfo extends MessageNano {
        private static volatile StopInfo[] _emptyArray;
        public StreamCommon.CommonHeader header;
        public String reason;
        public String detail;
        public StreamCommon.ThunderStream thunderStream;
        public String toCid;
        public String toSid;

        public StopInfo() {
            clear();
        }

        public static StopInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StopInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            // Each present field adds its tag, length and payload. With every field at its default
            // the result is the base size only.
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.thunderStream);
            }
            if (!this.toCid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.toCid);
            }
            if (!this.toSid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, this.toSid);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, this.header);
            }
            if (!this.reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.reason);
            }
            if (!this.detail.equals("")) {
                // The detail string is handled last through an early return; an empty detail falls
                // through to the plain return.
                return size + CodedOutputByteBufferNano.computeStringSize(8, this.detail);
            }
            return size;
        }

        public StopInfo clear() {
            this.header = null;
            this.reason = "";
            this.detail = "";
            this.thunderStream = null;
            this.toCid = "";
            this.toSid = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StopInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tag 10 is field 1 as a message. An existing thunderStream is merged into rather
                // than replaced, so repeated occurrences combine.
                if (tag == 10) {
                    if (this.thunderStream == null) {
                        this.thunderStream = new StreamCommon.ThunderStream();
                    }
                    input.readMessage(this.thunderStream);
                    continue;
                }
                if (tag == 18) {
                    this.toCid = input.readString();
                    continue;
                }
                if (tag == 26) {
                    this.toSid = input.readString();
                    continue;
                }
                if (tag == 0) {
                    return this;
                }
                // Tag 50 is field 6. As with thunderStream, the header object is created only when
                // it is null and then filled by readMessage.
                if (tag == 50) {
                    if (this.header == null) {
                        this.header = new StreamCommon.CommonHeader();
                    }
                    input.readMessage(this.header);
                } else if (tag == 58) {
                    this.reason = input.readString();
                } else if (tag == 66) {
                    this.detail = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StopInfo" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 6, 7, 8 and then 1, 2, 3. The size pass adds them in a different
            // order, which is fine because the terms are independent.
            if (this.header != null) {
                output.writeMessage(6, this.header);
            }
            if (!this.reason.equals("")) {
                output.writeString(7, this.reason);
            }
            if (!this.detail.equals("")) {
                output.writeString(8, this.detail);
            }
            if (this.thunderStream != null) {
                output.writeMessage(1, this.thunderStream);
            }
            if (!this.toCid.equals("")) {
                output.writeString(2, this.toCid);
            }
            if (!this.toSid.equals("")) {
                output.writeString(3, this.toSid);
            }
            super.writeTo(output);
        }
    }

    /**
     * Reply to StartStreamReq: a result code in field 2, limited to the CODE_* set when parsed,
     * and an optional extension in field 100.
     */
    public static final class StartStreamResp extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 54;
        private static volatile StartStreamResp[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public int resultCode;

        public StartStreamResp() {
            clear();
        }

        public static StartStreamResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStreamResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.resultCode);
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public StartStreamResp clear() {
            this.commonExtInfo = null;
            this.resultCode = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StartStreamResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The filter matches the other responses: unknown codes are read so the input
                // stays aligned, then discarded.
                if (tag == 16) {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 400:
                        case 401:
                        case CODE_402 /*402*/:
                        case CODE_403 /*403*/:
                        case CODE_404 /*404*/:
                        case 500:
                        case CODE_503 /*503*/:
                        case CODE_504 /*504*/:
                            this.resultCode = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StartStreamResp" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Only non-default values are emitted, so a freshly cleared response serialises to the
            // base-class bytes alone.
            if (this.resultCode != 0) {
                output.writeInt32(2, this.resultCode);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Starts a stream. Its fields, tags and parsing are identical to StreamHeartBeatReq, so one
     * stream description can be copied between the two.
     */
    public static final class StartStreamReq extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 53;
        private static volatile StartStreamReq[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public long seq;
        public String appId;
        public String streamId;
        public StreamAttr[] streamAttrs;
        public TransferInfo[] transfers;
        public long liveVer;
        public String sessionId;
        public String busInfo;

        public StartStreamReq() {
            clear();
        }

        public static StartStreamReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartStreamReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int i;
            int size = super.computeSerializedSize();
            if (this.liveVer != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(13, this.liveVer);
            }
            if (!this.sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(14, this.sessionId);
            }
            if (!this.busInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(15, this.busInfo);
            }
            if (this.seq != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, this.seq);
            }
            if (!this.appId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, this.appId);
            }
            if (!this.streamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.streamId);
            }
            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(11, element);
                    }
                }
            }
            if (this.transfers != null && this.transfers.length > 0) {
                for (i = 0; i < this.transfers.length; i++) {
                    TransferInfo element2 = this.transfers[i];
                    if (element2 != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(12, element2);
                    }
                }
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public StartStreamReq clear() {
            this.commonExtInfo = null;
            this.seq = 0;
            this.appId = "";
            this.streamId = "";
            this.streamAttrs = StreamAttr.emptyArray();
            this.transfers = TransferInfo.emptyArray();
            this.liveVer = 0L;
            this.sessionId = "";
            this.busInfo = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StartStreamReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Tags 104, 114 and 122 are fields 13, 14 and 15: a varint live version and two
                // strings.
                if (tag == 104) {
                    this.liveVer = input.readUInt64();
                    continue;
                }
                if (tag == 114) {
                    this.sessionId = input.readString();
                    continue;
                }
                if (tag == 122) {
                    this.busInfo = input.readString();
                    continue;
                }
                int i;
                if (tag == 0) {
                    return this;
                }
                if (tag == 56) {
                    this.seq = input.readUInt64();
                } else if (tag == 66) {
                    this.appId = input.readString();
                } else if (tag == 82) {
                    this.streamId = input.readString();
                } else if (tag == 90) {
                    // Counts the run of consecutive tag-90 fields, then appends that many new
                    // StreamAttr objects after any existing ones.
                    i = WireFormatNano.getRepeatedFieldArrayLength(input, 90);
                    int i2 = this.streamAttrs == null ? 0 : this.streamAttrs.length;
                    StreamAttr[] newArray = new StreamAttr[(i + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.streamAttrs, 0, newArray, 0, i2);
                    }
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new StreamAttr();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new StreamAttr();
                    input.readMessage(newArray[i2]);
                    this.streamAttrs = newArray;
                } else if (tag == 98) {
                    i = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i3 = this.transfers == null ? 0 : this.transfers.length;
                    TransferInfo[] newArray2 = new TransferInfo[(i + i3)];
                    if (i3 != 0) {
                        System.arraycopy(this.transfers, 0, newArray2, 0, i3);
                    }
                    while (i3 < newArray2.length - 1) {
                        newArray2[i3] = new TransferInfo();
                        input.readMessage(newArray2[i3]);
                        input.readTag();
                        i3++;
                    }
                    newArray2[i3] = new TransferInfo();
                    input.readMessage(newArray2[i3]);
                    this.transfers = newArray2;
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StartStreamReq" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            int i;
            // Output order is 7, 8, 10, 11, 12, 100, 13, 14, 15, the same as the heartbeat
            // request.
            if (this.seq != 0) {
                output.writeUInt64(7, this.seq);
            }
            if (!this.appId.equals("")) {
                output.writeString(8, this.appId);
            }
            if (!this.streamId.equals("")) {
                output.writeString(10, this.streamId);
            }
            if (this.streamAttrs != null && this.streamAttrs.length > 0) {
                for (i = 0; i < this.streamAttrs.length; i++) {
                    StreamAttr element = this.streamAttrs[i];
                    if (element != null) {
                        output.writeMessage(11, element);
                    }
                }
            }
            if (this.transfers != null && this.transfers.length > 0) {
                for (i = 0; i < this.transfers.length; i++) {
                    TransferInfo element2 = this.transfers[i];
                    if (element2 != null) {
                        output.writeMessage(12, element2);
                    }
                }
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            if (this.liveVer != 0) {
                output.writeUInt64(13, this.liveVer);
            }
            if (!this.sessionId.equals("")) {
                output.writeString(14, this.sessionId);
            }
            if (!this.busInfo.equals("")) {
                output.writeString(15, this.busInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * One transfer entry for a stream: numeric type (field 3) and mic number (field 4), several
     * strings (fields 1, 2, 5, 6, 7, 10), repeated CommonHeader messages (field 8) and repeated
     * ThunderStream filters (field 9).
     */
    public static final class TransferInfo extends MessageNano {
        private static volatile TransferInfo[] _emptyArray;
        public int type;
        public String name;
        public String value;
        public String transferId;
        public StreamCommon.CommonHeader[] headers;
        public String toCidStr;
        public String toSidStr;
        public int micNo;
        /**
         * Unlike the other repeated fields here, this one grows by a single element per tag in
         * mergeFrom. It must be non-null before parsing, which clear() ensures.
         */
        public StreamCommon.ThunderStream[] filterThunderStream;
        public String metaData;

        public TransferInfo() {
            clear();
        }

        public static TransferInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransferInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.toCidStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.toCidStr);
            }
            if (!this.toSidStr.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.toSidStr);
            }
            if (this.micNo != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.micNo);
            }
            // Covers every non-null element. No length guard is needed because looping over an
            // empty array adds nothing.
            if (this.filterThunderStream != null) {
                for (StreamCommon.ThunderStream e : this.filterThunderStream) {
                    if (e != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(9, e);
                    }
                }
            }
            if (!this.metaData.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.metaData);
            }
            if (this.type != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.type);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, this.name);
            }
            if (!this.value.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, this.value);
            }
            if (!this.transferId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, this.transferId);
            }
            // An absent or empty headers array ends the sum early. Otherwise each non-null header
            // adds its 1-byte tag (66), a length varint and its size.
            if (this.headers == null || this.headers.length <= 0) {
                return size;
            }
            for (int i = 0; i < this.headers.length; i++) {
                StreamCommon.CommonHeader element = this.headers[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(8, element);
                }
            }
            return size;
        }

        public TransferInfo clear() {
            this.type = 0;
            this.name = "";
            this.value = "";
            this.transferId = "";
            this.headers = StreamCommon.CommonHeader.emptyArray();
            this.toCidStr = "";
            this.toSidStr = "";
            this.micNo = 0;
            this.filterThunderStream = StreamCommon.ThunderStream.emptyArray();
            this.metaData = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public TransferInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 10) {
                    this.toCidStr = input.readString();
                    continue;
                }
                if (tag == 18) {
                    this.toSidStr = input.readString();
                    continue;
                }
                if (tag == 32) {
                    this.micNo = input.readUInt32();
                    continue;
                }
                // Tag 74 is field 9. Each occurrence is parsed into a fresh ThunderStream and
                // appended, with no run-length pre-count.
                if (tag == 74) {
                    StreamCommon.ThunderStream e = new StreamCommon.ThunderStream();
                    input.readMessage(e);
                    // Copies to a length one greater and places the new element at the end. For
                    // example, 2 existing filters become 3, with the new one at index 2.
                    this.filterThunderStream = java.util.Arrays.copyOf(this.filterThunderStream, this.filterThunderStream.length + 1);
                    this.filterThunderStream[this.filterThunderStream.length - 1] = e;
                    continue;
                }
                if (tag == 82) {
                    this.metaData = input.readString();
                    continue;
                }
                int i;
                if (tag == 0) {
                    return this;
                }
                // Tag 24 is field 3 (type) as an unsigned 32-bit varint, stored in an int.
                if (tag == 24) {
                    this.type = input.readUInt32();
                } else if (tag == 42) {
                    this.name = input.readString();
                } else if (tag == 50) {
                    this.value = input.readString();
                } else if (tag == 58) {
                    this.transferId = input.readString();
                } else if (tag == 66) {
                    // Field 8 uses the same run-length merge as the request messages' repeated
                    // fields, appending new CommonHeader objects after any existing ones.
                    i = WireFormatNano.getRepeatedFieldArrayLength(input, 66);
                    int i2 = this.headers == null ? 0 : this.headers.length;
                    StreamCommon.CommonHeader[] newArray = new StreamCommon.CommonHeader[(i + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.headers, 0, newArray, 0, i2);
                    }
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = new StreamCommon.CommonHeader();
                        input.readMessage(newArray[i2]);
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = new StreamCommon.CommonHeader();
                    input.readMessage(newArray[i2]);
                    this.headers = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "TransferInfo" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 3, 5, 6, 7, 8, then 1, 2, 4, 9, 10. Every field is guarded by the same
            // condition computeSerializedSize uses.
            if (this.type != 0) {
                output.writeUInt32(3, this.type);
            }
            if (!this.name.equals("")) {
                output.writeString(5, this.name);
            }
            if (!this.value.equals("")) {
                output.writeString(6, this.value);
            }
            if (!this.transferId.equals("")) {
                output.writeString(7, this.transferId);
            }
            if (this.headers != null && this.headers.length > 0) {
                for (int i = 0; i < this.headers.length; i++) {
                    StreamCommon.CommonHeader element = this.headers[i];
                    if (element != null) {
                        output.writeMessage(8, element);
                    }
                }
            }
            if (!this.toCidStr.equals("")) {
                output.writeString(1, this.toCidStr);
            }
            if (!this.toSidStr.equals("")) {
                output.writeString(2, this.toSidStr);
            }
            if (this.micNo != 0) {
                output.writeUInt32(4, this.micNo);
            }
            // Each non-null filter is written as its own field-9 message, in array order.
            if (this.filterThunderStream != null) {
                for (StreamCommon.ThunderStream e : this.filterThunderStream) {
                    if (e != null) {
                        output.writeMessage(9, e);
                    }
                }
            }
            if (!this.metaData.equals("")) {
                output.writeString(10, this.metaData);
            }
            super.writeTo(output);
        }
    }

    /**
     * Attributes of one stream: codec, dimensions, bitrate, frame rate, name, URL, a CommonHeader,
     * a description, a ThunderStream, an origin string and a source number. Field 11 has no
     * member, so a tag for it is skipped as unknown.
     */
    public static final class StreamAttr extends MessageNano {
        private static volatile StreamAttr[] _emptyArray;
        public int codecType;
        public int videoWidth;
        public int videoHeight;
        public int bitrate;
        public int frameRate;
        public String name;
        public String url;
        public StreamCommon.CommonHeader header;
        public String description;
        public StreamCommon.ThunderStream thunderStream;
        public String orig;
        public int source;

        public StreamAttr() {
            clear();
        }

        public static StreamAttr[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StreamAttr[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            // Sums fields 1–10, 12 and 13 when they are non-default. The unsigned 32-bit values
            // each cost a 1-byte tag plus their varint length.
            int size = super.computeSerializedSize();
            if (this.thunderStream != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.thunderStream);
            }
            if (!this.orig.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.orig);
            }
            if (this.source != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.source);
            }
            if (this.codecType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, this.codecType);
            }
            if (this.videoWidth != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, this.videoHeight);
            }
            if (this.bitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, this.bitrate);
            }
            if (this.frameRate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, this.frameRate);
            }
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, this.name);
            }
            if (!this.url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, this.url);
            }
            if (this.header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, this.header);
            }
            if (!this.description.equals("")) {
                return size + CodedOutputByteBufferNano.computeStringSize(13, this.description);
            }
            return size;
        }

        public StreamAttr clear() {
            this.codecType = 0;
            this.videoWidth = 0;
            this.videoHeight = 0;
            this.bitrate = 0;
            this.frameRate = 0;
            this.name = "";
            this.url = "";
            this.header = null;
            this.description = "";
            this.thunderStream = null;
            this.orig = "";
            this.source = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public StreamAttr mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // Fields 1, 2 and 3 (tags 10, 18, 24) are tested before the end check.
                // thunderStream merges into an existing instance when one is present.
                if (tag == 10) {
                    if (this.thunderStream == null) {
                        this.thunderStream = new StreamCommon.ThunderStream();
                    }
                    input.readMessage(this.thunderStream);
                    continue;
                }
                if (tag == 18) {
                    this.orig = input.readString();
                    continue;
                }
                if (tag == 24) {
                    this.source = input.readUInt32();
                    continue;
                }
                if (tag == 0) {
                    return this;
                }
                // Tags 32 through 64 step by 8 because they are fields 4 to 8, all varints.
                if (tag == 32) {
                    this.codecType = input.readUInt32();
                } else if (tag == 40) {
                    this.videoWidth = input.readUInt32();
                } else if (tag == 48) {
                    this.videoHeight = input.readUInt32();
                } else if (tag == 56) {
                    this.bitrate = input.readUInt32();
                } else if (tag == 64) {
                    this.frameRate = input.readUInt32();
                } else if (tag == 74) {
                    this.name = input.readString();
                } else if (tag == 82) {
                    this.url = input.readString();
                } else if (tag == 98) {
                    // Tag 98 is field 12, the header message. It is created only when absent, so
                    // repeated occurrences merge into one header.
                    if (this.header == null) {
                        this.header = new StreamCommon.CommonHeader();
                    }
                    input.readMessage(this.header);
                } else if (tag == 106) {
                    this.description = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "StreamAttr" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Writes fields 4–10, 12 and 13 first, then 1, 2 and 3.
            if (this.codecType != 0) {
                output.writeUInt32(4, this.codecType);
            }
            if (this.videoWidth != 0) {
                output.writeUInt32(5, this.videoWidth);
            }
            if (this.videoHeight != 0) {
                output.writeUInt32(6, this.videoHeight);
            }
            if (this.bitrate != 0) {
                output.writeUInt32(7, this.bitrate);
            }
            if (this.frameRate != 0) {
                output.writeUInt32(8, this.frameRate);
            }
            if (!this.name.equals("")) {
                output.writeString(9, this.name);
            }
            if (!this.url.equals("")) {
                output.writeString(10, this.url);
            }
            if (this.header != null) {
                output.writeMessage(12, this.header);
            }
            if (!this.description.equals("")) {
                output.writeString(13, this.description);
            }
            if (this.thunderStream != null) {
                output.writeMessage(1, this.thunderStream);
            }
            if (!this.orig.equals("")) {
                output.writeString(2, this.orig);
            }
            if (this.source != 0) {
                output.writeUInt32(3, this.source);
            }
            super.writeTo(output);
        }
    }

    /**
     * Reply to GetViewerStreamConfigReq: a filtered result code (field 2), a string-to-string
     * config map (field 3) and an extension (field 100).
     */
    public static final class GetViewerStreamConfigResp extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 62;
        private static volatile GetViewerStreamConfigResp[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public int resultCode;
        /**
         * Null until the first map entry is parsed. clear() sets it to null, and both size and
         * write passes skip a null map.
         */
        public Map<String, String> config;

        public GetViewerStreamConfigResp() {
            clear();
        }

        public static GetViewerStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetViewerStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.resultCode);
            }
            if (this.config != null) {
                // Passes field 3 and the type code 9 for both key and value, which is protobuf's
                // string type, matching Map<String, String>.
                size += InternalNano.computeMapFieldSize(this.config, 3, 9, 9);
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public GetViewerStreamConfigResp clear() {
            this.commonExtInfo = null;
            this.resultCode = 0;
            // Resets to null rather than an empty map, so a cleared response writes no field 3.
            this.config = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GetViewerStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The factory is fetched once per parse and is used by mergeMapEntry to create the map
            // when config is still null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 16) {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 400:
                        case 401:
                        case CODE_402 /*402*/:
                        case CODE_403 /*403*/:
                        case CODE_404 /*404*/:
                        case 500:
                        case CODE_503 /*503*/:
                        case CODE_504 /*504*/:
                            this.resultCode = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag == 26) {
                    // Each tag-26 field is one map entry, whose key has tag 10 and value has tag
                    // 18 inside the entry. A repeated key replaces the earlier value. The returned
                    // map is stored because it may be newly created.
                    this.config = InternalNano.mergeMapEntry(input, this.config, mapFactory, 9, 9, null, 10, 18);
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GetViewerStreamConfigResp" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeInt32(2, this.resultCode);
            }
            if (this.config != null) {
                // Writes one field-3 entry per map pair, using the same type codes as the size
                // calculation.
                InternalNano.serializeMapField(output, this.config, 3, 9, 9);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Asks for viewer stream configuration, with repeated string tags (field 7), an opaque byte
     * payload (field 8) and an extension (field 100).
     */
    public static final class GetViewerStreamConfigReq extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 61;
        private static volatile GetViewerStreamConfigReq[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        /**
         * Starts as the library's shared empty string array. mergeFrom replaces it with a new
         * array, and null elements are skipped on output.
         */
        public String[] tags;
        /**
         * Compared by content with the library's empty byte array, so an empty payload is never
         * written.
         */
        public byte[] payload;

        public GetViewerStreamConfigReq() {
            clear();
        }

        public static GetViewerStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetViewerStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Adds each non-null string's length-prefixed size, then one tag byte per string. Tag
            // 58 fits in one varint byte.
            if (this.tags != null && this.tags.length > 0) {
                int dataCount = 0;
                int tagCount = 0;
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        tagCount++;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Worked example: tags {"ab", "c"} give dataCount (1+2)+(1+1) = 5 and tagCount 2,
                // so 7 bytes are added.
                size = (size + dataCount) + (tagCount * 1);
            }
            // Uses Arrays.equals rather than a reference check, so a separately allocated
            // zero-length array also counts as empty.
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.payload);
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public GetViewerStreamConfigReq clear() {
            this.commonExtInfo = null;
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GetViewerStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 58 is field 7. The run of consecutive tag-58 strings is counted first and
                // appended after the existing tags, like the message arrays elsewhere.
                if (tag == 58) {
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i2 = this.tags == null ? 0 : this.tags.length;
                    String[] newArray = new String[(i + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i2);
                    }
                    while (i2 < newArray.length - 1) {
                        // Reads one string, then consumes the following tag, which the pre-count
                        // guarantees is 58. The final string is read after the loop, without a
                        // tag.
                        newArray[i2] = input.readString();
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = input.readString();
                    this.tags = newArray;
                } else if (tag == 66) {
                    // Tag 66 is field 8. readBytes returns the whole payload, and a later
                    // occurrence replaces an earlier one.
                    this.payload = input.readBytes();
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GetViewerStreamConfigReq" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Each non-null tag becomes its own field-7 string; null slots write nothing and were
            // also left out of the size.
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, this.payload);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Reply to GetStreamConfigReq, identical in layout to GetViewerStreamConfigResp: filtered
     * result code, string map in field 3 and extension in field 100.
     */
    public static final class GetStreamConfigResp extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 52;
        private static volatile GetStreamConfigResp[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public int resultCode;
        public Map<String, String> config;

        public GetStreamConfigResp() {
            clear();
        }

        public static GetStreamConfigResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.resultCode);
            }
            // Counts the map only when it exists. An empty non-null map adds nothing, since it has
            // no entries to encode.
            if (this.config != null) {
                size += InternalNano.computeMapFieldSize(this.config, 3, 9, 9);
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public GetStreamConfigResp clear() {
            this.commonExtInfo = null;
            this.resultCode = 0;
            this.config = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GetStreamConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 16) {
                    int value = input.readInt32();
                    switch (value) {
                        case 0:
                        case 400:
                        case 401:
                        case CODE_402 /*402*/:
                        case CODE_403 /*403*/:
                        case CODE_404 /*404*/:
                        case 500:
                        case CODE_503 /*503*/:
                        case CODE_504 /*504*/:
                            this.resultCode = value;
                            break;
                        default:
                            break;
                    }
                } else if (tag == 26) {
                    // Merges one map entry per tag-26 field, creating the map through the factory
                    // on the first entry.
                    this.config = InternalNano.mergeMapEntry(input, this.config, mapFactory, 9, 9, null, 10, 18);
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GetStreamConfigResp" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.resultCode != 0) {
                output.writeInt32(2, this.resultCode);
            }
            if (this.config != null) {
                InternalNano.serializeMapField(output, this.config, 3, 9, 9);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Asks for stream configuration with the same fields as GetViewerStreamConfigReq: repeated
     * string tags, a byte payload and an extension.
     */
    public static final class GetStreamConfigReq extends MessageNano {
        public static final int TYPE_DEFAULT = 0;
        public static final int SERVICE_ID = 9700;
        public static final int MSG_ID = 51;
        private static volatile GetStreamConfigReq[] _emptyArray;
        public StreamCommon.CommonExtInfo commonExtInfo;
        public String[] tags;
        public byte[] payload;

        public GetStreamConfigReq() {
            clear();
        }

        public static GetStreamConfigReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetStreamConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.tags != null && this.tags.length > 0) {
                int dataCount = 0;
                int tagCount = 0;
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        tagCount++;
                        dataCount += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                // Each non-null tag costs its length-prefixed bytes plus one tag byte. For
                // example, 3 one-letter tags add 3 * 2 + 3 = 9 bytes.
                size = (size + dataCount) + (tagCount * 1);
            }
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(8, this.payload);
            }
            if (this.commonExtInfo != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(100, this.commonExtInfo);
            }
            return size;
        }

        public GetStreamConfigReq clear() {
            this.commonExtInfo = null;
            this.tags = WireFormatNano.EMPTY_STRING_ARRAY;
            this.payload = WireFormatNano.EMPTY_BYTES;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public GetStreamConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 58) {
                    // Counts the consecutive field-7 strings so the merged array is allocated once
                    // at its final size.
                    int i = WireFormatNano.getRepeatedFieldArrayLength(input, 58);
                    int i2 = this.tags == null ? 0 : this.tags.length;
                    String[] newArray = new String[(i + i2)];
                    if (i2 != 0) {
                        System.arraycopy(this.tags, 0, newArray, 0, i2);
                    }
                    while (i2 < newArray.length - 1) {
                        newArray[i2] = input.readString();
                        input.readTag();
                        i2++;
                    }
                    newArray[i2] = input.readString();
                    this.tags = newArray;
                } else if (tag == 66) {
                    this.payload = input.readBytes();
                } else if (tag == 802) {
                    if (this.commonExtInfo == null) {
                        this.commonExtInfo = new StreamCommon.CommonExtInfo();
                    }
                    input.readMessage(this.commonExtInfo);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            return (str == null || str.isEmpty()) ? "GetStreamConfigReq" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.tags != null && this.tags.length > 0) {
                for (int i = 0; i < this.tags.length; i++) {
                    String element = this.tags[i];
                    if (element != null) {
                        output.writeString(7, element);
                    }
                }
            }
            // The payload is emitted only when it holds at least one byte, the same test the size
            // pass uses.
            if (!Arrays.equals(this.payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(8, this.payload);
            }
            if (this.commonExtInfo != null) {
                output.writeMessage(100, this.commonExtInfo);
            }
            super.writeTo(output);
        }
    }
}
