/*
 * Defines the nano-protobuf message bodies for a live-publishing protocol: starting and ending a
 * live session, pre-live invites, confirmations and cancellations, title and extension updates,
 * permission checks, channel-info edits and cover updates. Each nested class keeps its data in
 * public fields, and its constructor calls reset, which puts every field at its default and marks
 * the cached size stale. Encoding goes through computeSerializedSize, which must add up exactly
 * the bytes writeTo emits, so both skip the same zero, false, empty or null fields under the same
 * field numbers. Decoding goes through mergeFrom, which reads tags until the input runs out,
 * dispatches on tag values built as field number times eight plus wire type, and skips any tag it
 * does not know. Some integer fields accept only a listed range on input while others take any
 * value, and the METHOD_ID and APP_SERVICE constants, where a class declares them, are never
 * written into the message bytes.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Serves only as a namespace: member classes of an interface are implicitly public and static, so
 * each message is created as new Lpfm2ClientLivepublish.X() without any outer instance. Every
 * nested class extends MessageNano and follows the same life cycle of construct or reset, fill
 * fields, compute size, write, or merge from input.
 */
public interface Lpfm2ClientLivepublish {

    /**
     * start 1003
     */
    final class EndLiveBroadcast extends MessageNano {

        /**
         * Backing field for emptyArray. It is volatile so that a thread reading it without the
         * lock sees either null or a fully built array, never a reference published before the
         * array was finished.
         */
        private static volatile Lpfm2ClientLivepublish.EndLiveBroadcast[] _emptyArray;

        /**
         * These three constants belong to the class, not to the message: writeTo never emits them,
         * so which message a byte stream holds has to be conveyed by whatever carries the bytes.
         * METHOD_ID equals the number in the class's doc comment, and APP_SERVICE is 1018 in every
         * class here that declares it.
         */
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 1003;

        /**
         * Double-checked lazy creation: the unlocked null test keeps later calls free of locking,
         * and the second test inside the lock stops two threads that both saw null from each
         * assigning a new array. A zero-length array holds nothing that could be changed, so the
         * same instance is returned to every caller. The monitor is the library-wide
         * InternalNano.LAZY_INIT_LOCK, which the other classes also take on their first call.
         */
        public static EndLiveBroadcast[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        //结束原因类型
        public int endReason;

        //直播流ID
        public long broadcastId;

        //频道名
        public String channelName;

        //直播标题
        public String title;

        //直播简介
        public String summary;

        //封面
        public String coverUrl;

        //累计时长
        public long duration;

        //直播间状态
        public int status;


        /**
         * Delegating to reset puts every string field at an empty string before any other method
         * runs; computeSerializedSize and writeTo call equals on those fields and would throw
         * NullPointerException on null.
         */
        public EndLiveBroadcast() {
            reset();
        }

        /**
         * Puts the object back into its just-constructed state and returns this for chaining.
         * Reuse depends on it: mergeFrom only overwrites fields present in the input, so decoding
         * a second message into an object without reset leaves the first message's values in every
         * field the second one omits.
         */
        public EndLiveBroadcast reset() {

            endReason = 0;
            broadcastId = 0;
            channelName = "";
            title = "";
            summary = "";
            coverUrl = "";
            duration = 0;
            status = 0;

            // Setting cachedSize to -1 marks MessageNano's stored size as unknown, so the next
            // getCachedSize or getSerializedSize call recomputes it instead of returning a count
            // taken before the fields changed.
            cachedSize = -1;
            return this;
        }

        /**
         * Returns the exact byte count writeTo will produce. Each field costs its tag plus its
         * payload and is counted only under the same condition writeTo uses to emit it, so zero
         * numbers and empty strings add nothing. The two methods must stay in step, because a
         * parent writing this as a nested message uses the count as the length prefix. Example:
         * endReason 3 with everything else at default gives 2 bytes, one for tag 8 and one for the
         * varint 3.
         */
        public int computeSerializedSize() {

            // The base MessageNano contributes zero, so the result is just the sum built below.
            int computeSerializedSize = super.computeSerializedSize();

            if (endReason != 0) {

                // Int32 values are varints, and a negative one is sign-extended to ten bytes, so
                // endReason -1 would cost 1 tag byte plus 10 payload bytes even though mergeFrom
                // would later discard it as out of range.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
            }

            if (broadcastId != 0) {

                // broadcastId is an int64 varint: 300 takes two payload bytes because it exceeds
                // 127 but not 16383, making 3 bytes with the tag.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, broadcastId);
            }

            // channelName must not be null here; equals is called on it, so a caller that assigned
            // null gets a NullPointerException in this method and again in writeTo.
            if (!channelName.equals("")) {

                // A string costs its tag, a varint byte length, then its UTF-8 bytes: a
                // three-letter ASCII name is 1 + 1 + 3 = 5 bytes.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, channelName);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, title);
            }

            if (!summary.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, summary);
            }

            if (!coverUrl.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, coverUrl);
            }

            if (duration != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, duration);
            }

            if (status != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, status);
            }

            return computeSerializedSize;
        }

        /**
         * Emits fields in ascending field number and skips the same defaults as
         * computeSerializedSize, so a receiver cannot tell a field set to 0 or empty from one
         * never set. The output buffer must have room for at least the computed size, or the
         * library's writer throws when it runs out of space.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (endReason != 0) {

                // writeInt32 writes tag 8, built from field number 1 and varint wire type 0, then
                // the value as a varint.
                output.writeInt32(1, endReason);
            }

            if (broadcastId != 0) {

                output.writeInt64(2, broadcastId);
            }

            if (!channelName.equals("")) {

                output.writeString(3, channelName);
            }

            if (!title.equals("")) {

                output.writeString(4, title);
            }

            if (!summary.equals("")) {

                output.writeString(5, summary);
            }

            if (!coverUrl.equals("")) {

                output.writeString(6, coverUrl);
            }

            if (duration != 0) {

                output.writeInt64(7, duration);
            }

            if (status != 0) {

                output.writeInt32(8, status);
            }

            // The base writeTo in MessageNano writes nothing; the call stays after the fields as
            // the point where any base-class output would follow.
            super.writeTo(output);
        }

        /**
         * Merges fields from the input into this object and returns it. Each loop pass reads one
         * tag, which is the field number shifted left three bits and ORed with the wire type: 8 is
         * field 1 as varint, 26 is field 3 length-delimited. readTag returns 0 once the input or
         * the current nested limit is used up, which ends the loop, and a scalar or string seen
         * twice keeps the later value.
         */
        public EndLiveBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // endReason, field 1, is range-checked: only 0 through 12 are stored. A value
                    // outside that range, such as 13 or -1, is still read so the next tag starts
                    // at the right byte, but it is dropped and endReason keeps whatever it held
                    // before, 0 on a fresh object.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12: {
                                endReason = value;
                                break;
                            }
                        }
                        // This break leaves the outer switch; the break inside the inner switch
                        // only leaves the range check.
                        break;
                    }
                    // 16 is (2 << 3) | 0, field 2 as a varint; broadcastId takes any int64 without
                    // checks.
                    case 16:
                        broadcastId = input.readInt64();
                        break;
                    // 26 is (3 << 3) | 2, field 3 length-delimited; readString decodes UTF-8 and
                    // replaces any earlier channelName.
                    case 26:
                        channelName = input.readString();
                        break;
                    case 34:
                        title = input.readString();
                        break;
                    case 42:
                        summary = input.readString();
                        break;
                    case 50:
                        coverUrl = input.readString();
                        break;
                    // 56 is (7 << 3) | 0 for duration; no range check applies.
                    case 56:
                        duration = input.readInt64();
                        break;
                    // status, field 8 with tag (8 << 3) | 0 = 64, is stored only for 0 through 3;
                    // a 4 is consumed and discarded, leaving the previous status.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                status = value;
                                break;
                            }
                        }
                        break;
                    }
                    // Any other tag, including a known field number arriving with a different wire
                    // type, lands here and is skipped without being kept, so re-serializing this
                    // object drops it. parseUnknownField returns false only for an end-group tag,
                    // which ends this message's parse.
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
         * Uses the base class's text when it is non-null and non-empty, otherwise the bare class
         * name, so printing an instance never yields null or an empty string.
         */
        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "EndLiveBroadcast";
        }
    }


    /**
     * start 1001
     */
    final class EndLiveUnicast extends MessageNano {

        /**
         * Backs emptyArray for EndLiveUnicast. This class repeats EndLiveBroadcast field for
         * field, with the same numbers, types, defaults and accepted ranges, so bytes produced by
         * either class decode into the other without loss.
         */
        private static volatile Lpfm2ClientLivepublish.EndLiveUnicast[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        /**
         * 1001 against 1003 in EndLiveBroadcast is the only difference between the two classes,
         * and it is not part of the encoded bytes.
         */
        public static final int METHOD_ID = 1001;

        /**
         * Same double-checked creation as the other emptyArray methods, caching a separate
         * EndLiveUnicast[0] in this class's own field.
         */
        public static EndLiveUnicast[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        //结束原因类型
        public int endReason;

        //直播流ID
        public long broadcastId;

        //频道名
        public String channelName;

        //直播标题
        public String title;

        //直播简介
        public String summary;

        //封面
        public String coverUrl;

        //累计时长
        public long duration;

        //直播间状态
        public int status;


        public EndLiveUnicast() {
            reset();
        }

        /**
         * Gives the same defaults as EndLiveBroadcast.reset; call it before decoding a new message
         * into a reused object, because mergeFrom leaves absent fields untouched.
         */
        public EndLiveUnicast reset() {

            endReason = 0;
            broadcastId = 0;
            channelName = "";
            title = "";
            summary = "";
            coverUrl = "";
            duration = 0;
            status = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * Counts the same eight fields under the same conditions as writeTo. Example: title abc
         * and status 2 give (1 + 1 + 3) + (1 + 1) = 7 bytes, since field 4 and field 8 both fit
         * one-byte tags.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (endReason != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, endReason);
            }

            if (broadcastId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, broadcastId);
            }

            if (!channelName.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, channelName);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, title);
            }

            if (!summary.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, summary);
            }

            if (!coverUrl.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, coverUrl);
            }

            // duration is an int64 varint; a negative value would take ten payload bytes, and
            // nothing here rejects it.
            if (duration != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(7, duration);
            }

            if (status != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, status);
            }

            return computeSerializedSize;
        }

        /**
         * Field order matches ascending field numbers; any field added later must appear under
         * identical conditions here and in computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (endReason != 0) {

                output.writeInt32(1, endReason);
            }

            if (broadcastId != 0) {

                output.writeInt64(2, broadcastId);
            }

            if (!channelName.equals("")) {

                output.writeString(3, channelName);
            }

            if (!title.equals("")) {

                output.writeString(4, title);
            }

            if (!summary.equals("")) {

                output.writeString(5, summary);
            }

            if (!coverUrl.equals("")) {

                output.writeString(6, coverUrl);
            }

            if (duration != 0) {

                output.writeInt64(7, duration);
            }

            if (status != 0) {

                output.writeInt32(8, status);
            }

            super.writeTo(output);
        }

        /**
         * Same dispatch as EndLiveBroadcast.mergeFrom: tags 8 and 64 pass through range checks,
         * the other known tags store any value, and unrecognized tags are skipped.
         */
        public EndLiveUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // endReason accepts 0 through 12 here too; other values are read and thrown
                    // away so the following tag is parsed from the correct position.
                    case 8: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12: {
                                endReason = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 16:
                        broadcastId = input.readInt64();
                        break;
                    case 26:
                        channelName = input.readString();
                        break;
                    case 34:
                        title = input.readString();
                        break;
                    case 42:
                        summary = input.readString();
                        break;
                    case 50:
                        coverUrl = input.readString();
                        break;
                    case 56:
                        duration = input.readInt64();
                        break;
                    // Tag 64 is (8 << 3) | 0; only status values 0 to 3 are kept.
                    case 64: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                status = value;
                                break;
                            }
                        }
                        break;
                    }
                    // Skipped fields are not stored on this object, so they cannot be written back
                    // out.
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
        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "EndLiveUnicast";
        }
    }


    /**
     * start 4 结束直播
     */
    final class EndLiveResp extends MessageNano {

        /**
         * Backs emptyArray for EndLiveResp, a message made of a nested Lpfm2ClientBase.BaseResp in
         * field 1 and a string in field 2.
         */
        private static volatile Lpfm2ClientLivepublish.EndLiveResp[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        /**
         * METHOD_ID 4 is not encoded; a receiver must learn from elsewhere that these bytes are an
         * EndLiveResp.
         */
        public static final int METHOD_ID = 4;

        public static EndLiveResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null means absent: both encoding methods skip it, and mergeFrom creates it only when
         * field 1 arrives, so callers must test for null before reading it.
         */
        public Lpfm2ClientBase.BaseResp baseResp;

        public String message;


        public EndLiveResp() {
            reset();
        }

        /**
         * Drops the reference to any previous BaseResp rather than resetting that object, so a
         * reference obtained earlier from baseResp keeps its values.
         */
        public EndLiveResp reset() {

            baseResp = null;
            message = "";

            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseResp != null) {

                // computeMessageSize adds the tag, a varint length and the nested message's own
                // size, obtained through BaseResp's size computation; a nested body of 5 bytes
                // costs 1 + 1 + 5 = 7.
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }

            if (!message.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, message);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseResp != null) {

                // writeMessage prefixes the nested body with its cached size, computing it only
                // while that is still -1, so baseResp's fields must not change between sizing and
                // writing or the prefix will not match the body.
                output.writeMessage(1, baseResp);
            }

            if (!message.equals("")) {

                output.writeString(2, message);
            }

            super.writeTo(output);
        }

        /**
         * Recognizes the nested message in field 1 and the string in field 2; everything else is
         * skipped.
         */
        public EndLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // If baseResp already exists, readMessage merges into it instead of replacing
                    // it, so two field-1 entries combine: scalars from the later entry win and
                    // fields only the first one set survive. readMessage confines the nested parse
                    // to its length prefix.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    // 18 is (2 << 3) | 2; the last message string in the input wins.
                    case 18:
                        message = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "EndLiveResp";
        }
    }


    /**
     * start 3 结束直播
     */
    final class EndLiveReq extends MessageNano {

        /**
         * Backs emptyArray for EndLiveReq, which carries a nested BaseReq plus three strings,
         * channelId, sessionId and reason, as fields 1 to 4.
         */
        private static volatile Lpfm2ClientLivepublish.EndLiveReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 3;

        public static EndLiveReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new EndLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until set by a caller or decoded, and not written while null.
         */
        public Lpfm2ClientBase.BaseReq baseReq;

        /**
         * channelId is a string here, while InvitePreLiveReq and several broadcast messages in
         * this interface hold a channelId as long; moving a value between them needs an explicit
         * conversion.
         */
        public String channelId;

        public String sessionId;

        public String reason;


        public EndLiveReq() {
            reset();
        }

        /**
         * Clears baseReq to null and the three strings to empty, then invalidates the cached size.
         */
        public EndLiveReq reset() {

            baseReq = null;
            channelId = "";
            sessionId = "";
            reason = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Example: with only channelId set to the two-character string 42, the total is 1 + 1 + 2
         * = 4 bytes.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }

            if (!channelId.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, channelId);
            }

            if (!sessionId.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
            }

            if (!reason.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, reason);
            }

            return computeSerializedSize;
        }

        /**
         * Emits fields 1 to 4 in order; baseReq goes out as a length-prefixed nested message using
         * its cached size.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseReq != null) {

                output.writeMessage(1, baseReq);
            }

            if (!channelId.equals("")) {

                output.writeString(2, channelId);
            }

            if (!sessionId.equals("")) {

                output.writeString(3, sessionId);
            }

            if (!reason.equals("")) {

                output.writeString(4, reason);
            }

            super.writeTo(output);
        }

        /**
         * Decodes tags 10, 18, 26 and 34, which are fields 1 to 4, all length-delimited; a field
         * repeated in the input keeps its last value.
         */
        public EndLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // An existing baseReq is merged into rather than replaced, so header fields
                    // set before parsing survive unless the input overrides them.
                    case 10: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    }
                    case 18:
                        channelId = input.readString();
                        break;
                    case 26:
                        sessionId = input.readString();
                        break;
                    // reason accepts any string; nothing checks its length or content.
                    case 34:
                        reason = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "EndLiveReq";
        }
    }


    /**
     * 特殊业务参数
     */
    final class YyStartLiveSpecialParam extends MessageNano {

        /**
         * Backs emptyArray. This class declares no DEFAULT_SERVICE, APP_SERVICE or METHOD_ID and
         * appears in this interface only as field 6 of StartLiveResp.
         */
        private static volatile Lpfm2ClientLivepublish.YyStartLiveSpecialParam[] _emptyArray;

        public static YyStartLiveSpecialParam[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new YyStartLiveSpecialParam[0];
                    }
                }
            }
            return _emptyArray;
        }

        //特殊业务参数
        public String param;


        public YyStartLiveSpecialParam() {
            reset();
        }

        /**
         * Restores param to an empty string; with that, the message encodes to nothing.
         */
        public YyStartLiveSpecialParam reset() {

            param = "";

            cachedSize = -1;
            return this;
        }

        /**
         * With param of n ASCII characters, n below 128, the size is 1 + 1 + n. An empty param
         * makes this message zero bytes long, and a parent still writes its own field tag and a
         * zero length for it.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (!param.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, param);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (!param.equals("")) {

                output.writeString(1, param);
            }

            super.writeTo(output);
        }

        /**
         * Only tag 10, field 1 as a string, is recognized; everything else is skipped.
         */
        public YyStartLiveSpecialParam mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        param = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "YyStartLiveSpecialParam";
        }
    }


    /**
     * start 2 开始直播
     */
    final class StartLiveResp extends MessageNano {

        /**
         * Backs emptyArray for StartLiveResp, the largest response here after
         * PrepareStartLiveDataResp: a nested header, a nested YyStartLiveSpecialParam, a
         * string-to-string map and strings for addresses and identifiers.
         */
        private static volatile Lpfm2ClientLivepublish.StartLiveResp[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 2;

        public static StartLiveResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Null until decoded or assigned; skipped on output while null.
         */
        public Lpfm2ClientBase.BaseResp baseResp;

        //直播标题
        public String title;

        //子分类
        public String subCategory;

        //封面URL
        public String cover;

        /**
         * url, field 5, is separate from pushUrl and playUrl, fields 9 and 10.
         */
        public String url;

        //特殊业务参数
        public YyStartLiveSpecialParam specialParam;

        //额外信息字段
        public Map<String, String> extras;

        /**
         * status here takes any int32 on input; unlike EndLiveBroadcast.status, no range check is
         * applied when decoding.
         */
        public int status;

        //推流地址
        public String pushUrl;

        //拉流地址
        public String playUrl;

        //直播间ID
        public String roomId;

        //频道ID
        public String channelId;

        /**
         * message is field 13, tag (13 << 3) | 2 = 106, the highest field number in this class.
         */
        public String message;


        public StartLiveResp() {
            reset();
        }

        /**
         * extras and specialParam go back to null rather than to empty objects, so code that reads
         * them must check for null first.
         */
        public StartLiveResp reset() {

            baseResp = null;
            title = "";
            subCategory = "";
            cover = "";
            url = "";
            specialParam = null;
            extras = null;
            status = 0;
            pushUrl = "";
            playUrl = "";
            roomId = "";
            channelId = "";
            message = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Counts thirteen fields; the nested messages and the map delegate their costs to library
         * helpers, and the rest follow the skip-on-default rule used throughout.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseResp != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, title);
            }

            if (!subCategory.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, subCategory);
            }

            if (!cover.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, cover);
            }

            if (!url.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, url);
            }

            if (specialParam != null) {

                // Like baseResp, specialParam is counted as tag, length prefix and nested size.
                computeSerializedSize += CodedOutputByteBufferNano
                        .computeMessageSize(6, specialParam);
            }

            if (extras != null) {

                // Each map entry is encoded as its own field-7 nested message holding the key as
                // field 1 and the value as field 2. The two 9s are the library's type codes for a
                // string key and a string value, matching Map<String, String>. A non-null empty
                // map adds nothing, the same as null.
                computeSerializedSize += InternalNano
                        .computeMapFieldSize(extras, 7, 9, 9);
            }

            if (status != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(8, status);
            }

            if (!pushUrl.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, pushUrl);
            }

            if (!playUrl.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, playUrl);
            }

            if (!roomId.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, roomId);
            }

            if (!channelId.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(12, channelId);
            }

            if (!message.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, message);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseResp != null) {

                output.writeMessage(1, baseResp);
            }

            if (!title.equals("")) {

                output.writeString(2, title);
            }

            if (!subCategory.equals("")) {

                output.writeString(3, subCategory);
            }

            if (!cover.equals("")) {

                output.writeString(4, cover);
            }

            if (!url.equals("")) {

                output.writeString(5, url);
            }

            if (specialParam != null) {

                output.writeMessage(6, specialParam);
            }

            if (extras != null) {

                // Writes one field-7 entry per map entry in the map's iteration order, so the byte
                // order of entries follows whatever map implementation holds them.
                InternalNano
                        .serializeMapField(output, extras, 7, 9, 9);
            }

            if (status != 0) {

                output.writeInt32(8, status);
            }

            if (!pushUrl.equals("")) {

                output.writeString(9, pushUrl);
            }

            if (!playUrl.equals("")) {

                output.writeString(10, playUrl);
            }

            if (!roomId.equals("")) {

                output.writeString(11, roomId);
            }

            if (!channelId.equals("")) {

                output.writeString(12, channelId);
            }

            if (!message.equals("")) {

                output.writeString(13, message);
            }

            super.writeTo(output);
        }

        public StartLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            // Fetches the library's map factory once per call; it is only used when a field-7
            // entry arrives and extras needs creating.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 length-delimited; an existing baseResp absorbs the new values
                    // instead of being replaced.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    case 18:
                        title = input.readString();
                        break;
                    case 26:
                        subCategory = input.readString();
                        break;
                    case 34:
                        cover = input.readString();
                        break;
                    case 42:
                        url = input.readString();
                        break;
                    // 50 is (6 << 3) | 2; an existing specialParam is merged into, so a second
                    // field-6 entry changes param only if it carries one.
                    case 50: {
                        if (specialParam == null) {
                            specialParam = new Lpfm2ClientLivepublish.YyStartLiveSpecialParam();
                        }
                        input.readMessage(specialParam);
                        break;
                    }
                    case 58: {
                        // 58 is (7 << 3) | 2. mergeMapEntry reads one entry, creates extras
                        // through the factory if it is null, and puts the pair, so a key seen
                        // again replaces its earlier value. 10 and 18 are the entry's key and
                        // value tags, (1 << 3) | 2 and (2 << 3) | 2; null seeds the value, and a
                        // missing key or value falls back to an empty string.
                        extras = InternalNano.mergeMapEntry(input, extras,
                                mapFactory, 9, 9, null,
                                10, 18);
                        break;
                    }
                    // 64 is (8 << 3) | 0; any status value is stored.
                    case 64:
                        status = input.readInt32();
                        break;
                    case 74:
                        pushUrl = input.readString();
                        break;
                    case 82:
                        playUrl = input.readString();
                        break;
                    case 90:
                        roomId = input.readString();
                        break;
                    case 98:
                        channelId = input.readString();
                        break;
                    case 106:
                        message = input.readString();
                        break;
                    // Unknown tags are skipped and discarded; only an end-group tag stops the loop
                    // before the input ends.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "StartLiveResp";
        }
    }


    /**
     * start 1 开始直播
     */
    final class StartLiveReq extends MessageNano {

        /**
         * Backs emptyArray for StartLiveReq, which has nineteen fields: a nested BaseReq, strings,
         * int32 settings, an int64 and three booleans.
         */
        private static volatile Lpfm2ClientLivepublish.StartLiveReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 1;

        public static StartLiveReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new StartLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; null until assigned or decoded.
         */
        public Lpfm2ClientBase.BaseReq baseReq;

        //直播标题
        public String title;

        //主分类
        public String category;

        //子分类
        public String subCategory;

        //封面URL
        public String cover;

        //视频横竖屏
        public int screenType;

        /**
         * quality, field 7, keeps only 0 through 3 when decoded, although a caller may set and
         * send any int32.
         */
        public int quality;

        /**
         * url is field 8, distinct from pushUrl in field 10 and extraUrl in field 17.
         */
        public String url;

        /**
         * liveId is an int64 in field 9; 0 means absent and is not written.
         */
        public long liveId;

        //推流地址
        public String pushUrl;

        //是否录播
        public boolean recordEnabled;

        //帧率
        public int frameRate;

        //直播公告
        public String notice;

        //是否静音
        public boolean muted;

        //标签
        public String tag;

        //是否镜像
        public boolean mirror;

        /**
         * extraUrl, extraKey and extraParam are fields 17 to 19; their tags need two bytes because
         * 17 << 3 = 136 already exceeds 127.
         */
        public String extraUrl;

        public String extraKey;

        public String extraParam;


        public StartLiveReq() {
            reset();
        }

        /**
         * Booleans reset to false and are then handled like zeros: they are not written.
         */
        public StartLiveReq reset() {

            baseReq = null;
            title = "";
            category = "";
            subCategory = "";
            cover = "";
            screenType = 0;
            quality = 0;
            url = "";
            liveId = 0;
            pushUrl = "";
            recordEnabled = false;
            frameRate = 0;
            notice = "";
            muted = false;
            tag = "";
            mirror = false;
            extraUrl = "";
            extraKey = "";
            extraParam = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Nineteen conditional additions mirroring writeTo. Example: title ab and muted true give
         * (1 + 1 + 2) + (1 + 1) = 6 bytes, since field 14's tag 112 still fits one byte.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, title);
            }

            if (!category.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, category);
            }

            if (!subCategory.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, subCategory);
            }

            if (!cover.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, cover);
            }

            if (screenType != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, screenType);
            }

            if (quality != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(7, quality);
            }

            if (!url.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, url);
            }

            if (liveId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(9, liveId);
            }

            if (!pushUrl.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, pushUrl);
            }

            // A boolean is counted only when true, and then costs its tag plus one payload byte.
            if (recordEnabled != false) {

                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(11, recordEnabled);
            }

            if (frameRate != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(12, frameRate);
            }

            if (!notice.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(13, notice);
            }

            if (muted != false) {

                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(14, muted);
            }

            if (!tag.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(15, tag);
            }

            // mirror is field 16, so its tag (16 << 3) | 0 = 128 needs two varint bytes, and
            // computeBoolSize returns 3 here rather than 2.
            if (mirror != false) {

                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(16, mirror);
            }

            if (!extraUrl.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(17, extraUrl);
            }

            if (!extraKey.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(18, extraKey);
            }

            if (!extraParam.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(19, extraParam);
            }

            return computeSerializedSize;
        }

        /**
         * Writes fields 1 to 19 in order under the same conditions as computeSerializedSize.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseReq != null) {

                output.writeMessage(1, baseReq);
            }

            if (!title.equals("")) {

                output.writeString(2, title);
            }

            if (!category.equals("")) {

                output.writeString(3, category);
            }

            if (!subCategory.equals("")) {

                output.writeString(4, subCategory);
            }

            if (!cover.equals("")) {

                output.writeString(5, cover);
            }

            if (screenType != 0) {

                output.writeInt32(6, screenType);
            }

            if (quality != 0) {

                output.writeInt32(7, quality);
            }

            if (!url.equals("")) {

                output.writeString(8, url);
            }

            if (liveId != 0) {

                output.writeInt64(9, liveId);
            }

            if (!pushUrl.equals("")) {

                output.writeString(10, pushUrl);
            }

            if (recordEnabled != false) {

                output.writeBool(11, recordEnabled);
            }

            if (frameRate != 0) {

                output.writeInt32(12, frameRate);
            }

            if (!notice.equals("")) {

                output.writeString(13, notice);
            }

            if (muted != false) {

                output.writeBool(14, muted);
            }

            // In this method tag names the String field, since writeTo declares no local of that
            // name, unlike mergeFrom.
            if (!tag.equals("")) {

                output.writeString(15, tag);
            }

            if (mirror != false) {

                output.writeBool(16, mirror);
            }

            if (!extraUrl.equals("")) {

                output.writeString(17, extraUrl);
            }

            if (!extraKey.equals("")) {

                output.writeString(18, extraKey);
            }

            if (!extraParam.equals("")) {

                output.writeString(19, extraParam);
            }

            super.writeTo(output);
        }

        /**
         * Decodes tags for fields 1 to 19; quality and frameRate are range-checked, while
         * screenType, liveId and the strings take any value.
         */
        public StartLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    }
                    case 18:
                        title = input.readString();
                        break;
                    case 26:
                        category = input.readString();
                        break;
                    case 34:
                        subCategory = input.readString();
                        break;
                    case 42:
                        cover = input.readString();
                        break;
                    // 48 is (6 << 3) | 0; screenType keeps any int32.
                    case 48:
                        screenType = input.readInt32();
                        break;
                    // 56 is (7 << 3) | 0. Only 0 through 3 are stored in quality; other values are
                    // read and dropped so the stream stays aligned.
                    case 56: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                quality = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 66:
                        url = input.readString();
                        break;
                    case 72:
                        liveId = input.readInt64();
                        break;
                    case 82:
                        pushUrl = input.readString();
                        break;
                    // 88 is (11 << 3) | 0; readBool treats any non-zero varint as true.
                    case 88:
                        recordEnabled = input.readBool();
                        break;
                    // 96 is (12 << 3) | 0. frameRate also keeps only 0 through 3, so a value such
                    // as 30 is consumed and ignored, leaving frameRate unchanged.
                    case 96: {
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                frameRate = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 106:
                        notice = input.readString();
                        break;
                    case 112:
                        muted = input.readBool();
                        break;
                    // this.tag is required: the local int tag from readTag shadows the String
                    // field, and a bare tag here would name the int and fail to compile.
                    case 122:
                        this.tag = input.readString();
                        break;
                    // 128 is (16 << 3) | 0, a two-byte tag on the wire; readTag returns it as one
                    // int, so a single case still matches it.
                    case 128:
                        mirror = input.readBool();
                        break;
                    // 138, 146 and 154 are fields 17, 18 and 19, each length-delimited.
                    case 138:
                        extraUrl = input.readString();
                        break;
                    case 146:
                        extraKey = input.readString();
                        break;
                    case 154:
                        extraParam = input.readString();
                        break;
                    // Anything not listed above, including field 7 or 12 sent with a non-varint
                    // wire type, is skipped here.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "StartLiveReq";
        }
    }




    /**
     * start 31
     */
    final class InvitePreLiveReq extends MessageNano {

        /**
         * Backs emptyArray for InvitePreLiveReq: a nested BaseReq plus a long channelId.
         */
        private static volatile Lpfm2ClientLivepublish.InvitePreLiveReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 31;

        public static InvitePreLiveReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; skipped on output while null.
         */
        public Lpfm2ClientBase.BaseReq baseReq;

        //频道ID
        public long channelId;


        public InvitePreLiveReq() {
            reset();
        }

        public InvitePreLiveReq reset() {

            baseReq = null;
            channelId = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * Example: channelId 1 alone costs 2 bytes, tag 16 and the varint 1.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }

            if (channelId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseReq != null) {

                output.writeMessage(1, baseReq);
            }

            if (channelId != 0) {

                output.writeInt64(2, channelId);
            }

            super.writeTo(output);
        }

        /**
         * Recognizes tag 10 for baseReq and 16 for channelId; others are skipped.
         */
        public InvitePreLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    }
                    // 16 is (2 << 3) | 0; channelId accepts any int64, negatives included.
                    case 16:
                        channelId = input.readInt64();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "InvitePreLiveReq";
        }
    }


    /**
     * start 32
     */
    final class InvitePreLiveResp extends MessageNano {

        /**
         * Backs emptyArray for InvitePreLiveResp, whose only field is a nested BaseResp.
         */
        private static volatile Lpfm2ClientLivepublish.InvitePreLiveResp[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 32;

        public static InvitePreLiveResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Lpfm2ClientBase.BaseResp baseResp;


        public InvitePreLiveResp() {
            reset();
        }

        public InvitePreLiveResp reset() {

            baseResp = null;

            cachedSize = -1;
            return this;
        }

        /**
         * With baseResp null the whole message is zero bytes, and decoding zero bytes leaves
         * baseResp null.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseResp != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseResp != null) {

                output.writeMessage(1, baseResp);
            }

            super.writeTo(output);
        }

        public InvitePreLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 length-delimited; repeated occurrences merge into one
                    // BaseResp.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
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

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "InvitePreLiveResp";
        }
    }


    /**
     * start 33
     */
    final class InvitePreLiveBroadcast extends MessageNano {

        /**
         * Backs emptyArray for InvitePreLiveBroadcast, a message with no nested header: two longs,
         * two strings and a long time value in fields 1 to 5.
         */
        private static volatile Lpfm2ClientLivepublish.InvitePreLiveBroadcast[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 33;

        public static InvitePreLiveBroadcast[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new InvitePreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        //频道ID
        public long channelId;

        /**
         * broadcastId is field 2, an int64 written only when non-zero.
         */
        public long broadcastId;

        //邀请标题
        public String inviteTitle;

        //邀请消息
        public String inviteMessage;

        //邀请时间
        public long inviteTime;


        public InvitePreLiveBroadcast() {
            reset();
        }

        public InvitePreLiveBroadcast reset() {

            channelId = 0;
            broadcastId = 0;
            inviteTitle = "";
            inviteMessage = "";
            inviteTime = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * Example: channelId 5 and inviteTime 1000 give (1 + 1) + (1 + 2) = 5 bytes, since 1000
         * needs a two-byte varint.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (channelId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, channelId);
            }

            if (broadcastId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, broadcastId);
            }

            if (!inviteTitle.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, inviteTitle);
            }

            if (!inviteMessage.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, inviteMessage);
            }

            if (inviteTime != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(5, inviteTime);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (channelId != 0) {

                output.writeInt64(1, channelId);
            }

            if (broadcastId != 0) {

                output.writeInt64(2, broadcastId);
            }

            if (!inviteTitle.equals("")) {

                output.writeString(3, inviteTitle);
            }

            if (!inviteMessage.equals("")) {

                output.writeString(4, inviteMessage);
            }

            if (inviteTime != 0) {

                output.writeInt64(5, inviteTime);
            }

            super.writeTo(output);
        }

        /**
         * Tags 8, 16 and 40 are varints, 26 and 34 are strings; every known field here takes any
         * value.
         */
        public InvitePreLiveBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 8 is field 1 as varint; here it is channelId, so unlike the end-of-live
                    // messages no range check applies.
                    case 8:
                        channelId = input.readInt64();
                        break;
                    case 16:
                        broadcastId = input.readInt64();
                        break;
                    case 26:
                        inviteTitle = input.readString();
                        break;
                    case 34:
                        inviteMessage = input.readString();
                        break;
                    // 40 is (5 << 3) | 0 for inviteTime.
                    case 40:
                        inviteTime = input.readInt64();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "InvitePreLiveBroadcast";
        }
    }


    /**
     * start 34
     */
    final class ConfirmPreLiveBroadcast extends MessageNano {

        /**
         * Backs emptyArray for ConfirmPreLiveBroadcast, whose field numbers do not follow
         * declaration order: subChannelId, declared last, is field 3.
         */
        private static volatile Lpfm2ClientLivepublish.ConfirmPreLiveBroadcast[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 34;

        public static ConfirmPreLiveBroadcast[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ConfirmPreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        //频道ID
        public long channelId;

        /**
         * broadcastId is field 2, decoded from tag 16.
         */
        public long broadcastId;

        //标题
        public String title;

        //消息
        public String notice;

        //子频道ID
        public long subChannelId;


        public ConfirmPreLiveBroadcast() {
            reset();
        }

        public ConfirmPreLiveBroadcast reset() {

            channelId = 0;
            broadcastId = 0;
            title = "";
            notice = "";
            subChannelId = 0;

            cachedSize = -1;
            return this;
        }

        /**
         * Sums fields in the order 1, 2, 4, 5, 3 while writeTo emits 1, 2, 3, 4, 5. A sum does not
         * depend on order, so the total still matches as long as each field keeps the same
         * condition and number in both methods.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (channelId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, channelId);
            }

            if (broadcastId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, broadcastId);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, title);
            }

            if (!notice.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, notice);
            }

            if (subChannelId != 0) {

                // subChannelId is counted under field 3, the same number writeTo uses.
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, subChannelId);
            }

            return computeSerializedSize;
        }

        /**
         * Writes strictly by field number, so subChannelId precedes title and notice on the wire
         * even though it is declared after them.
         */
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (channelId != 0) {

                output.writeInt64(1, channelId);
            }

            if (broadcastId != 0) {

                output.writeInt64(2, broadcastId);
            }

            if (subChannelId != 0) {

                output.writeInt64(3, subChannelId);
            }

            if (!title.equals("")) {

                output.writeString(4, title);
            }

            if (!notice.equals("")) {

                output.writeString(5, notice);
            }

            super.writeTo(output);
        }

        /**
         * The tag switch accepts fields in any order, so input that puts field 3 last still
         * decodes.
         */
        public ConfirmPreLiveBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        channelId = input.readInt64();
                        break;
                    case 16:
                        broadcastId = input.readInt64();
                        break;
                    // 24 is (3 << 3) | 0 for subChannelId.
                    case 24:
                        subChannelId = input.readInt64();
                        break;
                    // 34 and 42 below are fields 4 and 5, title and notice.
                    case 34:
                        title = input.readString();
                        break;
                    case 42:
                        notice = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "ConfirmPreLiveBroadcast";
        }
    }


    /**
     * start 35
     */
    final class CancelPreLiveReq extends MessageNano {

        /**
         * Backs emptyArray for CancelPreLiveReq: a nested BaseReq, an int32 reasonCode and a
         * string reasonText.
         */
        private static volatile Lpfm2ClientLivepublish.CancelPreLiveReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 35;

        public static CancelPreLiveReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Field 1; not written while null.
         */
        public Lpfm2ClientBase.BaseReq baseReq;

        //取消原因码
        public int reasonCode;

        //取消原因文本
        public String reasonText;


        public CancelPreLiveReq() {
            reset();
        }

        public CancelPreLiveReq reset() {

            baseReq = null;
            reasonCode = 0;
            reasonText = "";

            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }

            // reasonCode is written only when non-zero; a negative code costs 1 + 10 bytes as a
            // sign-extended varint.
            if (reasonCode != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, reasonCode);
            }

            if (!reasonText.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, reasonText);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseReq != null) {

                output.writeMessage(1, baseReq);
            }

            if (reasonCode != 0) {

                output.writeInt32(2, reasonCode);
            }

            if (!reasonText.equals("")) {

                output.writeString(3, reasonText);
            }

            super.writeTo(output);
        }

        /**
         * Recognizes tags 10, 16 and 26 for fields 1 to 3.
         */
        public CancelPreLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    }
                    // 16 is (2 << 3) | 0; reasonCode has no range check.
                    case 16:
                        reasonCode = input.readInt32();
                        break;
                    case 26:
                        reasonText = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "CancelPreLiveReq";
        }
    }


    /**
     * start 36
     */
    final class CancelPreLiveResp extends MessageNano {

        /**
         * Backs emptyArray for CancelPreLiveResp, which holds only a nested BaseResp in field 1.
         */
        private static volatile Lpfm2ClientLivepublish.CancelPreLiveResp[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 36;

        public static CancelPreLiveResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Lpfm2ClientBase.BaseResp baseResp;


        public CancelPreLiveResp() {
            reset();
        }

        public CancelPreLiveResp reset() {

            baseResp = null;

            cachedSize = -1;
            return this;
        }

        /**
         * Either zero, when baseResp is null, or the tag, length prefix and nested size of
         * baseResp.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseResp != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseResp != null) {

                output.writeMessage(1, baseResp);
            }

            super.writeTo(output);
        }

        public CancelPreLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Repeated field-1 entries merge into the same BaseResp instance.
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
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

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "CancelPreLiveResp";
        }
    }

    /**
     * start 37
     */
    final class PreLiveWarnTextUnicast extends MessageNano {

        /**
         * Backs emptyArray for PreLiveWarnTextUnicast: a long userId and two strings, with no
         * nested header.
         */
        private static volatile Lpfm2ClientLivepublish.PreLiveWarnTextUnicast[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 37;

        public static PreLiveWarnTextUnicast[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PreLiveWarnTextUnicast[0];
                    }
                }
            }
            return _emptyArray;
        }

        //接收用户ID
        public long userId;

        //提示标题
        public String warnTitle;

        //提示文本
        public String warnText;


        public PreLiveWarnTextUnicast() {
            reset();
        }

        public PreLiveWarnTextUnicast reset() {

            userId = 0;
            warnTitle = "";
            warnText = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Example: userId 7 and warnText hi give (1 + 1) + (1 + 1 + 2) = 6 bytes.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (userId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }

            if (!warnTitle.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, warnTitle);
            }

            if (!warnText.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, warnText);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (userId != 0) {

                output.writeInt64(1, userId);
            }

            if (!warnTitle.equals("")) {

                output.writeString(2, warnTitle);
            }

            if (!warnText.equals("")) {

                output.writeString(3, warnText);
            }

            super.writeTo(output);
        }

        /**
         * Tag 8 is userId as varint, 18 and 26 the two strings.
         */
        public PreLiveWarnTextUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        userId = input.readInt64();
                        break;
                    case 18:
                        warnTitle = input.readString();
                        break;
                    case 26:
                        warnText = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            if (s != null && !s.isEmpty()) {
                return s;
            }
            return "PreLiveWarnTextUnicast";
        }
    }

    /**
     * start 38
     */
    final class CancelPreLiveBroadcast extends MessageNano {

        /**
         * Backs emptyArray for CancelPreLiveBroadcast: three longs in fields 1 to 3 and three
         * strings in fields 4 to 6, with no nested header.
         */
        private static volatile Lpfm2ClientLivepublish.CancelPreLiveBroadcast[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 38;

        /**
         * Same lazy creation as the other classes, here without a blank line before the first
         * test.
         */
        public static CancelPreLiveBroadcast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CancelPreLiveBroadcast[0];
                    }
                }
            }
            return _emptyArray;
        }

        //流ID
        public long broadcastId;

        //频道ID
        public long channelId;

        //子频道ID
        public long subChannelId;

        //标题
        public String title;

        //提示文本
        public String notice;

        //原因
        public String reason;


        public CancelPreLiveBroadcast() {
            reset();
        }

        public CancelPreLiveBroadcast reset() {

            broadcastId = 0;
            channelId = 0;
            subChannelId = 0;
            title = "";
            notice = "";
            reason = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Declaration, sizing and writing here all follow field numbers 1 to 6 in order.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (broadcastId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, broadcastId);
            }

            if (channelId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(2, channelId);
            }

            if (subChannelId != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(3, subChannelId);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, title);
            }

            if (!notice.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, notice);
            }

            if (!reason.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, reason);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (broadcastId != 0) {

                output.writeInt64(1, broadcastId);
            }

            if (channelId != 0) {

                output.writeInt64(2, channelId);
            }

            if (subChannelId != 0) {

                output.writeInt64(3, subChannelId);
            }

            if (!title.equals("")) {

                output.writeString(4, title);
            }

            if (!notice.equals("")) {

                output.writeString(5, notice);
            }

            if (!reason.equals("")) {

                output.writeString(6, reason);
            }

            super.writeTo(output);
        }

        /**
         * The braces around the varint cases only scope each block; they do not change control
         * flow.
         */
        public CancelPreLiveBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8: {
                        broadcastId = input.readInt64();
                        break;
                    }
                    case 16: {
                        channelId = input.readInt64();
                        break;
                    }
                    case 24: {
                        subChannelId = input.readInt64();
                        break;
                    }
                    case 34:
                        title = input.readString();
                        break;
                    case 42:
                        notice = input.readString();
                        break;
                    case 50:
                        reason = input.readString();
                        break;
                    // This default arm has no break, but as the last arm control leaves the switch
                    // anyway and the loop reads the next tag.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
            }
        }

        /**
         * Same fallback as the other toString methods, written as one conditional expression.
         */
        public String toString() {

            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "CancelPreLiveBroadcast";
        }
    }

    /**
     * start 39
     */
    final class QueryPreLiveReq extends MessageNano {

        /**
         * Backs emptyArray for QueryPreLiveReq, which holds only a nested BaseReq.
         */
        private static volatile Lpfm2ClientLivepublish.QueryPreLiveReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 39;

        public static QueryPreLiveReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreLiveReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Lpfm2ClientBase.BaseReq baseReq;


        public QueryPreLiveReq() {
            reset();
        }

        public QueryPreLiveReq reset() {

            baseReq = null;

            cachedSize = -1;
            return this;
        }

        /**
         * With baseReq null this message encodes to zero bytes.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseReq != null) {

                output.writeMessage(1, baseReq);
            }

            super.writeTo(output);
        }

        public QueryPreLiveReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // 10 is field 1 length-delimited; an existing baseReq is merged into.
                    case 10: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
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

        public String toString() {

            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "QueryPreLiveReq";
        }
    }

    /**
     * start 40
     */
    final class QueryPreLiveResp extends MessageNano {

        /**
         * Backs emptyArray for QueryPreLiveResp: a nested BaseResp, a boolean, a string tip and an
         * int32 status.
         */
        private static volatile Lpfm2ClientLivepublish.QueryPreLiveResp[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 40;

        public static QueryPreLiveResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new QueryPreLiveResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Lpfm2ClientBase.BaseResp baseResp;

        /**
         * preLive is field 2; false is not written, so a receiver reads an absent field as false.
         */
        public boolean preLive;

        //提示文本
        public String liveTip;

        //直播间状态
        public int status;


        public QueryPreLiveResp() {
            reset();
        }

        public QueryPreLiveResp reset() {

            baseResp = null;
            preLive = false;
            liveTip = "";
            status = 0;

            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseResp != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }

            // A plain if (preLive) is the same test as the preLive != false form used in other
            // classes.
            if (preLive) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(2, preLive);
            }

            if (!liveTip.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, liveTip);
            }

            if (status != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(4, status);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseResp != null) {

                output.writeMessage(1, baseResp);
            }

            if (preLive) {
                output.writeBool(2, preLive);
            }

            if (!liveTip.equals("")) {

                output.writeString(3, liveTip);
            }

            if (status != 0) {

                output.writeInt32(4, status);
            }

            super.writeTo(output);
        }

        public QueryPreLiveResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
                        break;
                    }
                    // 16 is (2 << 3) | 0; any non-zero varint reads as true.
                    case 16: {
                        preLive = input.readBool();
                        break;
                    }
                    case 26: {
                        liveTip = input.readString();
                        break;
                    }
                    // 32 is (4 << 3) | 0. status here accepts any int32, unlike the 0 to 3 check
                    // of EndLiveBroadcast.status.
                    case 32: {
                        status = input.readInt32();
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

        public String toString() {

            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "QueryPreLiveResp";
        }
    }

    /**
     * start 41
     */
    final class UpdateWatchLiveGuideReq extends MessageNano {

        /**
         * Backs emptyArray for UpdateWatchLiveGuideReq: a nested BaseReq and an int32 guideStatus.
         */
        private static volatile Lpfm2ClientLivepublish.UpdateWatchLiveGuideReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 41;

        public static UpdateWatchLiveGuideReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateWatchLiveGuideReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Lpfm2ClientBase.BaseReq baseReq;

        /**
         * guideStatus is field 2; 0 is not written, and decoding keeps any value.
         */
        public int guideStatus;


        public UpdateWatchLiveGuideReq() {
            reset();
        }

        public UpdateWatchLiveGuideReq reset() {

            baseReq = null;
            guideStatus = 0;

            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
            }

            if (guideStatus != 0) {

                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, guideStatus);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseReq != null) {

                output.writeMessage(1, baseReq);
            }

            if (guideStatus != 0) {

                output.writeInt32(2, guideStatus);
            }

            super.writeTo(output);
        }

        public UpdateWatchLiveGuideReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    }
                    // 16 is (2 << 3) | 0 for guideStatus.
                    case 16: {
                        guideStatus = input.readInt32();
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

        public String toString() {

            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "UpdateWatchLiveGuideReq";
        }
    }

    /**
     * start 42
     */
    final class UpdateWatchLiveGuideResp extends MessageNano {

        /**
         * Backs emptyArray for UpdateWatchLiveGuideResp, which holds only a nested BaseResp.
         */
        private static volatile Lpfm2ClientLivepublish.UpdateWatchLiveGuideResp[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 42;

        public static UpdateWatchLiveGuideResp[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new UpdateWatchLiveGuideResp[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Lpfm2ClientBase.BaseResp baseResp;


        public UpdateWatchLiveGuideResp() {
            reset();
        }

        public UpdateWatchLiveGuideResp reset() {

            baseResp = null;

            cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (baseResp != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (baseResp != null) {

                output.writeMessage(1, baseResp);
            }

            super.writeTo(output);
        }

        /**
         * Only tag 10 is recognized; other fields are skipped.
         */
        public UpdateWatchLiveGuideResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        if (baseResp == null) {
                            baseResp = new Lpfm2ClientBase.BaseResp();
                        }
                        input.readMessage(baseResp);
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

        public String toString() {

            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "UpdateWatchLiveGuideResp";
        }
    }
    /**
     * start 9
     */
    final class PrepareStartLiveDataReq extends MessageNano {

        /**
         * Backs emptyArray for PrepareStartLiveDataReq, where the nested BaseReq is field 4 rather
         * than field 1.
         */
        private static volatile Lpfm2ClientLivepublish.PrepareStartLiveDataReq[] _emptyArray;

        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;
        public static final int METHOD_ID = 9;

        public static PrepareStartLiveDataReq[] emptyArray() {

            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new PrepareStartLiveDataReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * enabled is field 1; only true is written.
         */
        public boolean enabled;

        public String title;

        public String category;

        /**
         * baseReq is field 4, so its tag on input is (4 << 3) | 2 = 34, not 10 as in most requests
         * here.
         */
        public Lpfm2ClientBase.BaseReq baseReq;

        /**
         * tag is field 5; its name clashes with the local tag in mergeFrom.
         */
        public String tag;


        public PrepareStartLiveDataReq() {
            reset();
        }

        public PrepareStartLiveDataReq reset() {

            enabled = false;
            title = "";
            category = "";
            baseReq = null;
            tag = "";

            cachedSize = -1;
            return this;
        }

        /**
         * Example: enabled true and category a give (1 + 1) + (1 + 1 + 1) = 5 bytes.
         */
        public int computeSerializedSize() {

            int computeSerializedSize = super.computeSerializedSize();

            if (enabled != false) {

                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(1, enabled);
            }

            if (!title.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, title);
            }

            if (!category.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, category);
            }

            if (baseReq != null) {

                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(4, baseReq);
            }

            if (!tag.equals("")) {

                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, tag);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {

            if (enabled != false) {

                output.writeBool(1, enabled);
            }

            if (!title.equals("")) {

                output.writeString(2, title);
            }

            if (!category.equals("")) {

                output.writeString(3, category);
            }

            if (baseReq != null) {

                output.writeMessage(4, baseReq);
            }

            if (!tag.equals("")) {

                output.writeString(5, tag);
            }

            super.writeTo(output);
        }

        public PrepareStartLiveDataReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

            while (true) {

                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        enabled = input.readBool();
                        break;
                    case 18:
                        title = input.readString();
                        break;
                    case 26:
                        category = input.readString();
                        break;
                    // 34 is field 4 length-delimited; an existing baseReq is merged into.
                    case 34: {
                        if (baseReq == null) {
                            baseReq = new Lpfm2ClientBase.BaseReq();
                        }
                        input.readMessage(baseReq);
                        break;
                    }
                    // this.tag must be used because the local int tag shadows the String field.
                    case 42:
                        this.tag = input.readString();
                        break;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        public String toString() {

            String s = super.toString();
            return s != null && !s.isEmpty() ? s : "PrepareStartLiveDataReq";
        }
    }

    /**
     * start 10
     */
    final class PrepareStartLiveDataResp extends MessageNano {
        /**
         * Backs emptyArray for PrepareStartLiveDataResp, the only class here with a repeated field
         * and, besides StartLiveResp, the only one with a map. Its field numbers run 1 to 11, 20
         * to 22 and 30 to 43.
         */
        private static volatile Lpfm2ClientLivepublish.PrepareStartLiveDataResp[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static PrepareStartLiveDataResp[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.PrepareStartLiveDataResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        /**
         * METHOD_ID sits after emptyArray here; member order has no effect on behaviour.
         */
        public static final int METHOD_ID = 10;
        public Lpfm2ClientBase.BaseResp baseResp;
        public String title;
        /**
         * Repeated field 3. reset sets it to ChannelInfo.emptyArray() rather than null, and
         * mergeFrom replaces it with a larger array for each run of entries it reads.
         */
        public Lpfm2ClientChannel.ChannelInfo[] channelInfos;
        /**
         * startTime, field 4, is an int64 written only when non-zero.
         */
        public long startTime;
        public String liveTitle;
        public String liveCover;
        /**
         * hasPermission is field 7; false is not sent.
         */
        public boolean hasPermission;
        public String category;
        public String subCategory;
        public String tag;
        public String notice;
        public String liveUrl;
        public int liveType;
        public String liveKey;
        public String pushUrl;
        public int pushType;
        public int quality;
        public String bitrate;
        public String codecName;
        public String protocol;
        /**
         * extraCounters, one int32 in field 36, and extraCountersMap in field 37 are encoded
         * independently of each other.
         */
        public int extraCounters;
        /**
         * Map field 37 with string keys and Integer values; null until a caller assigns it or
         * mergeFrom sees the first entry.
         */
        public Map<String, Integer> extraCountersMap;
        public String screenName;
        public String screenPath;
        public int orientation;
        public String previewUrl;
        public String previewKey;
        /**
         * retryCount is field 43, the highest field number in this class.
         */
        public int retryCount;

        public PrepareStartLiveDataResp() {
            this.reset();
        }

        /**
         * Resets all 28 fields; channelInfos gets an empty array while the map goes to null, so
         * the two collections need different null handling.
         */
        public Lpfm2ClientLivepublish.PrepareStartLiveDataResp reset() {
            this.baseResp = null;
            this.title = "";
            this.channelInfos = Lpfm2ClientChannel.ChannelInfo.emptyArray();
            this.startTime = 0L;
            this.liveTitle = "";
            this.liveCover = "";
            this.hasPermission = false;
            this.category = "";
            this.subCategory = "";
            this.tag = "";
            this.notice = "";
            this.liveUrl = "";
            this.liveType = 0;
            this.liveKey = "";
            this.pushUrl = "";
            this.pushType = 0;
            this.quality = 0;
            this.bitrate = "";
            this.codecName = "";
            this.protocol = "";
            this.extraCounters = 0;
            this.extraCountersMap = null;
            this.screenName = "";
            this.screenPath = "";
            this.orientation = 0;
            this.previewUrl = "";
            this.previewKey = "";
            this.retryCount = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Mirrors writeTo over all 28 fields. Fields 20 and up have two-byte tags, which the size
         * helpers include: the string ab costs 4 bytes as title in field 2 but 5 bytes as liveUrl
         * in field 20.
         */
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }

            if(!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            // Each non-null element adds its tag, length prefix and nested size under field 3;
            // null elements add nothing, matching writeTo, which skips them too. The test for a
            // null array covers a caller assigning null, since reset never does.
            if(this.channelInfos != null && this.channelInfos.length > 0) {
                for(int i = 0; i < this.channelInfos.length; ++i) {
                    Lpfm2ClientChannel.ChannelInfo channelInfo = this.channelInfos[i];
                    if(channelInfo != null) {
                        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(3, channelInfo);
                    }
                }
            }

            if(this.startTime != 0L) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(4, this.startTime);
            }

            if(!this.liveTitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.liveTitle);
            }

            if(!this.liveCover.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, this.liveCover);
            }

            if(this.hasPermission) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(7, this.hasPermission);
            }

            if(!this.category.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, this.category);
            }

            if(!this.subCategory.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(9, this.subCategory);
            }

            if(!this.tag.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, this.tag);
            }

            if(!this.notice.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, this.notice);
            }

            if(!this.liveUrl.equals("")) {
                // Field 20 gives tag (20 << 3) | 2 = 162, above 127, so two tag bytes are counted.
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(20, this.liveUrl);
            }

            if(this.liveType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(21, this.liveType);
            }

            if(!this.liveKey.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(22, this.liveKey);
            }

            if(!this.pushUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(30, this.pushUrl);
            }

            if(this.pushType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(31, this.pushType);
            }

            if(this.quality != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(32, this.quality);
            }

            if(!this.bitrate.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(33, this.bitrate);
            }

            if(!this.codecName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(34, this.codecName);
            }

            if(!this.protocol.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(35, this.protocol);
            }

            if(this.extraCounters != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(36, this.extraCounters);
            }

            if(this.extraCountersMap != null) {
                // 9 and 5 are the library's type codes for a string key and an int32 value,
                // matching Map<String, Integer>.
                computeSerializedSize += InternalNano.computeMapFieldSize(this.extraCountersMap, 37, 9, 5);
            }

            if(!this.screenName.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(38, this.screenName);
            }

            if(!this.screenPath.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(39, this.screenPath);
            }

            if(this.orientation != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(40, this.orientation);
            }

            if(!this.previewUrl.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(41, this.previewUrl);
            }

            if(!this.previewKey.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(42, this.previewKey);
            }

            if(this.retryCount != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(43, this.retryCount);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }

            if(!this.title.equals("")) {
                output.writeString(2, this.title);
            }

            // Each element is written as its own field-3 entry in array order with its own length
            // prefix; null elements leave no trace in the output.
            if(this.channelInfos != null && this.channelInfos.length > 0) {
                for(int i = 0; i < this.channelInfos.length; ++i) {
                    Lpfm2ClientChannel.ChannelInfo channelInfo = this.channelInfos[i];
                    if(channelInfo != null) {
                        output.writeMessage(3, channelInfo);
                    }
                }
            }

            if(this.startTime != 0L) {
                output.writeInt64(4, this.startTime);
            }

            if(!this.liveTitle.equals("")) {
                output.writeString(5, this.liveTitle);
            }

            if(!this.liveCover.equals("")) {
                output.writeString(6, this.liveCover);
            }

            if(this.hasPermission) {
                output.writeBool(7, this.hasPermission);
            }

            if(!this.category.equals("")) {
                output.writeString(8, this.category);
            }

            if(!this.subCategory.equals("")) {
                output.writeString(9, this.subCategory);
            }

            if(!this.tag.equals("")) {
                output.writeString(10, this.tag);
            }

            if(!this.notice.equals("")) {
                output.writeString(11, this.notice);
            }

            if(!this.liveUrl.equals("")) {
                output.writeString(20, this.liveUrl);
            }

            if(this.liveType != 0) {
                output.writeInt32(21, this.liveType);
            }

            if(!this.liveKey.equals("")) {
                output.writeString(22, this.liveKey);
            }

            if(!this.pushUrl.equals("")) {
                output.writeString(30, this.pushUrl);
            }

            if(this.pushType != 0) {
                output.writeInt32(31, this.pushType);
            }

            if(this.quality != 0) {
                output.writeInt32(32, this.quality);
            }

            if(!this.bitrate.equals("")) {
                output.writeString(33, this.bitrate);
            }

            if(!this.codecName.equals("")) {
                output.writeString(34, this.codecName);
            }

            if(!this.protocol.equals("")) {
                output.writeString(35, this.protocol);
            }

            if(this.extraCounters != 0) {
                output.writeInt32(36, this.extraCounters);
            }

            if(this.extraCountersMap != null) {
                // Writes one field-37 entry per map entry, in the map's iteration order.
                InternalNano.serializeMapField(output, this.extraCountersMap, 37, 9, 5);
            }

            if(!this.screenName.equals("")) {
                output.writeString(38, this.screenName);
            }

            if(!this.screenPath.equals("")) {
                output.writeString(39, this.screenPath);
            }

            if(this.orientation != 0) {
                output.writeInt32(40, this.orientation);
            }

            if(!this.previewUrl.equals("")) {
                output.writeString(41, this.previewUrl);
            }

            if(!this.previewKey.equals("")) {
                output.writeString(42, this.previewKey);
            }

            if(this.retryCount != 0) {
                output.writeInt32(43, this.retryCount);
            }

            super.writeTo(output);
        }

        /**
         * Same tag loop as the other classes, plus the repeated field-3 handling and the map
         * entries of field 37.
         */
        public Lpfm2ClientLivepublish.PrepareStartLiveDataResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // Fetched once per call; used only to create extraCountersMap when it is null.
            MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();

            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        if(this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    case 26: {
                        // 26 is field 3, length-delimited. getRepeatedFieldArrayLength counts the
                        // field-3 entries that follow back to back, this one included, and rewinds
                        // the input. The array is rebuilt as old length plus that count with old
                        // elements copied first: 2 existing elements and 3 consecutive entries on
                        // the wire give a 5-element array whose indexes 2 to 4 are filled here.
                        int repeatedFieldArrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // A caller may have set channelInfos to null; treating that as length 0
                        // lets the merge start a fresh array.
                        int oldFieldLength = this.channelInfos == null?0:this.channelInfos.length;
                        int newFieldLength = repeatedFieldArrayLength + oldFieldLength;
                        Lpfm2ClientChannel.ChannelInfo[] newArrayField = new Lpfm2ClientChannel.ChannelInfo[newFieldLength];
                        if(oldFieldLength != 0) {
                            System.arraycopy(this.channelInfos, 0, newArrayField, 0, oldFieldLength);
                        }

                        // Every element but the last is followed by a readTag that consumes the
                        // next field-3 tag, which the count guarantees is there; the last element
                        // is read without it, so the main loop's readTag picks up whatever
                        // follows.
                        for(; oldFieldLength < newFieldLength - 1; ++oldFieldLength) {
                            newArrayField[oldFieldLength] = new Lpfm2ClientChannel.ChannelInfo();
                            input.readMessage(newArrayField[oldFieldLength]);
                            input.readTag();
                        }

                        newArrayField[oldFieldLength] = new Lpfm2ClientChannel.ChannelInfo();
                        input.readMessage(newArrayField[oldFieldLength]);
                        // A later field-3 run separated by other fields enters this case again and
                        // appends to the array built here.
                        this.channelInfos = newArrayField;
                        break;
                    }
                    case 32: {
                        this.startTime = input.readInt64();
                        break;
                    }
                    case 42: {
                        this.liveTitle = input.readString();
                        break;
                    }
                    case 50: {
                        this.liveCover = input.readString();
                        break;
                    }
                    case 56: {
                        this.hasPermission = input.readBool();
                        break;
                    }
                    case 66: {
                        this.category = input.readString();
                        break;
                    }
                    case 74: {
                        this.subCategory = input.readString();
                        break;
                    }
                    case 82: {
                        this.tag = input.readString();
                        break;
                    }
                    case 90: {
                        this.notice = input.readString();
                        break;
                    }
                    // 162 is (20 << 3) | 2, liveUrl.
                    case 162: {
                        this.liveUrl = input.readString();
                        break;
                    }
                    // 168 is (21 << 3) | 0; liveType keeps any int32, as do pushType, quality,
                    // extraCounters, orientation and retryCount below.
                    case 168: {
                        this.liveType = input.readInt32();
                        break;
                    }
                    case 178: {
                        this.liveKey = input.readString();
                        break;
                    }
                    // 242 is (30 << 3) | 2, pushUrl.
                    case 242: {
                        this.pushUrl = input.readString();
                        break;
                    }
                    case 248: {
                        this.pushType = input.readInt32();
                        break;
                    }
                    // 256 is (32 << 3) | 0. Unlike StartLiveReq.quality, this quality has no range
                    // check.
                    case 256: {
                        this.quality = input.readInt32();
                        break;
                    }
                    case 266: {
                        this.bitrate = input.readString();
                        break;
                    }
                    case 274: {
                        this.codecName = input.readString();
                        break;
                    }
                    case 282: {
                        this.protocol = input.readString();
                        break;
                    }
                    // 288 is (36 << 3) | 0, the single extraCounters value, separate from the map
                    // at 298.
                    case 288: {
                        this.extraCounters = input.readInt32();
                        break;
                    }
                    case 298: {
                        // 298 is (37 << 3) | 2. Inside each entry 10 is the key tag and 16 the
                        // value tag, field 1 length-delimited and field 2 varint. A key seen again
                        // overwrites its earlier value, and an entry missing its value stores 0.
                        this.extraCountersMap = InternalNano.mergeMapEntry(input, this.extraCountersMap, mapFactory, 9, 5, null, 10, 16);
                        break;
                    }
                    case 306: {
                        this.screenName = input.readString();
                        break;
                    }
                    case 314: {
                        this.screenPath = input.readString();
                        break;
                    }
                    case 320: {
                        this.orientation = input.readInt32();
                        break;
                    }
                    case 330: {
                        this.previewUrl = input.readString();
                        break;
                    }
                    case 338: {
                        this.previewKey = input.readString();
                        break;
                    }
                    // 344 is (43 << 3) | 0, retryCount.
                    case 344: {
                        this.retryCount = input.readInt32();
                        break;
                    }
                    // This default inverts the usual test: continue starts the next loop pass
                    // after a skipped field, and only an end-group tag, for which
                    // parseUnknownField returns false, returns early.
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        /**
         * Falls back to the class name when the base text is null or empty.
         */
        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"PrepareStartLiveDataResp";
        }
    }

    /**
     * start 11
     */
    final class  SetLivingTitleReq extends MessageNano {
        /**
         * Backs emptyArray for SetLivingTitleReq, which has no nested BaseReq: just title and
         * subtitle as fields 1 and 2.
         */
        private static volatile Lpfm2ClientLivepublish.SetLivingTitleReq[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static SetLivingTitleReq[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.SetLivingTitleReq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static final int METHOD_ID = 11;
        public String title;
        public String subtitle;

        public SetLivingTitleReq() {
            this.reset();
        }

        /**
         * Both strings return to empty, so a reset instance encodes to zero bytes.
         */
        public Lpfm2ClientLivepublish.SetLivingTitleReq reset() {
            this.title = "";
            this.subtitle = "";
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: title go and an empty subtitle give 1 + 1 + 2 = 4 bytes.
         */
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.title);
            }

            if(!this.subtitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.title.equals("")) {
                output.writeString(1, this.title);
            }

            if(!this.subtitle.equals("")) {
                output.writeString(2, this.subtitle);
            }

            super.writeTo(output);
        }

        /**
         * Tags 10 and 18 are the only recognized ones; the default arm continues past skipped
         * fields.
         */
        public Lpfm2ClientLivepublish.SetLivingTitleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.title = input.readString();
                        break;
                    }
                    case 18: {
                        this.subtitle = input.readString();
                        break;
                    }
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"SetLivingTitleReq";
        }
    }

    /**
     * start 12
     */
    final class SetLivingTitleResp extends MessageNano {
        /**
         * Backs emptyArray for SetLivingTitleResp: a nested BaseResp in field 1, then title and
         * subtitle as fields 2 and 3, one higher than in SetLivingTitleReq.
         */
        private static volatile Lpfm2ClientLivepublish.SetLivingTitleResp[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static SetLivingTitleResp[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.SetLivingTitleResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static final int METHOD_ID = 12;
        public Lpfm2ClientBase.BaseResp baseResp;
        public String title;
        public String subtitle;

        public SetLivingTitleResp() {
            this.reset();
        }

        public Lpfm2ClientLivepublish.SetLivingTitleResp reset() {
            this.baseResp = null;
            this.title = "";
            this.subtitle = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }

            if(!this.title.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.title);
            }

            if(!this.subtitle.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }

            if(!this.title.equals("")) {
                output.writeString(2, this.title);
            }

            if(!this.subtitle.equals("")) {
                output.writeString(3, this.subtitle);
            }

            super.writeTo(output);
        }

        public Lpfm2ClientLivepublish.SetLivingTitleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        if(this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        this.title = input.readString();
                        break;
                    }
                    // 26 is (3 << 3) | 2. Because the numbering differs from SetLivingTitleReq,
                    // bytes of one class do not decode as the other.
                    case 26: {
                        this.subtitle = input.readString();
                        break;
                    }
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"SetLivingTitleResp";
        }
    }

    /**
     * start 13
     */
    final class SetLivingBzExtendReq extends MessageNano {
        /**
         * Backs emptyArray for SetLivingBzExtendReq: extendData as field 1, a nested BaseReq as
         * field 2 and the boolean extendEnabled as field 3.
         */
        private static volatile Lpfm2ClientLivepublish.SetLivingBzExtendReq[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static SetLivingBzExtendReq[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.SetLivingBzExtendReq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static final int METHOD_ID = 13;
        public String extendData;
        /**
         * baseReq is field 2 here, decoded from tag 18.
         */
        public Lpfm2ClientBase.BaseReq baseReq;
        public boolean extendEnabled;

        public SetLivingBzExtendReq() {
            this.reset();
        }

        public Lpfm2ClientLivepublish.SetLivingBzExtendReq reset() {
            this.extendData = "";
            this.baseReq = null;
            this.extendEnabled = false;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(!this.extendData.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, this.extendData);
            }

            if(this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(2, this.baseReq);
            }

            // Counted only when true; then it costs 2 bytes.
            if(this.extendEnabled) {
                computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(3, this.extendEnabled);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(!this.extendData.equals("")) {
                output.writeString(1, this.extendData);
            }

            if(this.baseReq != null) {
                output.writeMessage(2, this.baseReq);
            }

            if(this.extendEnabled) {
                output.writeBool(3, this.extendEnabled);
            }

            super.writeTo(output);
        }

        public Lpfm2ClientLivepublish.SetLivingBzExtendReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        this.extendData = input.readString();
                        break;
                    }
                    case 18: {
                        if(this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);
                        break;
                    }
                    // 24 is (3 << 3) | 0; any non-zero varint sets extendEnabled.
                    case 24: {
                        this.extendEnabled = input.readBool();
                        break;
                    }
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"SetLivingBzExtendReq";
        }
    }

    /**
     * start 14
     */
    final class SetLivingBzExtendResp extends MessageNano {
        /**
         * Backs emptyArray for SetLivingBzExtendResp, which holds only a nested BaseResp.
         */
        private static volatile Lpfm2ClientLivepublish.SetLivingBzExtendResp[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static SetLivingBzExtendResp[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.SetLivingBzExtendResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static final int METHOD_ID = 14;
        public Lpfm2ClientBase.BaseResp baseResp;

        public SetLivingBzExtendResp() {
            this.reset();
        }

        public Lpfm2ClientLivepublish.SetLivingBzExtendResp reset() {
            this.baseResp = null;
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }

            super.writeTo(output);
        }

        /**
         * Only tag 10 is recognized; repeated entries merge into one BaseResp.
         */
        public Lpfm2ClientLivepublish.SetLivingBzExtendResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        if(this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);
                        break;
                    }
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"SetLivingBzExtendResp";
        }
    }

    /**
     * start 5
     */
    final class CheckLivePermissionReq extends MessageNano {
        /**
         * Backs emptyArray for CheckLivePermissionReq: a nested BaseReq, int32 permissionType and
         * checkMode, and three strings.
         */
        private static volatile Lpfm2ClientLivepublish.CheckLivePermissionReq[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static CheckLivePermissionReq[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.CheckLivePermissionReq[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static final int METHOD_ID = 5;
        public Lpfm2ClientBase.BaseReq baseReq;
        /**
         * permissionType, field 2, accepts any int32 when decoded.
         */
        public int permissionType;
        public String roomId;
        /**
         * userId is a string here, while PreLiveWarnTextUnicast holds userId as long.
         */
        public String userId;
        public String appId;
        /**
         * checkMode, field 6, keeps only 0 through 3 when decoded.
         */
        public int checkMode;

        public CheckLivePermissionReq() {
            this.reset();
        }

        public Lpfm2ClientLivepublish.CheckLivePermissionReq reset() {
            this.baseReq = null;
            this.permissionType = 0;
            this.roomId = "";
            this.userId = "";
            this.appId = "";
            this.checkMode = 0;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Example: permissionType 1 and checkMode 2 give (1 + 1) + (1 + 1) = 4 bytes.
         */
        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(this.baseReq != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseReq);
            }

            if(this.permissionType != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(2, this.permissionType);
            }

            if(!this.roomId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, this.roomId);
            }

            if(!this.userId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, this.userId);
            }

            if(!this.appId.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, this.appId);
            }

            if(this.checkMode != 0) {
                computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(6, this.checkMode);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.baseReq != null) {
                output.writeMessage(1, this.baseReq);
            }

            if(this.permissionType != 0) {
                output.writeInt32(2, this.permissionType);
            }

            if(!this.roomId.equals("")) {
                output.writeString(3, this.roomId);
            }

            if(!this.userId.equals("")) {
                output.writeString(4, this.userId);
            }

            if(!this.appId.equals("")) {
                output.writeString(5, this.appId);
            }

            if(this.checkMode != 0) {
                output.writeInt32(6, this.checkMode);
            }

            super.writeTo(output);
        }

        public Lpfm2ClientLivepublish.CheckLivePermissionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        if(this.baseReq == null) {
                            this.baseReq = new Lpfm2ClientBase.BaseReq();
                        }

                        input.readMessage(this.baseReq);
                        break;
                    }
                    case 16: {
                        this.permissionType = input.readInt32();
                        break;
                    }
                    case 26: {
                        this.roomId = input.readString();
                        break;
                    }
                    case 34: {
                        this.userId = input.readString();
                        break;
                    }
                    case 42: {
                        this.appId = input.readString();
                        break;
                    }
                    case 48: {
                        // 48 is (6 << 3) | 0. Values 0 through 3 are stored and then fall through
                        // into the empty default, which only breaks; anything else is read and
                        // dropped, leaving checkMode unchanged.
                        int value = input.readInt32();
                        switch(value) {
                            case 0:
                            case 1:
                            case 2:
                            case 3: {
                                this.checkMode = value;
                            }
                            default: {
                                break;
                            }
                        }
                        break;
                    }
                    // Unknown tags are skipped and the loop continues; an end-group tag ends the
                    // parse.
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"CheckLivePermissionReq";
        }
    }

    /**
     * start 6
     */
    final class CheckLivePermissionResp extends MessageNano {
        /**
         * Backs emptyArray for CheckLivePermissionResp: a nested BaseResp and a message string.
         */
        private static volatile Lpfm2ClientLivepublish.CheckLivePermissionResp[] _emptyArray;
        public static final int DEFAULT_SERVICE = 0;
        public static final int APP_SERVICE = 1018;

        public static CheckLivePermissionResp[] emptyArray() {
            if(_emptyArray == null) {
                synchronized(InternalNano.LAZY_INIT_LOCK) {
                    if(_emptyArray == null) {
                        _emptyArray = new Lpfm2ClientLivepublish.CheckLivePermissionResp[0];
                    }
                }
            }

            return _emptyArray;
        }

        public static final int METHOD_ID = 6;
        public Lpfm2ClientBase.BaseResp baseResp;
        public String message;

        public CheckLivePermissionResp() {
            this.reset();
        }

        public Lpfm2ClientLivepublish.CheckLivePermissionResp reset() {
            this.baseResp = null;
            this.message = "";
            this.cachedSize = -1;
            return this;
        }

        public int computeSerializedSize() {
            int computeSerializedSize = super.computeSerializedSize();
            if(this.baseResp != null) {
                computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
            }

            if(!this.message.equals("")) {
                computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, this.message);
            }

            return computeSerializedSize;
        }

        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if(this.baseResp != null) {
                output.writeMessage(1, this.baseResp);
            }

            if(!this.message.equals("")) {
                output.writeString(2, this.message);
            }

            super.writeTo(output);
        }

        /**
         * Tag 10 merges into baseResp, tag 18 replaces message.
         */
        public Lpfm2ClientLivepublish.CheckLivePermissionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while(true) {
                int tag = input.readTag();
                switch(tag) {
                    case 0:
                        return this;
                    case 10: {
                        if(this.baseResp == null) {
                            this.baseResp = new Lpfm2ClientBase.BaseResp();
                        }

                        input.readMessage(this.baseResp);
                        break;
                    }
                    case 18: {
                        this.message = input.readString();
                        break;
                    }
                    default: {
                        if(WireFormatNano.parseUnknownField(input, tag)) {
                            continue;
                        }

                        return this;
                    }
                }
            }
        }

        public String toString() {
            String s = super.toString();
            return s != null && !s.isEmpty()?s:"CheckLivePermissionResp";
        }
    }

/**
 * start 7
 */
final class EditLiveChannelInfoReq extends MessageNano {

  /**
   * Backs emptyArray for EditLiveChannelInfoReq, whose nested BaseReq is field 9, after eight
   * channel fields.
   */
  private static volatile Lpfm2ClientLivepublish.EditLiveChannelInfoReq[] _emptyArray;


  public static EditLiveChannelInfoReq[] emptyArray() {

    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new EditLiveChannelInfoReq[0];
        }
      }
    }
    return _emptyArray;
  }

  /**
   * The constants follow emptyArray here; their placement has no effect.
   */
  public static final int DEFAULT_SERVICE = 0;
  public static final int APP_SERVICE = 1018;
  public static final int METHOD_ID = 7;

  //直播标题
  public String title;

  //直播副标题
  public String subtitle;

  //直播分类
  public String category;

  //直播标签
  public String tag;

  //直播公告
  public String notice;

  //直播是否可见
  public boolean visible;

  //直播间封面
  public String coverUrl;

  //直播间简介
  public String description;

  //基础消息
  public Lpfm2ClientBase.BaseReq baseReq;

  //扩展信息
  public String extraInfo;

  //直播语言
  public String language;


  public EditLiveChannelInfoReq() {
    reset();
  }

  /**
   * Resets nine strings and the boolean, and drops baseReq to null.
   */
  public EditLiveChannelInfoReq reset() {

    title = "";
    subtitle = "";
    category = "";
    tag = "";
    notice = "";
    visible = false;
    coverUrl = "";
    description = "";
    baseReq = null;
    extraInfo = "";
    language = "";

    cachedSize = -1;
    return this;
  }

  /**
   * Sizes fields 1 to 11 under the same conditions as writeTo; baseReq costs the one byte of tag
   * 74, a length prefix and its nested size.
   */
  public int computeSerializedSize() {

    int computeSerializedSize = super.computeSerializedSize();

    if (!title.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(1, title);
    }

    if (!subtitle.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, subtitle);
    }

    if (!category.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, category);
    }

    if (!tag.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, tag);
    }

    if (!notice.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, notice);
    }

    // visible is field 6; false is not written, so a receiver reads an absent field as false.
    if (visible != false) {

      computeSerializedSize += CodedOutputByteBufferNano.computeBoolSize(6, visible);
    }

    if (!coverUrl.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, coverUrl);
    }

    if (!description.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(8, description);
    }

    if (baseReq != null) {

      computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(9, baseReq);
    }

    if (!extraInfo.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(10, extraInfo);
    }

    if (!language.equals("")) {

      computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(11, language);
    }

    return computeSerializedSize;
  }

  public void writeTo(CodedOutputByteBufferNano output) throws IOException {

    if (!title.equals("")) {

      output.writeString(1, title);
    }

    if (!subtitle.equals("")) {

      output.writeString(2, subtitle);
    }

    if (!category.equals("")) {

      output.writeString(3, category);
    }

    if (!tag.equals("")) {

      output.writeString(4, tag);
    }

    if (!notice.equals("")) {

      output.writeString(5, notice);
    }

    if (visible != false) {

      output.writeBool(6, visible);
    }

    if (!coverUrl.equals("")) {

      output.writeString(7, coverUrl);
    }

    if (!description.equals("")) {

      output.writeString(8, description);
    }

    if (baseReq != null) {

      output.writeMessage(9, baseReq);
    }

    if (!extraInfo.equals("")) {

      output.writeString(10, extraInfo);
    }

    if (!language.equals("")) {

      output.writeString(11, language);
    }

    super.writeTo(output);
  }

  /**
   * Decodes fields 1 to 11; every known field takes any value.
   */
  public EditLiveChannelInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

    while (true) {

      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10: {
          title = input.readString();
          break;
        }
        case 18: {
          subtitle = input.readString();
          break;
        }
        case 26: {
          category = input.readString();
          break;
        }
        case 34: {
          // this.tag is needed because the local int tag shadows the String field.
          this.tag = input.readString();
          break;
        }
        case 42: {
          notice = input.readString();
          break;
        }
        // 48 is (6 << 3) | 0 for visible.
        case 48: {
          visible = input.readBool();
          break;
        }
        case 58: {
          coverUrl = input.readString();
          break;
        }
        case 66: {
          description = input.readString();
          break;
        }
        // 74 is (9 << 3) | 2; an existing baseReq is merged into.
        case 74: {
          if (baseReq == null) {
            baseReq = new Lpfm2ClientBase.BaseReq();
          }
          input.readMessage(baseReq);
          break;
        }
        case 82: {
          extraInfo = input.readString();
          break;
        }
        // 90 is (11 << 3) | 2, language, the last known field.
        case 90: {
          language = input.readString();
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

  public String toString() {
    String s = super.toString();
    if (s != null && !s.isEmpty()) {
      return s;
    }
    return "EditLiveChannelInfoReq";
  }
}

  /**
   * start 8
   */
  final class EditLiveChannelInfoResp extends MessageNano {

    /**
     * Backs emptyArray for EditLiveChannelInfoResp: a nested BaseResp and a message string.
     */
    private static volatile Lpfm2ClientLivepublish.EditLiveChannelInfoResp[] _emptyArray;


    public static EditLiveChannelInfoResp[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new EditLiveChannelInfoResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int DEFAULT_SERVICE = 0;
    public static final int APP_SERVICE = 1018;
    public static final int METHOD_ID = 8;

    public Lpfm2ClientBase.BaseResp baseResp;

    public String message;


    public EditLiveChannelInfoResp() {
      reset();
    }

    public EditLiveChannelInfoResp reset() {

      baseResp = null;
      message = "";

      cachedSize = -1;
      return this;
    }

    public int computeSerializedSize() {

      int computeSerializedSize = super.computeSerializedSize();

      if (baseResp != null) {

        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
      }

      if (!message.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, message);
      }

      return computeSerializedSize;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

      if (baseResp != null) {

        output.writeMessage(1, baseResp);
      }

      if (!message.equals("")) {

        output.writeString(2, message);
      }

      super.writeTo(output);
    }

    /**
     * Tag 10 merges into baseResp, tag 18 replaces message; the rest are skipped.
     */
    public EditLiveChannelInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

      while (true) {

        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            break;
          }
          case 18: {
            message = input.readString();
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

    public String toString() {
      String s = super.toString();
      if (s != null && !s.isEmpty()) {
        return s;
      }
      return "EditLiveChannelInfoResp";
    }
  }


  /**
   * start 15
   */
  final class UpdateRtCoverReq extends MessageNano {

    /**
     * Backs emptyArray for UpdateRtCoverReq, whose only field is an int32 coverType; it has no
     * nested BaseReq.
     */
    private static volatile Lpfm2ClientLivepublish.UpdateRtCoverReq[] _emptyArray;


    public static UpdateRtCoverReq[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdateRtCoverReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int DEFAULT_SERVICE = 0;
    public static final int APP_SERVICE = 1018;
    public static final int METHOD_ID = 15;

    /**
     * coverType is field 1; decoding keeps any int32.
     */
    public int coverType;


    public UpdateRtCoverReq() {
      reset();
    }

    public UpdateRtCoverReq reset() {

      coverType = 0;

      cachedSize = -1;
      return this;
    }

    /**
     * With coverType 0 the message is zero bytes; decoding zero bytes leaves coverType as it was,
     * 0 on a new object.
     */
    public int computeSerializedSize() {

      int computeSerializedSize = super.computeSerializedSize();

      if (coverType != 0) {

        computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(1, coverType);
      }

      return computeSerializedSize;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

      if (coverType != 0) {

        output.writeInt32(1, coverType);
      }

      super.writeTo(output);
    }

    public UpdateRtCoverReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

      while (true) {

        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // 8 is (1 << 3) | 0 for coverType.
          case 8: {
            coverType = input.readInt32();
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

    public String toString() {
      String s = super.toString();
      if (s != null && !s.isEmpty()) {
        return s;
      }
      return "UpdateRtCoverReq";
    }
  }


  /**
   * start 16
   */
  final class UpdateRtCoverResp extends MessageNano {

    /**
     * Backs emptyArray for UpdateRtCoverResp, which holds only a nested BaseResp.
     */
    private static volatile Lpfm2ClientLivepublish.UpdateRtCoverResp[] _emptyArray;


    public static UpdateRtCoverResp[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdateRtCoverResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int DEFAULT_SERVICE = 0;
    public static final int APP_SERVICE = 1018;
    public static final int METHOD_ID = 16;

    public Lpfm2ClientBase.BaseResp baseResp;


    public UpdateRtCoverResp() {
      reset();
    }

    public UpdateRtCoverResp reset() {

      baseResp = null;

      cachedSize = -1;
      return this;
    }

    public int computeSerializedSize() {

      int computeSerializedSize = super.computeSerializedSize();

      if (baseResp != null) {

        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
      }

      return computeSerializedSize;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

      if (baseResp != null) {

        output.writeMessage(1, baseResp);
      }

      super.writeTo(output);
    }

    /**
     * Only tag 10 is recognized; anything else is skipped.
     */
    public UpdateRtCoverResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

      while (true) {

        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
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

    public String toString() {
      String s = super.toString();
      if (s != null && !s.isEmpty()) {
        return s;
      }
      return "UpdateRtCoverResp";
    }
  }


  /**
   * start 17
   */
  final class QueryTitleReq extends MessageNano {

    /**
     * Backs emptyArray for QueryTitleReq, which holds only a nested BaseReq.
     */
    private static volatile Lpfm2ClientLivepublish.QueryTitleReq[] _emptyArray;


    public static QueryTitleReq[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryTitleReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int DEFAULT_SERVICE = 0;
    public static final int APP_SERVICE = 1018;
    public static final int METHOD_ID = 17;

    public Lpfm2ClientBase.BaseReq baseReq;


    public QueryTitleReq() {
      reset();
    }

    public QueryTitleReq reset() {

      baseReq = null;

      cachedSize = -1;
      return this;
    }

    /**
     * Zero bytes while baseReq is null.
     */
    public int computeSerializedSize() {

      int computeSerializedSize = super.computeSerializedSize();

      if (baseReq != null) {

        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseReq);
      }

      return computeSerializedSize;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

      if (baseReq != null) {

        output.writeMessage(1, baseReq);
      }

      super.writeTo(output);
    }

    public QueryTitleReq mergeFrom(CodedInputByteBufferNano input) throws IOException {

      while (true) {

        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (baseReq == null) {
              baseReq = new Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(baseReq);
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

    public String toString() {
      String s = super.toString();
      if (s != null && !s.isEmpty()) {
        return s;
      }
      return "QueryTitleReq";
    }
  }


  /**
   * start 18
   */
  final class QueryTitleResp extends MessageNano {

    /**
     * Backs emptyArray for QueryTitleResp: a nested BaseResp, title and subtitle each followed by
     * an int32 status, and a message string.
     */
    private static volatile Lpfm2ClientLivepublish.QueryTitleResp[] _emptyArray;


    public static QueryTitleResp[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryTitleResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int DEFAULT_SERVICE = 0;
    public static final int APP_SERVICE = 1018;
    public static final int METHOD_ID = 18;

    public Lpfm2ClientBase.BaseResp baseResp;

    public String title;

    /**
     * titleStatus, field 3, is stored as any int32; the same holds for subtitleStatus in field 5.
     */
    public int titleStatus;

    public String subtitle;

    public int subtitleStatus;

    public String message;


    public QueryTitleResp() {
      reset();
    }

    public QueryTitleResp reset() {

      baseResp = null;
      title = "";
      titleStatus = 0;
      subtitle = "";
      subtitleStatus = 0;
      message = "";

      cachedSize = -1;
      return this;
    }

    /**
     * Example: title t, titleStatus 1 and everything else default give (1 + 1 + 1) + (1 + 1) = 5
     * bytes.
     */
    public int computeSerializedSize() {

      int computeSerializedSize = super.computeSerializedSize();

      if (baseResp != null) {

        computeSerializedSize += CodedOutputByteBufferNano.computeMessageSize(1, baseResp);
      }

      if (!title.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, title);
      }

      if (titleStatus != 0) {

        computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(3, titleStatus);
      }

      if (!subtitle.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, subtitle);
      }

      if (subtitleStatus != 0) {

        computeSerializedSize += CodedOutputByteBufferNano.computeInt32Size(5, subtitleStatus);
      }

      if (!message.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(6, message);
      }

      return computeSerializedSize;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

      if (baseResp != null) {

        output.writeMessage(1, baseResp);
      }

      if (!title.equals("")) {

        output.writeString(2, title);
      }

      if (titleStatus != 0) {

        output.writeInt32(3, titleStatus);
      }

      if (!subtitle.equals("")) {

        output.writeString(4, subtitle);
      }

      if (subtitleStatus != 0) {

        output.writeInt32(5, subtitleStatus);
      }

      if (!message.equals("")) {

        output.writeString(6, message);
      }

      super.writeTo(output);
    }

    public QueryTitleResp mergeFrom(CodedInputByteBufferNano input) throws IOException {

      while (true) {

        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            if (baseResp == null) {
              baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(baseResp);
            break;
          }
          case 18: {
            title = input.readString();
            break;
          }
          // 24 is (3 << 3) | 0 for titleStatus; 40 below is (5 << 3) | 0 for subtitleStatus.
          case 24: {
            titleStatus = input.readInt32();
            break;
          }
          case 34: {
            subtitle = input.readString();
            break;
          }
          case 40: {
            subtitleStatus = input.readInt32();
            break;
          }
          case 50: {
            message = input.readString();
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

    public String toString() {
      String s = super.toString();
      if (s != null && !s.isEmpty()) {
        return s;
      }
      return "QueryTitleResp";
    }
  }


  /**
   * start 19
   */
  final class UpdateLiveChannelInfoUnicast extends MessageNano {

    /**
     * Backs emptyArray for UpdateLiveChannelInfoUnicast: a long channelId, four strings, a long
     * updateTime and an extraInfo string, with no nested header.
     */
    private static volatile Lpfm2ClientLivepublish.UpdateLiveChannelInfoUnicast[] _emptyArray;


    public static UpdateLiveChannelInfoUnicast[] emptyArray() {

      if (_emptyArray == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdateLiveChannelInfoUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int DEFAULT_SERVICE = 0;
    public static final int APP_SERVICE = 1018;
    public static final int METHOD_ID = 19;

    /**
     * channelId is field 1, an int64 here.
     */
    public long channelId;

    public String title;

    public String subtitle;

    public String category;

    public String coverUrl;

    /**
     * updateTime is field 6, an int64 written only when non-zero.
     */
    public long updateTime;

    public String extraInfo;


    public UpdateLiveChannelInfoUnicast() {
      reset();
    }

    public UpdateLiveChannelInfoUnicast reset() {

      channelId = 0;
      title = "";
      subtitle = "";
      category = "";
      coverUrl = "";
      updateTime = 0;
      extraInfo = "";

      cachedSize = -1;
      return this;
    }

    /**
     * Example: channelId 1 and updateTime 1 give 2 + 2 = 4 bytes.
     */
    public int computeSerializedSize() {

      int computeSerializedSize = super.computeSerializedSize();

      if (channelId != 0) {

        computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(1, channelId);
      }

      if (!title.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(2, title);
      }

      if (!subtitle.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(3, subtitle);
      }

      if (!category.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(4, category);
      }

      if (!coverUrl.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(5, coverUrl);
      }

      if (updateTime != 0) {

        computeSerializedSize += CodedOutputByteBufferNano.computeInt64Size(6, updateTime);
      }

      if (!extraInfo.equals("")) {

        computeSerializedSize += CodedOutputByteBufferNano.computeStringSize(7, extraInfo);
      }

      return computeSerializedSize;
    }

    public void writeTo(CodedOutputByteBufferNano output) throws IOException {

      if (channelId != 0) {

        output.writeInt64(1, channelId);
      }

      if (!title.equals("")) {

        output.writeString(2, title);
      }

      if (!subtitle.equals("")) {

        output.writeString(3, subtitle);
      }

      if (!category.equals("")) {

        output.writeString(4, category);
      }

      if (!coverUrl.equals("")) {

        output.writeString(5, coverUrl);
      }

      if (updateTime != 0) {

        output.writeInt64(6, updateTime);
      }

      if (!extraInfo.equals("")) {

        output.writeString(7, extraInfo);
      }

      super.writeTo(output);
    }

    /**
     * Decodes tags 8 through 58 for fields 1 to 7; each later occurrence of a field overwrites the
     * earlier value.
     */
    public UpdateLiveChannelInfoUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {

      while (true) {

        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8: {
            channelId = input.readInt64();
            break;
          }
          case 18: {
            title = input.readString();
            break;
          }
          case 26: {
            subtitle = input.readString();
            break;
          }
          case 34: {
            category = input.readString();
            break;
          }
          case 42: {
            coverUrl = input.readString();
            break;
          }
          // 48 is (6 << 3) | 0, updateTime.
          case 48: {
            updateTime = input.readInt64();
            break;
          }
          case 58: {
            extraInfo = input.readString();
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
     * Same null-or-empty fallback to the class name as the other classes.
     */
    public String toString() {
      String s = super.toString();
      if (s != null && !s.isEmpty()) {
        return s;
      }
      return "UpdateLiveChannelInfoUnicast";
    }
  }

}
