/*
 * Defines the nano-protobuf message classes for one client service: eight request and response
 * pairs under SERVICE_ID 2022, plus three embedded value types with no ids. Each request has an
 * odd METHOD_ID, and its response has the next even one. Every class follows the same cycle. The
 * constructor calls clear() to set field defaults and mark the cached size stale.
 * computeSerializedSize and writeTo walk the fields in the same order and skip any field equal to
 * its default. mergeFrom reads tags until end of input and folds the values into the existing
 * instance. Every request and response puts a header from Lpfm2ClientBase at field 1, while the Vo
 * types travel only nested inside LiveHistorySummaryResp and LiveAssistantQueryResp.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Classes nested in an interface are implicitly public and static, so this interface only groups
 * the message types. Callers build them as Lpfm2ClientLiveinfo.NoticeQueryReq and so on, with no
 * enclosing instance.
 */
public interface Lpfm2ClientLiveinfo {

    /**
     * Response paired with CheckCoverCompleteReq (METHOD_ID 16 follows 15). It carries the
     * response header at field 1 and a text message at field 2.
     */
    final class CheckCoverCompleteResp extends MessageNano {
        /**
         * Holds the one zero-length array handed out by emptyArray(). It is volatile so that the
         * double-checked initialization below publishes a fully built array to other threads.
         */
        private static volatile CheckCoverCompleteResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Must stay non-null, because writeTo and computeSerializedSize call message.equals(""),
         * which throws NullPointerException on null. clear() sets it to "" rather than null for
         * that reason.
         */
        public String message;
        public static final int NONE = 0;
        /**
         * Every request and response in this interface shares this SERVICE_ID; only METHOD_ID
         * tells the pairs apart.
         */
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 16;

        /**
         * Routes construction through clear(), so a fresh instance and a cleared, reused one are
         * indistinguishable: null header, empty message and a stale size cache.
         */
        public CheckCoverCompleteResp() {
            clear();
        }

        /**
         * Builds the shared empty array lazily with double-checked locking on the library's
         * lazy-init lock. The outer null check skips the lock once the array exists. The inner
         * check stops two threads that both passed the outer check from each allocating. Every
         * call after the first returns the same instance.
         */
        public static CheckCoverCompleteResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckCoverCompleteResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Resets each field to its proto default and sets cachedSize to -1, which marks any
         * earlier computed size as stale so the next size query recomputes it. It returns this so
         * that a reused instance can be cleared and filled in one expression.
         */
        public CheckCoverCompleteResp clear() {
            this.baseResp = null;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // A null header is the default and writes nothing, so a reader sees the field as
            // absent and leaves its own header null.
            if (this.baseResp != null) {
                // writeMessage emits tag 10 (field 1 shifted left 3, ORed with wire type 2 for
                // length-delimited), then the header's byte length, then its bytes.
                output.writeMessage(1, this.baseResp);
            }
            // The empty string is the default and is skipped. "ok" would write tag 18, length 2
            // and two UTF-8 bytes, four bytes in all.
            if (!this.message.equals("")) {
                output.writeString(2, this.message);
            }
            // The base class writes after the known fields; whatever it writes must be matched by
            // super.computeSerializedSize, or the length prefix an enclosing message writes will
            // be wrong.
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            // The size must mirror writeTo field for field. An enclosing message writes this
            // number as the length prefix, so a field counted here but not written, or the
            // reverse, shifts every later byte of the enclosing stream.
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            // This early return matches the skip in writeTo. For example, with a null header and
            // message "ok" the total is 0 + 1 tag byte + 1 length byte + 2 data bytes = 4.
            if (this.message.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(2, this.message);
        }

        @Override
        public CheckCoverCompleteResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is field 1 with the length-delimited wire type. An existing header is
                // reused, so the incoming bytes merge into it, and two occurrences of field 1 are
                // combined rather than the second replacing the first.
                if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    this.message = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            // Falls back to the class name when the base class produces null or empty text.
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "CheckCoverCompleteResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 15 whose only field is the header. With the header null,
     * computeSerializedSize returns 0 and writeTo emits nothing, so the encoded request is zero
     * bytes long.
     */
    final class CheckCoverCompleteReq extends MessageNano {
        private static volatile CheckCoverCompleteReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 15;

        public CheckCoverCompleteReq() {
            clear();
        }

        public static CheckCoverCompleteReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CheckCoverCompleteReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Only the header and the size cache need resetting, since there are no other fields.
         */
        public CheckCoverCompleteReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // For example, a header whose own encoding is 5 bytes costs 1 tag byte + 1 length byte
            // + 5 = 7 bytes here.
            if (this.baseReq != null) {
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public CheckCoverCompleteReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 is the only tag this class recognizes. Every other field in the input is
                // skipped and not kept.
                if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "CheckCoverCompleteReq";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 14, with the header at field 1 and the boolean inWhiteList at field
     * 2.
     */
    final class LiveHorizontalLiveWhiteQueryResp extends MessageNano {
        private static volatile LiveHorizontalLiveWhiteQueryResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public boolean inWhiteList;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 14;

        public LiveHorizontalLiveWhiteQueryResp() {
            clear();
        }

        public static LiveHorizontalLiveWhiteQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHorizontalLiveWhiteQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHorizontalLiveWhiteQueryResp clear() {
            this.baseResp = null;
            this.inWhiteList = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // false is the default and is not written. true writes tag 16 (field 2, varint) and a
            // single byte 1, two bytes in all.
            if (this.inWhiteList) {
                output.writeBool(2, this.inWhiteList);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.inWhiteList) {
                // computeBoolSize(2, true) is 2, matching the two bytes writeTo emits; a false
                // value adds nothing.
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.inWhiteList);
            }
            return size;
        }

        @Override
        public LiveHorizontalLiveWhiteQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // The same tag loop as above with the branches inverted: a nonzero tag is
                // dispatched, and 0 ends the parse.
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 16) {
                        this.inWhiteList = input.readBool();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveHorizontalLiveWhiteQueryResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 13, with the header at field 1 and a 64-bit live id at field 2.
     */
    final class LiveHorizontalLiveWhiteQueryReq extends MessageNano {
        private static volatile LiveHorizontalLiveWhiteQueryReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public long liveId;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 13;

        public LiveHorizontalLiveWhiteQueryReq() {
            clear();
        }

        public static LiveHorizontalLiveWhiteQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHorizontalLiveWhiteQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHorizontalLiveWhiteQueryReq clear() {
            this.baseReq = null;
            this.liveId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            // A zero id is skipped. Because the reader leaves liveId at 0 when the field is
            // absent, an id of 0 and a missing id cannot be told apart.
            if (this.liveId != 0) {
                output.writeInt64(2, this.liveId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (this.liveId != 0) {
                // The int64 size is the tag byte plus the varint length. liveId 300 needs two
                // varint bytes, so it costs 3. Any negative id is sign-extended to ten varint
                // bytes, which makes 11.
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.liveId);
            }
            return size;
        }

        @Override
        public LiveHorizontalLiveWhiteQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 16) {
                        // Tag 16 is field 2, varint. A repeated occurrence overwrites the earlier
                        // value.
                        this.liveId = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveHorizontalLiveWhiteQueryReq";
            }
            return result;
        }
    }

    /**
     * Embedded value type with no ids. It appears only as repeated elements of field 3 in
     * LiveHistorySummaryResp. Its wire numbers are startTime 1, duration 2 and endTime 3; these
     * differ from the declaration order, and only the wire number matters.
     */
    final class LiveDurationVo extends MessageNano {
        private static volatile LiveDurationVo[] _emptyArray;
        /**
         * Both string fields must stay non-null for writeTo and computeSerializedSize to work,
         * since each calls equals("") on them.
         */
        public String endTime;
        public double duration;
        public String startTime;

        public LiveDurationVo() {
            clear();
        }

        public static LiveDurationVo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveDurationVo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The order of these assignments has no effect. Only the field numbers used in writeTo fix
         * the wire order.
         */
        public LiveDurationVo clear() {
            this.startTime = "";
            this.duration = 0.0d;
            this.endTime = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.startTime.equals("")) {
                output.writeString(1, this.startTime);
            }
            // This compares bit patterns rather than using ==. So -0.0, whose sign bit is set,
            // counts as non-default and is written, while +0.0 is skipped. NaN is also written,
            // since its bits differ from zero. With ==, -0.0 would equal 0.0 and be dropped.
            if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0.0d)) {
                // writeDouble emits tag 17 (field 2, wire type 1 for fixed 64-bit) followed by
                // eight bytes, nine bytes in all whatever the value.
                output.writeDouble(2, this.duration);
            }
            if (!this.endTime.equals("")) {
                output.writeString(3, this.endTime);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.startTime.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.startTime);
            }
            if (Double.doubleToLongBits(this.duration) != Double.doubleToLongBits(0.0d)) {
                // Adds exactly 9 for any non-default duration, under the same bit test as writeTo
                // so that the two stay in step for -0.0 and NaN.
                size += CodedOutputByteBufferNano.computeDoubleSize(2, this.duration);
            }
            if (this.endTime.equals("")) {
                return size;
            }
            // For example, startTime "" with duration 1.5 and endTime "ab" gives 0 + 9 + (1 tag +
            // 1 length + 2) = 13 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(3, this.endTime);
        }

        @Override
        public LiveDurationVo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        this.startTime = input.readString();
                    } else if (tag == 17) {
                        this.duration = input.readDouble();
                    } else if (tag == 26) {
                        this.endTime = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveDurationVo";
            }
            return result;
        }
    }

    /**
     * Embedded value type with no ids, carried at field 2 of LiveHistorySummaryResp. Its wire
     * numbers are levelName 1, level 2, points 3 and icon 4.
     */
    final class AnchorLevelVo extends MessageNano {
        private static volatile AnchorLevelVo[] _emptyArray;
        public int level;
        public String icon;
        public long points;
        public String levelName;

        public AnchorLevelVo() {
            clear();
        }

        public static AnchorLevelVo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AnchorLevelVo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public AnchorLevelVo clear() {
            // Resets all four fields to their defaults; the strings become "" so that the
            // equals("") checks in writeTo never see null.
            this.levelName = "";
            this.level = 0;
            this.points = 0;
            this.icon = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.levelName.equals("")) {
                output.writeString(1, this.levelName);
            }
            // An int32 is written as a varint. Level 5 costs 2 bytes with its tag, while a
            // negative level is sign-extended to ten varint bytes, 11 in all.
            if (this.level != 0) {
                output.writeInt32(2, this.level);
            }
            // A zero points value is skipped, and a reader then keeps its own default of 0.
            if (this.points != 0) {
                output.writeInt64(3, this.points);
            }
            if (!this.icon.equals("")) {
                output.writeString(4, this.icon);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.levelName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.levelName);
            }
            if (this.level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, this.level);
            }
            if (this.points != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.points);
            }
            // For example, levelName "", level 3, points 1000 and icon "" give 0 + 2 + 3 = 5
            // bytes, since 1000 needs two varint bytes plus the tag.
            if (this.icon.equals("")) {
                return size;
            }
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.icon);
        }

        @Override
        public AnchorLevelVo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tags 10 and 34 carry the two strings (fields 1 and 4, length-delimited). Tags 16
                // and 24 carry the varint fields 2 and 3.
                if (tag == 10) {
                    this.levelName = input.readString();
                } else if (tag == 16) {
                    this.level = input.readInt32();
                } else if (tag == 24) {
                    this.points = input.readInt64();
                } else if (tag == 34) {
                    this.icon = input.readString();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "AnchorLevelVo";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 12. It carries the header at field 1, a nested AnchorLevelVo at field
     * 2 and a repeated list of LiveDurationVo at field 3.
     */
    final class LiveHistorySummaryResp extends MessageNano {
        private static volatile LiveHistorySummaryResp[] _emptyArray;
        public AnchorLevelVo anchorLevel;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Set to a zero-length array by clear(), never to null. The encoders check for null as
         * well, so a caller that assigns null gets the same output as an empty list.
         */
        public LiveDurationVo[] durations;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 12;

        public LiveHistorySummaryResp() {
            clear();
        }

        public static LiveHistorySummaryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHistorySummaryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHistorySummaryResp clear() {
            this.baseResp = null;
            this.anchorLevel = null;
            // Points at the shared empty array. mergeFrom never writes into the existing array and
            // always assigns a new one, so the shared instance is never altered.
            this.durations = LiveDurationVo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            if (this.anchorLevel != null) {
                output.writeMessage(2, this.anchorLevel);
            }
            // Each non-null element is written as its own tag-26 record. Null entries are dropped,
            // so an array {a, null, b} encodes two elements and reads back with length 2.
            if (this.durations != null && this.durations.length > 0) {
                for (int i = 0; i < this.durations.length; i++) {
                    LiveDurationVo element = this.durations[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.anchorLevel != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, this.anchorLevel);
            }
            // Both a null and an empty list add nothing. Otherwise each element costs a tag byte,
            // a length varint and its own size. For example, elements of 9 and 0 bytes add 11 + 2
            // = 13.
            if (this.durations == null || this.durations.length <= 0) {
                return size;
            }
            for (int i = 0; i < this.durations.length; i++) {
                LiveDurationVo element = this.durations[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                }
            }
            return size;
        }

        @Override
        public LiveHistorySummaryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    // An existing AnchorLevelVo is reused, so a second field-2 record merges into
                    // the first instead of replacing it.
                    if (this.anchorLevel == null) {
                        this.anchorLevel = new AnchorLevelVo();
                    }
                    input.readMessage(this.anchorLevel);
                } else if (tag == 26) {
                    // Counts how many tag-26 records follow back to back, starting with the one
                    // whose tag was just read, and leaves the read position unchanged. This lets
                    // the whole run be read into one allocation.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                    LiveDurationVo[] liveDurationVoArr = this.durations;
                    // Existing elements are kept, so the repeated field appends across merges
                    // instead of being replaced. i starts at the current length and ends as the
                    // index of the last slot filled.
                    int i = liveDurationVoArr == null ? 0 : liveDurationVoArr.length;
                    // For example, with 2 current elements and 3 consecutive tag-26 records,
                    // length is 3 and newArray holds 5. Slots 0 and 1 are copied, the loop fills
                    // slots 2 and 3, and the final read fills slot 4.
                    LiveDurationVo[] newArray = new LiveDurationVo[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.durations, 0, newArray, 0, i);
                    }
                    // The loop stops one short of the end, so the last element's following tag is
                    // not consumed here; the outer loop's readTag must see whatever comes next.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LiveDurationVo();
                        input.readMessage(newArray[i]);
                        // Discards the tag before the next element. The count from
                        // getRepeatedFieldArrayLength guarantees that this tag is another 26.
                        input.readTag();
                        i++;
                    }
                    // When the run has one record and the current array is empty, the loop body
                    // never runs, and this read alone fills slot 0.
                    newArray[i] = new LiveDurationVo();
                    input.readMessage(newArray[i]);
                    // The field is assigned only after every element has been read. If readMessage
                    // throws partway, durations still holds the old array, and the partly filled
                    // one is discarded.
                    this.durations = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveHistorySummaryResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 11. It has the same shape as LiveHorizontalLiveWhiteQueryReq: the
     * header at field 1 and a 64-bit live id at field 2.
     */
    final class LiveHistorySummaryReq extends MessageNano {
        private static volatile LiveHistorySummaryReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public long liveId;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 11;

        public LiveHistorySummaryReq() {
            clear();
        }

        public static LiveHistorySummaryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveHistorySummaryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveHistorySummaryReq clear() {
            this.baseReq = null;
            this.liveId = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            // A live id of 0 is not sent, so the receiver cannot tell it from an absent id.
            if (this.liveId != 0) {
                output.writeInt64(2, this.liveId);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (this.liveId != 0) {
                // For example, a null header and liveId 1 give 1 tag byte + 1 varint byte = 2
                // bytes.
                return size + CodedOutputByteBufferNano.computeInt64Size(2, this.liveId);
            }
            return size;
        }

        @Override
        public LiveHistorySummaryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 16) {
                        // Tag 16 is field 2, varint. The last occurrence wins.
                        this.liveId = input.readInt64();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveHistorySummaryReq";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 10, with the header at field 1, a notice string at field 2 and an
     * int32 count at field 3.
     */
    final class NoticeQueryResp extends MessageNano {
        private static volatile NoticeQueryResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public int count;
        /**
         * Must be non-null for encoding; clear() starts it as "".
         */
        public String notice;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 10;

        public NoticeQueryResp() {
            clear();
        }

        public static NoticeQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeQueryResp clear() {
            this.baseResp = null;
            this.notice = "";
            this.count = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // An empty notice is skipped, and the reader then keeps "".
            if (!this.notice.equals("")) {
                output.writeString(2, this.notice);
            }
            // A count of 0 is the default and is not sent. A negative count would take ten varint
            // bytes, since int32 values are sign-extended.
            if (this.count != 0) {
                output.writeInt32(3, this.count);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (!this.notice.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.notice);
            }
            if (this.count != 0) {
                // For example, a null header, notice "hi" and count 7 give (1 + 1 + 2) + (1 + 1) =
                // 6 bytes.
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.count);
            }
            return size;
        }

        @Override
        public NoticeQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 18) {
                        // Tag 18 is field 2, length-delimited, read as a string.
                        this.notice = input.readString();
                    } else if (tag == 24) {
                        // Tag 24 is field 3 with varint encoding.
                        this.count = input.readInt32();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "NoticeQueryResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 9 whose only field is the header. An instance with a null header
     * encodes to zero bytes.
     */
    final class NoticeQueryReq extends MessageNano {
        private static volatile NoticeQueryReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 9;

        public NoticeQueryReq() {
            clear();
        }

        public static NoticeQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeQueryReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                // Adds the tag, the length varint and the header's own size, or nothing when the
                // header is null.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public NoticeQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The header is merged into any existing object. Every other tag is skipped
                // without being stored.
                if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "NoticeQueryReq";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 8 whose only field is the header at field 1.
     */
    final class NoticeModifyResp extends MessageNano {
        private static volatile NoticeModifyResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 8;

        public NoticeModifyResp() {
            clear();
        }

        public static NoticeModifyResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeModifyResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                // For example, a header encoding to 130 bytes needs a two-byte length varint, so
                // it adds 1 + 2 + 130 = 133.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public NoticeModifyResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // A header arriving twice is merged into the same object, not replaced.
                if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "NoticeModifyResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 7. It carries the header at field 1, the 64-bit noticeId at field 2,
     * the 64-bit timestamp at field 3 and the content string at field 4.
     */
    final class NoticeModifyReq extends MessageNano {
        private static volatile NoticeModifyReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * Must be non-null when encoding; clear() sets it to "".
         */
        public String content;
        public long noticeId;
        public long timestamp;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 7;

        public NoticeModifyReq() {
            clear();
        }

        public static NoticeModifyReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new NoticeModifyReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public NoticeModifyReq clear() {
            this.baseReq = null;
            this.noticeId = 0;
            this.timestamp = 0;
            this.content = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            // A zero noticeId is omitted and reads back as 0, so 0 and absent look the same to the
            // receiver.
            if (this.noticeId != 0) {
                output.writeInt64(2, this.noticeId);
            }
            // The timestamp is written as a plain varint int64. A negative value takes eleven
            // bytes with its tag.
            if (this.timestamp != 0) {
                output.writeInt64(3, this.timestamp);
            }
            // Empty content is skipped. So setting content to "" sends the same bytes as leaving
            // content unset.
            if (!this.content.equals("")) {
                output.writeString(4, this.content);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            if (this.noticeId != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, this.noticeId);
            }
            if (this.timestamp != 0) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, this.timestamp);
            }
            if (this.content.equals("")) {
                return size;
            }
            // For example, a null header, noticeId 1, timestamp 0 and content "abc" give 2 + 0 +
            // (1 + 1 + 3) = 7 bytes.
            return size + CodedOutputByteBufferNano.computeStringSize(4, this.content);
        }

        @Override
        public NoticeModifyReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(this.baseReq);
                    } else if (tag == 16) {
                        // Tag 16 is field 2 and tag 24 is field 3, both varint int64.
                        this.noticeId = input.readInt64();
                    } else if (tag == 24) {
                        this.timestamp = input.readInt64();
                    } else if (tag == 34) {
                        // Tag 34 is field 4, length-delimited, read as a string.
                        this.content = input.readString();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "NoticeModifyReq";
            }
            return result;
        }
    }

    /**
     * Embedded value type with no ids, carried as repeated field 2 of LiveAssistantQueryResp. Its
     * wire numbers are name 1, avatarUrl 2 and role 3.
     */
    final class LiveAssistantVo extends MessageNano {
        private static volatile LiveAssistantVo[] _emptyArray;
        public String avatarUrl;
        public String name;
        public int role;

        public LiveAssistantVo() {
            clear();
        }

        public static LiveAssistantVo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantVo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * The strings start as "" so that encoding never calls equals on null. role starts as 0,
         * which is also its unsent default.
         */
        public LiveAssistantVo clear() {
            this.name = "";
            this.avatarUrl = "";
            this.role = 0;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.name.equals("")) {
                output.writeString(1, this.name);
            }
            if (!this.avatarUrl.equals("")) {
                output.writeString(2, this.avatarUrl);
            }
            // A role of 0 is omitted and reads back as 0.
            if (this.role != 0) {
                output.writeInt32(3, this.role);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!this.name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.name);
            }
            if (!this.avatarUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.avatarUrl);
            }
            if (this.role != 0) {
                // For example, name "ab", avatarUrl "" and role 2 give (1 + 1 + 2) + 0 + 2 = 6
                // bytes.
                return size + CodedOutputByteBufferNano.computeInt32Size(3, this.role);
            }
            return size;
        }

        @Override
        public LiveAssistantVo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    // Tags 10 and 18 fill the two strings, and tag 24 is field 3, varint. Later
                    // occurrences overwrite earlier ones.
                    this.name = input.readString();
                } else if (tag == 18) {
                    this.avatarUrl = input.readString();
                } else if (tag == 24) {
                    this.role = input.readInt32();
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveAssistantVo";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 6, with the header at field 1 and a repeated list of LiveAssistantVo
     * at field 2 (tag 18).
     */
    final class LiveAssistantQueryResp extends MessageNano {
        private static volatile LiveAssistantQueryResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        /**
         * Set to a zero-length array by clear(). It is appended to, not replaced, when mergeFrom
         * meets more tag-18 records.
         */
        public LiveAssistantVo[] assistants;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 6;

        public LiveAssistantQueryResp() {
            clear();
        }

        public static LiveAssistantQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveAssistantQueryResp clear() {
            this.baseResp = null;
            // Shares LiveAssistantVo's single empty array. That is harmless, since mergeFrom
            // always builds a new array before adding elements.
            this.assistants = LiveAssistantVo.emptyArray();
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // Each non-null element is written as a separate tag-18 record, and null slots are
            // skipped. The size loop below skips the same slots, so the two agree.
            if (this.assistants != null && this.assistants.length > 0) {
                for (int i = 0; i < this.assistants.length; i++) {
                    LiveAssistantVo element = this.assistants[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            // A null or empty list adds nothing. For example, two elements of 6 bytes each add 2 ×
            // (1 + 1 + 6) = 16.
            if (this.assistants == null || this.assistants.length <= 0) {
                return size;
            }
            for (int i = 0; i < this.assistants.length; i++) {
                LiveAssistantVo element = this.assistants[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                }
            }
            return size;
        }

        @Override
        public LiveAssistantQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (tag == 18) {
                    // Counts the run of consecutive tag-18 records, the current one included,
                    // without moving the read position. With an empty current array and two
                    // records, newArray has 2 slots: the loop reads slot 0 and consumes the second
                    // tag, then the final read fills slot 1.
                    int length = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                    LiveAssistantVo[] liveAssistantVoArr = this.assistants;
                    int i = liveAssistantVoArr == null ? 0 : liveAssistantVoArr.length;
                    LiveAssistantVo[] newArray = new LiveAssistantVo[(length + i)];
                    if (i != 0) {
                        System.arraycopy(this.assistants, 0, newArray, 0, i);
                    }
                    // Runs only while more than one slot remains, so the tag after the last
                    // element is left for the outer loop's readTag.
                    while (i < newArray.length - 1) {
                        newArray[i] = new LiveAssistantVo();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        i++;
                    }
                    newArray[i] = new LiveAssistantVo();
                    input.readMessage(newArray[i]);
                    // The new array is published only after every element has been parsed. A
                    // failure partway leaves the previous list in place.
                    this.assistants = newArray;
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveAssistantQueryResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 5 whose only field is the header. Without a header it encodes to zero
     * bytes.
     */
    final class LiveAssistantQueryReq extends MessageNano {
        private static volatile LiveAssistantQueryReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 5;

        public LiveAssistantQueryReq() {
            clear();
        }

        public static LiveAssistantQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LiveAssistantQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LiveAssistantQueryReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                // Counts the header only when it is present, matching writeTo.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public LiveAssistantQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Only tag 10 is kept; other fields are skipped.
                if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LiveAssistantQueryReq";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 4 whose only field is the header at field 1.
     */
    final class LivePopoutSaveResp extends MessageNano {
        private static volatile LivePopoutSaveResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 4;

        public LivePopoutSaveResp() {
            clear();
        }

        public static LivePopoutSaveResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutSaveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutSaveResp clear() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                // The header's size with its tag and length prefix, or 0 when it is absent.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            return size;
        }

        @Override
        public LivePopoutSaveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The header merges into any existing object, and unknown tags are skipped.
                if (tag == 10) {
                    if (this.baseResp == null) {
                        this.baseResp = new Lpfm2ClientBase.BaseResp();
                    }
                    input.readMessage(this.baseResp);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LivePopoutSaveResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 3. Its only field is the header, so an instance with no header sends
     * an empty body.
     */
    final class LivePopoutSaveReq extends MessageNano {
        private static volatile LivePopoutSaveReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 3;

        public LivePopoutSaveReq() {
            clear();
        }

        public static LivePopoutSaveReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutSaveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutSaveReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                // Must agree with writeTo: both count only a non-null header at field 1.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public LivePopoutSaveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // Tag 10 fills or merges the header. All other tags are skipped, so any extra data
                // is dropped on parse.
                if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LivePopoutSaveReq";
            }
            return result;
        }
    }

    /**
     * Response for METHOD_ID 2, with the header at field 1 and the boolean isPopout at field 2.
     */
    final class LivePopoutQueryResp extends MessageNano {
        private static volatile LivePopoutQueryResp[] _emptyArray;
        public Lpfm2ClientBase.BaseResp baseResp;
        public boolean isPopout;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 2;

        public LivePopoutQueryResp() {
            clear();
        }

        public static LivePopoutQueryResp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutQueryResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutQueryResp clear() {
            this.baseResp = null;
            this.isPopout = false;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }
            // Only true is sent, as tag 16 plus a byte 1. false is indistinguishable from absent.
            if (this.isPopout) {
                output.writeBool(2, this.isPopout);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseResp != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }
            if (this.isPopout) {
                // Adds 2 when isPopout is true and nothing otherwise, matching writeTo.
                return size + CodedOutputByteBufferNano.computeBoolSize(2, this.isPopout);
            }
            return size;
        }

        @Override
        public LivePopoutQueryResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag != 0) {
                    if (tag == 10) {
                        if (this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(this.baseResp);
                    } else if (tag == 16) {
                        // Tag 16 is field 2, varint. Any nonzero value reads as true.
                        this.isPopout = input.readBool();
                    } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                } else {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LivePopoutQueryResp";
            }
            return result;
        }
    }

    /**
     * Request for METHOD_ID 1 whose only field is the header. A request with a null header encodes
     * to zero bytes.
     */
    final class LivePopoutQueryReq extends MessageNano {
        private static volatile LivePopoutQueryReq[] _emptyArray;
        public Lpfm2ClientBase.BaseReq baseReq;
        public static final int NONE = 0;
        public static final int SERVICE_ID = 2022;
        public static final int METHOD_ID = 1;

        public LivePopoutQueryReq() {
            clear();
        }

        public static LivePopoutQueryReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new LivePopoutQueryReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public LivePopoutQueryReq clear() {
            this.baseReq = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }
            super.writeTo(output);
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (this.baseReq != null) {
                // Adds the tag, the length varint and the header's own size when the header is
                // present.
                return size + CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }
            return size;
        }

        @Override
        public LivePopoutQueryReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // The header is created on first sight and merged into after that. Every other tag
                // is skipped by parseUnknownField.
                if (tag == 10) {
                    if (this.baseReq == null) {
                        this.baseReq = new Lpfm2ClientBase.BaseReq();
                    }
                    input.readMessage(this.baseReq);
                } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        @Override
        public String toString() {
            String result = super.toString();
            if (result == null || result.isEmpty()) {
                return "LivePopoutQueryReq";
            }
            return result;
        }
    }
}
