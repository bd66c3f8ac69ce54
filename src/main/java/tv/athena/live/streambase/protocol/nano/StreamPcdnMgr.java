/*
 * Defines three protobuf-nano message classes for fetching PCDN line data: a request with stream,
 * business-type and retry details, a response with a result code, config text and a nested line
 * record, and that line record itself. Each class follows the same cycle. clear() sets the
 * defaults. writeTo() emits only non-default fields, in field-number order.
 * computeSerializedSize() must predict exactly the bytes writeTo() emits. mergeFrom() reads tags
 * until the input ends, overwriting scalars, appending repeated strings and merging into nested
 * messages that already exist. The response builds a PCDNLineInfo for field 3, and both request
 * and response carry the shared common-info message as field 100.
 */
package tv.athena.live.streambase.protocol.nano;

public interface StreamPcdnMgr {

    /**
     * PCDN 线路信息
     */
    public static final class PCDNLineInfo extends com.google.protobuf.nano.MessageNano {

        /**
         * A single zero-length array shared by all callers; volatile so the double-checked lock in
         * emptyArray() hands other threads a fully built array.
         */
        private static volatile PCDNLineInfo[] _emptyArray;
        /**
         * Returns the same empty array on every call; the second null check inside the lock stops
         * two threads that both saw null from each creating an array.
         */
        public static PCDNLineInfo[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PCDNLineInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * PCDN 线路ID
         */
        public int lineId;

        /**
         * PCDN URL 列表
         */
        public String[] urls;

        /**
         * PCDN 线路权重
         */
        public int weight;

        /**
         * PCDN 线路名称
         */
        public String name;

        /**
         * The constructor runs clear(), so a new instance starts with empty strings and an empty
         * array rather than nulls; writeTo() and computeSerializedSize() rely on this when they
         * call equals on name.
         */
        public PCDNLineInfo() {
            clear();
        }

        /**
         * Resets every field to its default and sets cachedSize to -1 so the next size query
         * recomputes instead of reusing a stale value; returns this so calls can be chained.
         */
        public PCDNLineInfo clear() {
            lineId = 0;
            // The shared empty array keeps urls non-null after a clear without allocating
            // anything.
            urls = com.google.protobuf.nano.WireFormatNano.EMPTY_STRING_ARRAY;
            weight = 0;
            name = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Default values (zero, empty string, empty array) are not written, so a reader of the
            // bytes sees them as absent and falls back to the same defaults.
            if (this.lineId != 0) {
                output.writeInt32(1, this.lineId);
            }
            // Each non-null URL becomes its own field-2 entry with the same tag; null elements are
            // skipped here and must also be skipped in computeSerializedSize, or the two would
            // disagree.
            if (this.urls != null && this.urls.length > 0) {
                for (int i = 0; i < this.urls.length; i++) {
                    String element = this.urls[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (this.weight != 0) {
                output.writeUInt32(3, this.weight);
            }
            if (!this.name.equals("")) {
                output.writeString(4, this.name);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // Starts from the base class's own size so the total stays in step with the
            // super.writeTo call at the end of writeTo.
            int size = super.computeSerializedSize();
            if (this.lineId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(1, this.lineId);
            }
            // Payload sizes and tag bytes are summed separately. The tag for field 2 with
            // length-delimited wire type is 18, one byte. For urls {"ab", null, "c"}: dataCount is
            // 2, dataSize is (1+2)+(1+1)=5 counting each length prefix, and the total added is 7.
            if (this.urls != null && this.urls.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < this.urls.length; i++) {
                    String element = this.urls[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // The factor 1 is the one-byte tag, which holds because field numbers 1 to 15
                // encode their tag in a single byte.
                size += 1 * dataCount;
            }
            if (this.weight != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(3, this.weight);
            }
            // Uses the same condition as writeTo, so the predicted size and the written bytes stay
            // equal.
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.name);
            }
            return size;
        }

        @Override
        public PCDNLineInfo mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Each tag is (field number << 3) | wire type: 8 is field 1 as a varint, 18 is field 2
            // length-delimited, 24 is field 3 as a varint, and 34 is field 4 length-delimited. A
            // tag of 0 means the input is exhausted.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.lineId = input.readInt32();
                        break;
                    }
                    case 18: {
                        // getRepeatedFieldArrayLength counts the run of consecutive field-2
                        // entries starting with the one just read, so the array grows once for the
                        // whole run and new URLs go after any already present. With 1 existing URL
                        // and a run of 3, newArray has length 4: the copy fills index 0, the loop
                        // reads indexes 1 and 2, and the final read fills index 3.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.urls == null ? 0 : this.urls.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.urls, 0, newArray, 0, i);
                        }
                        // Every entry except the last is followed by a readTag that consumes the
                        // next tag in the run, known to be 18. The last entry is read without one,
                        // which leaves the tag after the run for the outer loop's readTag.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = input.readString();
                            input.readTag();
                        }
                        // Last one without readTag.
                        newArray[i] = input.readString();
                        this.urls = newArray;
                        break;
                    }
                    case 24: {
                        this.weight = input.readUInt32();
                        break;
                    }
                    case 34: {
                        this.name = input.readString();
                        break;
                    }
                    // Unrecognized tags are skipped by parseUnknownField. It returns false on a
                    // tag that ends a group, and that ends parsing here.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Uses the base class text when it is non-empty; otherwise it falls back to the class
         * name, so the result is never null or empty.
         */
        @Override
        public String toString()
        {
            String str = super.toString();
            if (str != null && !str.isEmpty()) {
                return str;
            }
            return "PCDNLineInfo";
        }
    }

    /**
     * 获取PCDN 线路信息
     */
    public static final class GetPCDNLineInfoReq extends com.google.protobuf.nano.MessageNano {
        /**
         * Protocol identifiers for this request; the response class declares the same SERVICE_TYPE
         * and a URI one higher.
         */
        public static final int URI = 1379;
        public static final int CONST_TYPE = 0;
        public static final int SERVICE_TYPE = 9701;

        /**
         * A lazily created shared empty array, guarded by the same double-checked lock as
         * PCDNLineInfo.emptyArray().
         */
        private static volatile GetPCDNLineInfoReq[] _emptyArray;
        public static GetPCDNLineInfoReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPCDNLineInfoReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 通用基础信息
         */
        public StreamCommon.CommonExtInfo commonInfo;

        /**
         * 流ID
         */
        public String streamId;

        /**
         * 业务类型
         */
        public int bizType;

        /**
         * 扩展信息
         */
        public String extra;

        /**
         * 是否强制刷新
         */
        public boolean forceRefresh;

        /**
         * 重试次数
         */
        public int retryCount;

        public GetPCDNLineInfoReq() {
            clear();
        }

        /**
         * commonInfo is reset to null rather than to an empty message, so it is serialized only
         * after a caller assigns one.
         */
        public GetPCDNLineInfoReq clear() {
            commonInfo = null;
            streamId = "";
            bizType = 0;
            extra = "";
            forceRefresh = false;
            retryCount = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Fields are written in field-number order, so commonInfo, though declared first, goes
            // out last as field 100.
            if (!this.streamId.equals("")) {
                output.writeString(1, this.streamId);
            }
            if (this.bizType != 0) {
                output.writeInt32(2, this.bizType);
            }
            if (!this.extra.equals("")) {
                output.writeString(3, this.extra);
            }
            // false is the default and is omitted, just as empty strings and zero numbers are.
            if (this.forceRefresh != false) {
                output.writeBool(4, this.forceRefresh);
            }
            if (this.retryCount != 0) {
                output.writeInt32(5, this.retryCount);
            }
            if (this.commonInfo != null) {
                output.writeMessage(100, this.commonInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.streamId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(1, this.streamId);
            }
            if (this.bizType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(2, this.bizType);
            }
            if (!this.extra.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(3, this.extra);
            }
            if (this.forceRefresh != false) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeBoolSize(4, this.forceRefresh);
            }
            if (this.retryCount != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(5, this.retryCount);
            }
            // Adds the nested message's tag, length prefix and body; field number 100 needs a
            // two-byte tag.
            if (this.commonInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(100, this.commonInfo);
            }
            return size;
        }

        @Override
        public GetPCDNLineInfoReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 10, 16, 26, 32 and 40 are fields 1 to 5. Tag 802 is field 100 with
            // length-delimited wire type, (100 << 3) | 2.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.streamId = input.readString();
                        break;
                    }
                    case 16: {
                        this.bizType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.extra = input.readString();
                        break;
                    }
                    case 32: {
                        this.forceRefresh = input.readBool();
                        break;
                    }
                    case 40: {
                        this.retryCount = input.readInt32();
                        break;
                    }
                    // An existing commonInfo is reused, so a second occurrence merges into the
                    // first instead of replacing it.
                    case 802: {
                        if (this.commonInfo == null) {
                            this.commonInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(this.commonInfo);
                        break;
                    }
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString()
        {
            String str = super.toString();
            if (str != null && !str.isEmpty()) {
                return str;
            }
            return "GetPCDNLineInfoReq";
        }
    }

    /**
     * 获取PCDN 线路信息
     */
    public static final class GetPCDNLineInfoResp extends com.google.protobuf.nano.MessageNano {
        public static final int URI = 1380;
        public static final int UNKNOWN_TYPE = 0;
        public static final int SERVICE_TYPE = 9701;

        private static volatile GetPCDNLineInfoResp[] _emptyArray;
        public static GetPCDNLineInfoResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new GetPCDNLineInfoResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 通用基础信息
         */
        public StreamCommon.CommonExtInfo commonInfo;

        /**
         * PCDN 线路信息
         */
        public PCDNLineInfo lineInfo;

        /**
         * 结果
         */
        public int ret;

        /**
         * PCDN 配置信息
         */
        public String config;

        /**
         * 结果描述
         */
        public String desc;

        public GetPCDNLineInfoResp() {
            clear();
        }

        /**
         * lineInfo and commonInfo start as null, while the strings start empty so writeTo can
         * compare them without a null check.
         */
        public GetPCDNLineInfoResp clear() {
            commonInfo = null;
            ret = 0;
            config = "";
            lineInfo = null;
            desc = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // ret is written under field 1 as an unsigned 32-bit varint and read back with
            // readUInt32 in mergeFrom.
            if (this.ret != 0) {
                output.writeUInt32(1, this.ret);
            }
            if (!this.config.equals("")) {
                output.writeString(2, this.config);
            }
            // The nested line record is written with a length prefix and encoded by its own
            // writeTo.
            if (this.lineInfo != null) {
                output.writeMessage(3, this.lineInfo);
            }
            if (!this.desc.equals("")) {
                output.writeString(4, this.desc);
            }
            if (this.commonInfo != null) {
                output.writeMessage(100, this.commonInfo);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.ret != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt32Size(1, this.ret);
            }
            if (!this.config.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(2, this.config);
            }
            // computeMessageSize gets the nested size from PCDNLineInfo's computeSerializedSize,
            // so that method must stay consistent with PCDNLineInfo.writeTo.
            if (this.lineInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(3, this.lineInfo);
            }
            if (!this.desc.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(4, this.desc);
            }
            if (this.commonInfo != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(100, this.commonInfo);
            }
            return size;
        }

        @Override
        public GetPCDNLineInfoResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // Tags 8, 18, 26 and 34 are fields 1 to 4 (ret, config, lineInfo, desc), and 802 is
            // commonInfo as field 100.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        this.ret = input.readUInt32();
                        break;
                    }
                    case 18: {
                        this.config = input.readString();
                        break;
                    }
                    case 26: {
                        // An existing lineInfo is reused, so repeated occurrences merge field by
                        // field, and their URL lists are joined by PCDNLineInfo.mergeFrom.
                        if (this.lineInfo == null) {
                            this.lineInfo = new PCDNLineInfo();
                        }
                        input.readMessage(this.lineInfo);
                        break;
                    }
                    case 34: {
                        this.desc = input.readString();
                        break;
                    }
                    case 802: {
                        if (this.commonInfo == null) {
                            this.commonInfo = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(this.commonInfo);
                        break;
                    }
                    default: {
                        // Unknown fields are skipped; a group-ending tag stops parsing and returns
                        // the message as read so far.
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString()
        {
            // Falls back to the class name when the base class gives no text.
            String str = super.toString();
            if (str != null && !str.isEmpty()) {
                return str;
            }
            return "GetPCDNLineInfoResp";
        }
    }
}
