/*
 * Defines the wire messages of a screen-text service on the protobuf nano runtime, plus four int
 * constants that four enum-typed fields accept on read. Each message class follows one cycle. The
 * constructor calls clear() to set non-null defaults, and writeTo emits only non-default fields in
 * ascending field order. computeSerializedSize predicts exactly those bytes. mergeFrom reads tags
 * until input ends, overwriting accepted scalars, appending to arrays and merging nested messages.
 * Request, response, broadcast and unicast classes nest ScreenTextMsg, ScreenText,
 * ScreenTextStatus, ScreenTextBaseResp and ScreenTextBaseReq as length-delimited fields, so the
 * inner sizes must be right before the outer bytes go out.
 */
package com.yy.lpfm2.screentext.domain.pb.nano;

/**
 * 文本区域 Proto 文件
 */
public interface Lpfm2ClientScreentext {

    /**
     * Values accepted by the enum-typed fields when parsing.
     */
    int TYPE_NONE = 0;
    /**
     * Only 0 through 3 pass the parse-time switches in QueryConfigReq, CheckAvailableReq,
     * ScreenTextMsg and SetScreenTextReq. Any other number read for those fields is consumed from
     * the input and dropped, so the field keeps whatever value it held before the read.
     */
    int TYPE_ONE = 1;
    int TYPE_TWO = 2;
    int TYPE_THREE = 3;

    /**
     * Response holding one string, one int32 count and five repeated int32 lists on fields 2, 3,
     * 4, 6 and 7. On read each list accepts both the packed and the unpacked encoding. On write
     * each list always goes out unpacked, with one tag per element.
     */
    final class QueryGiftConfigRsp extends com.google.protobuf.nano.MessageNano {
        /**
         * Identifier constants for callers outside this class. Neither writeTo nor mergeFrom reads
         * them, so they never appear in the encoded bytes and changing them cannot change the wire
         * format of this message.
         */
        public static final int MESSAGE_ID = 10;

        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        /**
         * Field 1, tag 10. It must not be null, because writeTo and computeSerializedSize call
         * equals on it directly and would throw NullPointerException. The empty string counts as
         * absent and is never written.
         */
        public String text;

        /**
         * Field 2. clear() points it at the library's shared zero-length array. mergeFrom never
         * writes into the old array; it allocates a larger copy and swaps the reference, so the
         * shared empty array stays empty.
         */
        public int[] ids;

        /**
         * Field 3, encoded and decoded exactly like ids, with tags 24 (one value) and 26 (packed
         * run).
         */
        public int[] typeIds;

        /**
         * Field 4, handled like ids with tags 32 and 34.
         */
        public int[] levelIds;

        /**
         * Field 5, a single int32 varint with tag 40. Zero is never written, so a reader cannot
         * tell a zero count from a missing one.
         */
        public int count;

        /**
         * Field 6, handled like ids with tags 48 and 50.
         */
        public int[] codes;
        
        /**
         * Field 7, handled like ids with tags 56 and 58.
         */
        public int[] flags;

        /**
         * volatile so that the double-checked initialisation in emptyArray publishes the fully
         * built array to other threads that read it without taking the lock.
         */
        private static volatile QueryGiftConfigRsp[] _emptyArray;
        /**
         * Returns one shared zero-length array for this type. The lock is the runtime-wide
         * LAZY_INIT_LOCK. The second null check inside it stops two threads that both saw null
         * from each creating and storing an array.
         */
        public static QueryGiftConfigRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGiftConfigRsp[0];
                    }
                }
            }
            return _emptyArray;
        }
        /**
         * Delegates to clear() so that every string starts as "" and every array as an empty
         * array, which the non-null checks in writeTo depend on.
         */
        public QueryGiftConfigRsp() {
            clear();
        }

        /**
         * Resets every field to its default and returns this, so an instance can be reused before
         * a new mergeFrom. cachedSize = -1 marks any previously computed serialized size as stale,
         * so it is recomputed on next use.
         */
        public QueryGiftConfigRsp clear() {
            text = "";
            ids = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
            typeIds = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
            levelIds = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
            count = 0;
            codes = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
            flags = com.google.protobuf.nano.WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        /**
         * Writes the fields in ascending number order and skips defaults. For ids = {1, 300} the
         * output is 0x10 0x01 0x10 0xAC 0x02: tag 16, then the varint 1, then tag 16 again, then
         * the two-byte varint 300.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            // The null test covers callers who assign null to a list field; clear() itself only
            // ever stores empty arrays. An empty array writes nothing at all.
            if (this.ids != null && this.ids.length > 0) {
                for (int i = 0; i < this.ids.length; i++) {
                    output.writeInt32(2, this.ids[i]);
                }
            }
            if (this.typeIds != null && this.typeIds.length > 0) {
                for (int i = 0; i < this.typeIds.length; i++) {
                    output.writeInt32(3, this.typeIds[i]);
                }
            }
            if (this.levelIds != null && this.levelIds.length > 0) {
                for (int i = 0; i < this.levelIds.length; i++) {
                    output.writeInt32(4, this.levelIds[i]);
                }
            }
            // count is a plain int32, so a negative value goes out as a ten-byte varint.
            if (this.count != 0) {
                output.writeInt32(5, this.count);
            }
            if (this.codes != null && this.codes.length > 0) {
                for (int i = 0; i < this.codes.length; i++) {
                    output.writeInt32(6, this.codes[i]);
                }
            }
            if (this.flags != null && this.flags.length > 0) {
                for (int i = 0; i < this.flags.length; i++) {
                    output.writeInt32(7, this.flags[i]);
                }
            }
            // The base-class write runs after all known fields, so anything it adds lands at the
            // end of the message.
            super.writeTo(output);
        }

        /**
         * Must count exactly the bytes writeTo produces. An outer message writes this size as a
         * length prefix, so any mismatch would misplace every following field. Change this method
         * together with writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.text);
            }
            if (this.ids != null && this.ids.length > 0) {
                // Sums the varint length of each element, without tags. For ids = {1, 300}: 1
                // takes one byte and 300 takes two, so dataSize = 3.
                int dataSize = 0;
                for (int i = 0; i < this.ids.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.ids[i]);
                }
                size += dataSize;
                // Adds one tag byte per element, because the tags of fields 1 to 15 fit in a
                // single varint byte. With two elements that adds 2, so the total for ids = {1,
                // 300} is 5, matching writeTo's five bytes.
                size += 1 * this.ids.length;
            }
            if (this.typeIds != null && this.typeIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.typeIds.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.typeIds[i]);
                }
                size += dataSize;
                size += 1 * this.typeIds.length;
            }
            if (this.levelIds != null && this.levelIds.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.levelIds.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.levelIds[i]);
                }
                size += dataSize;
                size += 1 * this.levelIds.length;
            }
            if (this.count != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(5, this.count);
            }
            if (this.codes != null && this.codes.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.codes.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.codes[i]);
                }
                size += dataSize;
                size += 1 * this.codes.length;
            }
            if (this.flags != null && this.flags.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < this.flags.length; i++) {
                    dataSize += com.google.protobuf.nano.CodedOutputByteBufferNano
                            .computeInt32SizeNoTag(this.flags[i]);
                }
                size += dataSize;
                size += 1 * this.flags.length;
            }
            return size;
        }

        /**
         * Loops until readTag returns 0, meaning end of input. Each tag is (field number << 3) |
         * wire type: 16 is field 2 as a varint and 18 is field 2 length-delimited. Scalars
         * overwrite and lists append to whatever is already held.
         */
        @Override
        public QueryGiftConfigRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Unknown tags are skipped and their bytes consumed. parseUnknownField returns
                    // false on an end-group tag, which ends this message early while keeping what
                    // has been read so far.
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A later occurrence of tag 10 replaces the earlier text rather than
                        // concatenating with it.
                        this.text = input.readString();
                        break;
                    }
                    case 16: {
                        // Counts how many consecutive tag-16 entries follow and then rewinds, so
                        // the array grows once per run instead of once per element.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 16);
                        // Appending keeps existing elements. When a list is split by other fields
                        // in between, each run is added behind the earlier ones.
                        int i = this.ids == null ? 0 : this.ids.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.ids, 0, newArray, 0, i);
                        }
                        // Each pass reads a value and then consumes the next tag, which is known
                        // to be 16. The last value is read after the loop, leaving the following
                        // tag for the readTag at the top of the loop. Example: 2 existing ids and
                        // a run of 3 gives length 5; the loop fills indexes 2 and 3, and the read
                        // below fills index 4.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.ids = newArray;
                        break;
                    }
                    // Packed form, tag 18: a length prefix followed by varints placed back to back
                    // with no tags between them.
                    case 18: {
                        int length = input.readRawVarint32();
                        // pushLimit makes reads stop at the end of the packed bytes. The first
                        // pass only counts the varints; for payload 0x01 0xAC 0x02 the length is 3
                        // and the count is 2.
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        // Rewinds to the first value so the second pass can store the same varints
                        // that the first pass counted.
                        input.rewindToPosition(startPos);
                        int i = this.ids == null ? 0 : this.ids.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.ids, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        this.ids = newArray;
                        // Restores the outer limit saved by pushLimit. It must run after the
                        // packed values are consumed, or the fields that follow would be cut off.
                        input.popLimit(limit);
                        break;
                    }
                    case 24: {
                        // Same unpacked-run logic as for ids, applied to typeIds under tag 24.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 24);
                        int i = this.typeIds == null ? 0 : this.typeIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.typeIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.typeIds = newArray;
                        break;
                    }
                    case 26: {
                        // Same packed logic as for ids, applied to typeIds under tag 26.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.typeIds == null ? 0 : this.typeIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.typeIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        this.typeIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 32: {
                        // Unpacked run for levelIds under tag 32.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 32);
                        int i = this.levelIds == null ? 0 : this.levelIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.levelIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.levelIds = newArray;
                        break;
                    }
                    case 34: {
                        // Packed run for levelIds under tag 34.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.levelIds == null ? 0 : this.levelIds.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.levelIds, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        this.levelIds = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 40: {
                        // Unlike the enum-typed fields elsewhere, count is taken as read with no
                        // range check, and the last occurrence wins.
                        this.count = input.readInt32();
                        break;
                    }
                    case 48: {
                        // Unpacked run for codes under tag 48.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 48);
                        int i = this.codes == null ? 0 : this.codes.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.codes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.codes = newArray;
                        break;
                    }
                    case 50: {
                        // Packed run for codes under tag 50.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.codes == null ? 0 : this.codes.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.codes, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        this.codes = newArray;
                        input.popLimit(limit);
                        break;
                    }
                    case 56: {
                        // Unpacked run for flags under tag 56.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 56);
                        int i = this.flags == null ? 0 : this.flags.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.flags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = input.readInt32();
                            input.readTag();
                        }
                        newArray[i] = input.readInt32();
                        this.flags = newArray;
                        break;
                    }
                    case 58: {
                        // Packed run for flags under tag 58.
                        int length = input.readRawVarint32();
                        int limit = input.pushLimit(length);
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        while (input.getBytesUntilLimit() > 0) {
                            input.readInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = this.flags == null ? 0 : this.flags.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.flags, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length; ++i) {
                            newArray[i] = input.readInt32();
                        }
                        this.flags = newArray;
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        /**
         * Returns the base-class text and falls back to the bare class name when that text is null
         * or empty.
         */
        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "QueryGiftConfigRsp";
            }
            return rtn;
        }
    }

    /**
     * Request with a single string on field 1, tag 10. It follows the same clear, write, size and
     * merge cycle as the response above.
     */
    final class QueryGiftConfigReq extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 9;

        /**
         * Must not be null, because the equals calls in writeTo and computeSerializedSize would
         * throw.
         */
        public String text;

        private static volatile QueryGiftConfigReq[] _emptyArray;
        public static QueryGiftConfigReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryGiftConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryGiftConfigReq() {
            clear();
        }

        public QueryGiftConfigReq clear() {
            text = "";
            cachedSize = -1;
            return this;
        }

        /**
         * "ab" encodes as 0x0A 0x02 0x61 0x62: the tag, the length 2, then the UTF-8 bytes. An
         * empty text makes the message zero bytes long.
         */
        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.text.equals("")) {
                output.writeString(1, this.text);
            }
            super.writeTo(output);
        }

        /**
         * For text "ab" this returns 4: one tag byte, one length byte and two data bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.text);
            }
            return size;
        }

        /**
         * Tag 10 overwrites text. Every other tag is skipped, so bytes meant for a richer message
         * still parse without error.
         */
        @Override
        public QueryGiftConfigReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.text = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "QueryGiftConfigReq";
            }
            return rtn;
        }
    }

    /**
     * Response with text on field 3 and a string-to-string map on field 4. Tags for fields 1 and 2
     * reach the default branch in mergeFrom and are skipped.
     */
    final class QueryConfigRsp extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 8;

        public String text;

        /**
         * Map on field 4. clear() sets it to null; it is created only when an entry is read, and a
         * null map writes nothing.
         */
        public java.util.Map<String, String> extras;

        private static volatile QueryConfigRsp[] _emptyArray;
        public static QueryConfigRsp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryConfigRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryConfigRsp() {
            clear();
        }

        public QueryConfigRsp clear() {
            text = "";
            extras = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Field 3 as a string gives tag 26 (3 << 3 | 2). "" is never written.
            if (!this.text.equals("")) {
                output.writeString(3, this.text);
            }
            if (this.extras != null) {
                // Each map entry goes out as its own nested record on field 4, holding the key as
                // field 1 and the value as field 2. The two 9s are the protobuf type code for
                // string, used for both key and value.
                com.google.protobuf.nano.InternalNano.serializeMapField(output,
                        this.extras, 4, 9, 9);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.text.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.text);
            }
            if (this.extras != null) {
                // Uses the same field number and type codes as serializeMapField, so the size
                // matches what writeTo emits for every entry.
                size += com.google.protobuf.nano.InternalNano.computeMapFieldSize(
                        this.extras, 4, 9, 9);
            }
            return size;
        }

        @Override
        public QueryConfigRsp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            // The factory is fetched once per call and passed to every entry merge, so the map can
            // be created on the first entry read.
            com.google.protobuf.nano.MapFactories.MapFactory factory = com.google.protobuf.nano.MapFactories
                    .getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 26: {
                        this.text = input.readString();
                        break;
                    }
                    case 34: {
                        // Reads one entry per tag 34. 10 and 18 are the inner key and value tags,
                        // and null is passed for the value template because values are strings,
                        // not messages. The returned map may be newly created, so it must be
                        // stored back into extras.
                        this.extras = com.google.protobuf.nano.InternalNano.mergeMapEntry(
                                input, this.extras, factory, 9,
                                9, null, 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "QueryConfigRsp";
            }
            return rtn;
        }
    }

    /**
     * Request with a name string on field 1 and an enum-typed int kind on field 2.
     */
    final class QueryConfigReq extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 7;

        public String name;

        /**
         * Holds TYPE_NONE to TYPE_THREE after a parse. writeTo does no range check, so any int a
         * caller assigns is sent as is.
         */
        public int kind;

        private static volatile QueryConfigReq[] _emptyArray;
        public static QueryConfigReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryConfigReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryConfigReq() {
            clear();
        }

        public QueryConfigReq clear() {
            name = "";
            kind = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            // kind 0 (TYPE_NONE) is the default and is never written, so it reads back as 0 only
            // because clear() set it.
            if (this.kind != 0) {
                output.writeInt32(2, this.kind);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.name);
            }
            if (this.kind != 0) {
                // computeInt32Size covers the tag byte plus the varint: 2 bytes for kind = 3, and
                // 11 bytes for a negative value.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.kind);
            }
            return size;
        }

        @Override
        public QueryConfigReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.name = input.readString();
                        break;
                    }
                    case 16: {
                        // The value is always consumed, even when rejected, so the stream stays in
                        // step. Reading 7 into a fresh instance leaves kind at 0. Reading 2 and
                        // then 9 leaves kind at 2.
                        int value = input.readInt32();
                        switch (value) {
                            case Lpfm2ClientScreentext.TYPE_NONE:
                            case Lpfm2ClientScreentext.TYPE_ONE:
                            case Lpfm2ClientScreentext.TYPE_TWO:
                            case Lpfm2ClientScreentext.TYPE_THREE:
                                this.kind = value;
                                break;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "QueryConfigReq";
            }
            return rtn;
        }
    }

    /**
     * Response carrying an optional ScreenTextBaseResp, a list of ScreenTextMsg, two token strings
     * and a traceId, on fields 1 to 5.
     */
    final class QueryScreenTextResp extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 6;

        /**
         * Nested message on field 1. null means absent and is the value after clear().
         */
        public ScreenTextBaseResp baseResp;

        /**
         * Field 2. Its elements are separate length-delimited messages, never packed.
         */
        public ScreenTextMsg[] messages;

        /**
         * Field 3 string, tag 26.
         */
        public String pageToken;

        /**
         * Field 4 string, tag 34.
         */
        public String nextPageToken;

        /**
         * Field 5 string, tag 42.
         */
        public String traceId;

        private static volatile QueryScreenTextResp[] _emptyArray;
        public static QueryScreenTextResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryScreenTextResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryScreenTextResp() {
            clear();
        }

        public QueryScreenTextResp clear() {
            baseResp = null;
            messages = ScreenTextMsg.emptyArray();
            pageToken = "";
            nextPageToken = "";
            traceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // Null slots in the array are skipped, not written as empty messages, so the element
            // count received can be smaller than the array length.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    ScreenTextMsg element = this.messages[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.pageToken.equals("")) {
                output.writeString(3, this.pageToken);
            }
            if (!this.nextPageToken.equals("")) {
                output.writeString(4, this.nextPageToken);
            }
            if (!this.traceId.equals("")) {
                output.writeString(5, this.traceId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                // computeMessageSize includes the tag, the length-prefix varint and the nested
                // body, so nested sizes roll up into this total.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    ScreenTextMsg element = this.messages[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (!this.pageToken.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.pageToken);
            }
            if (!this.nextPageToken.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.nextPageToken);
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.traceId);
            }
            return size;
        }

        @Override
        public QueryScreenTextResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A second tag 10 merges into the existing baseResp rather than replacing
                        // it, so fields missing from the later copy keep their earlier values.
                        if (this.baseResp == null) {
                            this.baseResp = new ScreenTextBaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        // Counts the consecutive tag-18 entries, then rewinds. Each element gets a
                        // fresh ScreenTextMsg, and readMessage reads its length prefix and merges
                        // that many bytes into it.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.messages == null ? 0 : this.messages.length;
                        ScreenTextMsg[] newArray = new ScreenTextMsg[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        // As with the int lists, each pass consumes the tag that follows, and the
                        // last element is read outside the loop so the next field's tag stays
                        // unread.
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ScreenTextMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ScreenTextMsg();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
                        break;
                    }
                    case 26: {
                        this.pageToken = input.readString();
                        break;
                    }
                    case 34: {
                        this.nextPageToken = input.readString();
                        break;
                    }
                    case 42: {
                        this.traceId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "QueryScreenTextResp";
            }
            return rtn;
        }
    }

    /**
     * Request with three strings on fields 1 to 3: uid, roomId and traceId. Empty strings are
     * treated as absent.
     */
    final class QueryScreenTextReq extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 5;

        public String uid;

        public String roomId;

        public String traceId;

        private static volatile QueryScreenTextReq[] _emptyArray;
        public static QueryScreenTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryScreenTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public QueryScreenTextReq() {
            clear();
        }

        public QueryScreenTextReq clear() {
            uid = "";
            roomId = "";
            traceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each string is written only when non-empty. An instance with all three empty
            // serializes to zero bytes.
            if (!this.uid.equals("")) {
                output.writeString(1, this.uid);
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (!this.traceId.equals("")) {
                output.writeString(3, this.traceId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.uid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.uid);
            }
            if (!this.roomId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.roomId);
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.traceId);
            }
            return size;
        }

        /**
         * Tags 10, 18 and 26 map to fields 1, 2 and 3. A repeated tag overwrites the earlier
         * value.
         */
        @Override
        public QueryScreenTextReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.uid = input.readString();
                        break;
                    }
                    case 18: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 26: {
                        this.traceId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "QueryScreenTextReq";
            }
            return rtn;
        }
    }

    /**
     * Response with optional baseResp, reason and traceId strings, and a ScreenTextMsg list on
     * field 4.
     */
    final class CheckAvailableResp extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 4;

        /**
         * Field 1. null after clear(); it is created on first read.
         */
        public ScreenTextBaseResp baseResp;

        public String reason;

        public String traceId;

        /**
         * Field 4, tag 34. Unlike QueryScreenTextResp, the list sits after the strings, so the tag
         * differs for the same element type.
         */
        public ScreenTextMsg[] messages;

        private static volatile CheckAvailableResp[] _emptyArray;
        public static CheckAvailableResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckAvailableResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckAvailableResp() {
            clear();
        }

        public CheckAvailableResp clear() {
            baseResp = null;
            reason = "";
            traceId = "";
            messages = ScreenTextMsg.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (!this.reason.equals("")) {
                output.writeString(2, this.reason);
            }
            if (!this.traceId.equals("")) {
                output.writeString(3, this.traceId);
            }
            // Null elements are skipped on write, matching the size loop below.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    ScreenTextMsg element = this.messages[i];
                    if (element != null) {
                        output.writeMessage(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (!this.reason.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.reason);
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.traceId);
            }
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    ScreenTextMsg element = this.messages[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(4, element);
                    }
                }
            }
            return size;
        }

        @Override
        public CheckAvailableResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // The nested message is allocated lazily, then filled by readMessage.
                        // Later occurrences merge into the same object.
                        if (this.baseResp == null) {
                            this.baseResp = new ScreenTextBaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        this.reason = input.readString();
                        break;
                    }
                    case 26: {
                        this.traceId = input.readString();
                        break;
                    }
                    case 34: {
                        // Unpacked run of ScreenTextMsg under tag 34, appended after any messages
                        // already present.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 34);
                        int i = this.messages == null ? 0 : this.messages.length;
                        ScreenTextMsg[] newArray = new ScreenTextMsg[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ScreenTextMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ScreenTextMsg();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "CheckAvailableResp";
            }
            return rtn;
        }
    }

    /**
     * Request with an optional ScreenTextBaseReq, an enum-typed status and a traceId.
     */
    final class CheckAvailableReq extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 3;

        /**
         * Field 1. null after clear(); created on first read and merged into on later reads.
         */
        public ScreenTextBaseReq baseReq;

        /**
         * Field 2. Only 0 to 3 are accepted when parsing; any int is written as set.
         */
        public int status;

        public String traceId;

        private static volatile CheckAvailableReq[] _emptyArray;
        public static CheckAvailableReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckAvailableReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CheckAvailableReq() {
            clear();
        }

        public CheckAvailableReq clear() {
            baseReq = null;
            status = 0;
            traceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            if (this.status != 0) {
                output.writeInt32(2, this.status);
            }
            if (!this.traceId.equals("")) {
                output.writeString(3, this.traceId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseReq);
            }
            if (this.status != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.status);
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.traceId);
            }
            return size;
        }

        @Override
        public CheckAvailableReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseReq == null) {
                            this.baseReq = new ScreenTextBaseReq();
                        }
                        input.readMessage(this.baseReq);
                        break;
                    }
                    case 16: {
                        // Out-of-range values are consumed and discarded. Reading 5 leaves status
                        // unchanged, while reading 3 stores 3.
                        int value = input.readInt32();
                        switch (value) {
                            case Lpfm2ClientScreentext.TYPE_NONE:
                            case Lpfm2ClientScreentext.TYPE_ONE:
                            case Lpfm2ClientScreentext.TYPE_TWO:
                            case Lpfm2ClientScreentext.TYPE_THREE:
                                this.status = value;
                                break;
                        }
                        break;
                    }
                    case 26: {
                        this.traceId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "CheckAvailableReq";
            }
            return rtn;
        }
    }

    /**
     * Message with one ScreenTextMsg, an int auditType and three strings: roomId, reason and
     * traceId.
     */
    final class AuditUnitcast extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 1002;

        /**
         * Field 1. A single nested message, not a list, so repeated tag 10 entries merge into one
         * object.
         */
        public ScreenTextMsg message;

        /**
         * Field 2. Unlike the status fields, it is stored on read without a range check, so any
         * int32 survives a round trip.
         */
        public int auditType;

        public String roomId;

        public String reason;

        public String traceId;

        private static volatile AuditUnitcast[] _emptyArray;
        public static AuditUnitcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AuditUnitcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AuditUnitcast() {
            clear();
        }

        public AuditUnitcast clear() {
            message = null;
            auditType = 0;
            roomId = "";
            reason = "";
            traceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.message != null) {
                output.writeMessage(1, this.message);
            }
            // Zero is omitted, so 0 reads back the same as an absent field.
            if (this.auditType != 0) {
                output.writeInt32(2, this.auditType);
            }
            if (!this.roomId.equals("")) {
                output.writeString(3, this.roomId);
            }
            if (!this.reason.equals("")) {
                output.writeString(4, this.reason);
            }
            if (!this.traceId.equals("")) {
                output.writeString(5, this.traceId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.message != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.message);
            }
            if (this.auditType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.auditType);
            }
            if (!this.roomId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.roomId);
            }
            if (!this.reason.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.reason);
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.traceId);
            }
            return size;
        }

        @Override
        public AuditUnitcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Creates the nested ScreenTextMsg on first sight; each further tag 10
                        // merges more fields into the same instance.
                        if (this.message == null) {
                            this.message = new ScreenTextMsg();
                        }
                        input.readMessage(this.message);
                        break;
                    }
                    case 16: {
                        // Last value wins, with no filtering.
                        this.auditType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 34: {
                        this.reason = input.readString();
                        break;
                    }
                    case 42: {
                        this.traceId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "AuditUnitcast";
            }
            return rtn;
        }
    }

    /**
     * Message with a ScreenTextMsg list on field 1, roomId on field 2 and title on field 5. Tags
     * for fields 3 and 4 are skipped on read.
     */
    final class ScreenTextBroadcast extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 1001;

        public ScreenTextMsg[] messages;

        public String roomId;

        /**
         * Field 5, tag 42.
         */
        public String title;

        private static volatile ScreenTextBroadcast[] _emptyArray;
        public static ScreenTextBroadcast[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenTextBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenTextBroadcast() {
            clear();
        }

        public ScreenTextBroadcast clear() {
            messages = ScreenTextMsg.emptyArray();
            roomId = "";
            title = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Null array slots are skipped on write and in the size count alike.
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    ScreenTextMsg element = this.messages[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            if (!this.roomId.equals("")) {
                output.writeString(2, this.roomId);
            }
            if (!this.title.equals("")) {
                // Written under field 5 while fields 3 and 4 are absent, so the bytes jump from
                // tag 18 to tag 42.
                output.writeString(5, this.title);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.messages != null && this.messages.length > 0) {
                for (int i = 0; i < this.messages.length; i++) {
                    ScreenTextMsg element = this.messages[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(1, element);
                    }
                }
            }
            if (!this.roomId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.roomId);
            }
            if (!this.title.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(5, this.title);
            }
            return size;
        }

        @Override
        public ScreenTextBroadcast mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Unpacked run of ScreenTextMsg under tag 10. The array is appended to, so
                        // mergeFrom on a reused instance keeps the old messages unless clear()
                        // runs first.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 10);
                        int i = this.messages == null ? 0 : this.messages.length;
                        ScreenTextMsg[] newArray = new ScreenTextMsg[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.messages, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ScreenTextMsg();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ScreenTextMsg();
                        input.readMessage(newArray[i]);
                        this.messages = newArray;
                        break;
                    }
                    case 18: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 42: {
                        this.title = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "ScreenTextBroadcast";
            }
            return rtn;
        }
    }

    /**
     * Single text item nested in several messages, with six strings, an enum-typed status and an
     * unsigned 64-bit timestamp. It has no identifier constants of its own.
     */
    final class ScreenTextMsg extends com.google.protobuf.nano.MessageNano {
        public String content;

        public String senderId;

        public String extra;

        /**
         * Field 4. Only 0 to 3 are accepted on read.
         */
        public int status;

        /**
         * Field 5, uint64 on the wire. A Java long keeps the bit pattern, so values above
         * Long.MAX_VALUE show up as negative numbers.
         */
        public long timestamp;

        public String url;

        public String color;

        public String ext;

        private static volatile ScreenTextMsg[] _emptyArray;
        public static ScreenTextMsg[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenTextMsg[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenTextMsg() {
            clear();
        }

        public ScreenTextMsg clear() {
            content = "";
            senderId = "";
            extra = "";
            status = 0;
            timestamp = 0L;
            url = "";
            color = "";
            ext = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!this.content.equals("")) {
                output.writeString(1, this.content);
            }
            if (!this.senderId.equals("")) {
                output.writeString(2, this.senderId);
            }
            if (!this.extra.equals("")) {
                output.writeString(3, this.extra);
            }
            if (this.status != 0) {
                output.writeInt32(4, this.status);
            }
            if (this.timestamp != 0L) {
                // Written as an unsigned varint: a negative long takes 10 bytes, while 1 takes 1
                // byte plus the tag.
                output.writeUInt64(5, this.timestamp);
            }
            if (!this.url.equals("")) {
                output.writeString(6, this.url);
            }
            if (!this.color.equals("")) {
                output.writeString(7, this.color);
            }
            if (!this.ext.equals("")) {
                output.writeString(8, this.ext);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.content.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.content);
            }
            if (!this.senderId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.senderId);
            }
            if (!this.extra.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.extra);
            }
            if (this.status != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(4, this.status);
            }
            if (this.timestamp != 0L) {
                // Sizes the same unsigned varint that writeTo emits. For timestamp = 300 this
                // gives one tag byte plus two data bytes, 3 in total.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeUInt64Size(5, this.timestamp);
            }
            if (!this.url.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(6, this.url);
            }
            if (!this.color.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(7, this.color);
            }
            if (!this.ext.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(8, this.ext);
            }
            return size;
        }

        @Override
        public ScreenTextMsg mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.content = input.readString();
                        break;
                    }
                    case 18: {
                        this.senderId = input.readString();
                        break;
                    }
                    case 26: {
                        this.extra = input.readString();
                        break;
                    }
                    case 32: {
                        // The value is consumed before filtering; a rejected number leaves status
                        // as it was.
                        int value = input.readInt32();
                        switch (value) {
                            case Lpfm2ClientScreentext.TYPE_NONE:
                            case Lpfm2ClientScreentext.TYPE_ONE:
                            case Lpfm2ClientScreentext.TYPE_TWO:
                            case Lpfm2ClientScreentext.TYPE_THREE:
                                this.status = value;
                                break;
                        }
                        break;
                    }
                    case 40: {
                        // Read back as unsigned, the same bits writeTo produced.
                        this.timestamp = input.readUInt64();
                        break;
                    }
                    case 50: {
                        this.url = input.readString();
                        break;
                    }
                    case 58: {
                        this.color = input.readString();
                        break;
                    }
                    case 66: {
                        this.ext = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "ScreenTextMsg";
            }
            return rtn;
        }
    }

    /**
     * Response with an optional baseResp, a ScreenTextStatus list on field 2 and a traceId on
     * field 3.
     */
    final class SetScreenTextResp extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 2;

        public ScreenTextBaseResp baseResp;

        /**
         * Field 2, length-delimited elements. clear() sets the shared empty array of the element
         * type.
         */
        public ScreenTextStatus[] statuses;

        public String traceId;

        private static volatile SetScreenTextResp[] _emptyArray;
        public static SetScreenTextResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetScreenTextResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SetScreenTextResp() {
            clear();
        }

        public SetScreenTextResp clear() {
            baseResp = null;
            statuses = ScreenTextStatus.emptyArray();
            traceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // Each non-null element is written as its own tag 18 entry with a length prefix.
            if (this.statuses != null && this.statuses.length > 0) {
                for (int i = 0; i < this.statuses.length; i++) {
                    ScreenTextStatus element = this.statuses[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.traceId.equals("")) {
                output.writeString(3, this.traceId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeMessageSize(1, this.baseResp);
            }
            if (this.statuses != null && this.statuses.length > 0) {
                for (int i = 0; i < this.statuses.length; i++) {
                    ScreenTextStatus element = this.statuses[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.traceId);
            }
            return size;
        }

        @Override
        public SetScreenTextResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (this.baseResp == null) {
                            this.baseResp = new ScreenTextBaseResp();
                        }
                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        // Unpacked run of ScreenTextStatus under tag 18, appended to the existing
                        // array.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.statuses == null ? 0 : this.statuses.length;
                        ScreenTextStatus[] newArray = new ScreenTextStatus[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.statuses, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ScreenTextStatus();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ScreenTextStatus();
                        input.readMessage(newArray[i]);
                        this.statuses = newArray;
                        break;
                    }
                    case 26: {
                        this.traceId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "SetScreenTextResp";
            }
            return rtn;
        }
    }

    /**
     * Key/value pair: a string key on field 1 and an int32 value on field 2. It is carried in the
     * statuses list.
     */
    final class ScreenTextStatus extends com.google.protobuf.nano.MessageNano {
        public String key;

        /**
         * Taken as read, with no range check. Zero is never written.
         */
        public int value;

        private static volatile ScreenTextStatus[] _emptyArray;
        public static ScreenTextStatus[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenTextStatus[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenTextStatus() {
            clear();
        }

        public ScreenTextStatus clear() {
            key = "";
            value = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // For key "a" and value 1 the bytes are 0x0A 0x01 0x61 0x10 0x01: tag and length for
            // the key, one data byte, then tag 16 and the varint 1.
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (this.value != 0) {
                output.writeInt32(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // For key "a" and value 1 this returns 3 + 2 = 5, matching the bytes writeTo emits.
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.key);
            }
            if (this.value != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(2, this.value);
            }
            return size;
        }

        @Override
        public ScreenTextStatus mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 16: {
                        this.value = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "ScreenTextStatus";
            }
            return rtn;
        }
    }

    /**
     * Request with an enum-typed mode on field 1, a ScreenText list on field 2 and a traceId on
     * field 3.
     */
    final class SetScreenTextReq extends com.google.protobuf.nano.MessageNano {
        public static final int SERVICE_ID = 2021;

        public static final int DEFAULT_INDEX = 0;

        public static final int MESSAGE_ID = 1;

        /**
         * Field 1, tag 8. Only 0 to 3 are kept when parsing.
         */
        public int mode;

        /**
         * Field 2. Elements are written one by one; null slots are skipped.
         */
        public ScreenText[] texts;

        public String traceId;

        private static volatile SetScreenTextReq[] _emptyArray;
        public static SetScreenTextReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new SetScreenTextReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SetScreenTextReq() {
            clear();
        }

        public SetScreenTextReq clear() {
            mode = 0;
            texts = ScreenText.emptyArray();
            traceId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Mode 0 is omitted, so the first byte seen is tag 18 when texts are present.
            if (this.mode != 0) {
                output.writeInt32(1, this.mode);
            }
            if (this.texts != null && this.texts.length > 0) {
                for (int i = 0; i < this.texts.length; i++) {
                    ScreenText element = this.texts[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (!this.traceId.equals("")) {
                output.writeString(3, this.traceId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.mode != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.mode);
            }
            if (this.texts != null && this.texts.length > 0) {
                for (int i = 0; i < this.texts.length; i++) {
                    ScreenText element = this.texts[i];
                    if (element != null) {
                        size += com.google.protobuf.nano.CodedOutputByteBufferNano
                                .computeMessageSize(2, element);
                    }
                }
            }
            if (!this.traceId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.traceId);
            }
            return size;
        }

        @Override
        public SetScreenTextReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Values outside 0 to 3 are read and dropped; mode keeps its previous
                        // value.
                        int value = input.readInt32();
                        switch (value) {
                            case Lpfm2ClientScreentext.TYPE_NONE:
                            case Lpfm2ClientScreentext.TYPE_ONE:
                            case Lpfm2ClientScreentext.TYPE_TWO:
                            case Lpfm2ClientScreentext.TYPE_THREE:
                                this.mode = value;
                                break;
                        }
                        break;
                    }
                    case 18: {
                        // Unpacked run of ScreenText under tag 18. A fresh element is created for
                        // each entry and filled through readMessage.
                        int arrayLength = com.google.protobuf.nano.WireFormatNano
                                .getRepeatedFieldArrayLength(input, 18);
                        int i = this.texts == null ? 0 : this.texts.length;
                        ScreenText[] newArray = new ScreenText[i + arrayLength];
                        if (i != 0) {
                            java.lang.System.arraycopy(this.texts, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; ++i) {
                            newArray[i] = new ScreenText();
                            input.readMessage(newArray[i]);
                            input.readTag();
                        }
                        newArray[i] = new ScreenText();
                        input.readMessage(newArray[i]);
                        this.texts = newArray;
                        break;
                    }
                    case 26: {
                        this.traceId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "SetScreenTextReq";
            }
            return rtn;
        }
    }

    /**
     * Text entry with four strings on fields 1 to 4: key, language, value and description.
     */
    final class ScreenText extends com.google.protobuf.nano.MessageNano {
        public String key;

        public String language;

        public String value;

        public String description;

        private static volatile ScreenText[] _emptyArray;
        public static ScreenText[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenText[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenText() {
            clear();
        }

        public ScreenText clear() {
            key = "";
            language = "";
            value = "";
            description = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // Each non-empty string is written with a one-byte tag, a length varint and its UTF-8
            // bytes. For a value "xy" that comes to 4 bytes.
            if (!this.key.equals("")) {
                output.writeString(1, this.key);
            }
            if (!this.language.equals("")) {
                output.writeString(2, this.language);
            }
            if (!this.value.equals("")) {
                output.writeString(3, this.value);
            }
            if (!this.description.equals("")) {
                output.writeString(4, this.description);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.key.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.key);
            }
            if (!this.language.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.language);
            }
            if (!this.value.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(3, this.value);
            }
            if (!this.description.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(4, this.description);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 each overwrite one string. Anything else is skipped.
         */
        @Override
        public ScreenText mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.key = input.readString();
                        break;
                    }
                    case 18: {
                        this.language = input.readString();
                        break;
                    }
                    case 26: {
                        this.value = input.readString();
                        break;
                    }
                    case 34: {
                        this.description = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "ScreenText";
            }
            return rtn;
        }
    }

    /**
     * Shared response header with an int32 code, a message string and an int64 timestamp.
     */
    final class ScreenTextBaseResp extends com.google.protobuf.nano.MessageNano {
        public int code;

        public String message;

        /**
         * Field 3, signed int64. A given long yields the same varint bytes as ScreenTextMsg's
         * uint64 timestamp; the two differ only in how other decoders read them.
         */
        public long timestamp;

        private static volatile ScreenTextBaseResp[] _emptyArray;
        public static ScreenTextBaseResp[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenTextBaseResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenTextBaseResp() {
            clear();
        }

        public ScreenTextBaseResp clear() {
            code = 0;
            message = "";
            timestamp = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // A zero code is omitted, so a reader sees zero whether the code was 0 or missing.
            if (this.code != 0) {
                output.writeInt32(1, this.code);
            }
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            if (this.timestamp != 0L) {
                // A negative timestamp takes 10 bytes as a varint.
                output.writeInt64(3, this.timestamp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.code != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt32Size(1, this.code);
            }
            if (!this.message.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(2, this.message);
            }
            if (this.timestamp != 0L) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeInt64Size(3, this.timestamp);
            }
            return size;
        }

        @Override
        public ScreenTextBaseResp mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        this.code = input.readInt32();
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    case 24: {
                        // Read as signed int64, matching the writeInt64 in writeTo.
                        this.timestamp = input.readInt64();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "ScreenTextBaseResp";
            }
            return rtn;
        }
    }

    /**
     * Shared request header holding a single appId string on field 1.
     */
    final class ScreenTextBaseReq extends com.google.protobuf.nano.MessageNano {
        public String appId;

        private static volatile ScreenTextBaseReq[] _emptyArray;
        public static ScreenTextBaseReq[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        com.google.protobuf.nano.InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ScreenTextBaseReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ScreenTextBaseReq() {
            clear();
        }

        public ScreenTextBaseReq clear() {
            appId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(com.google.protobuf.nano.CodedOutputByteBufferNano output)
                throws java.io.IOException {
            // appId must be non-null. When it is "", the header serializes to zero bytes, although
            // the enclosing message still writes its tag and a 0 length.
            if (!this.appId.equals("")) {
                output.writeString(1, this.appId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.appId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano
                        .computeStringSize(1, this.appId);
            }
            return size;
        }

        /**
         * Tag 10 sets appId. Other tags are skipped, so a larger header from a peer still parses.
         */
        @Override
        public ScreenTextBaseReq mergeFrom(
                com.google.protobuf.nano.CodedInputByteBufferNano input)
                throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!com.google.protobuf.nano.WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        this.appId = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String rtn = super.toString();

            if (rtn == null || rtn.isEmpty()) {
                return "ScreenTextBaseReq";
            }
            return rtn;
        }
    }
}
