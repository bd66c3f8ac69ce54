/*
 * Defines protobuf-nano message classes, nested inside one interface that also holds int
 * constants, for the requests, responses and notifications named below, such as channel stream
 * query and update, gear line query, CDN play report and the line notifications. Each class keeps
 * public fields, and its constructor calls reset() to set default values. It skips default-valued
 * fields both in computeSerializedSize and in writeTo, so those two methods must apply the same
 * tests. mergeFrom reads tags until the input ends: it overwrites scalars, merges into nested
 * messages that already exist, appends repeated entries and adds map entries. Larger messages nest
 * smaller ones, such as ChannelStreamsQueryResponse holding ChannelStreamInfo, whose StreamInfo2
 * entries hold a LineInfoList. Many requests and responses carry a StreamCommon.CommonExtInfo
 * header at field 100.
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

public interface StreamCliMsg2CThunder {
    /**
     * Interface fields are implicitly public static final, so every nested message class below,
     * and any class implementing the interface, can read these constants without qualifying them.
     */
    public static final int ModeSix = 6;
    public static final int ModeNine = 9;
    /**
     * TypeNone, TypeNotify800 and TypeNotify801 hold 0, 800 and 801, which are the same three
     * values that StreamManagerNotifyMessage.mergeFrom accepts for notifyType. The numbers 800 and
     * 801 are also the field numbers of that message's shortMessage and longMessage.
     */
    public static final int TypeNone = 0;
    public static final int TypeNotify800 = 800;
    public static final int TypeNotify801 = 801;
    /**
     * The Level constants cover the consecutive values 0 through 10. LevelSix and LevelNine share
     * their values with ModeSix and ModeNine, so a value of one group can't be told from the other
     * by the number alone.
     */
    public static final int LevelZero = 0;
    public static final int LevelOne = 1;
    public static final int LevelTwo = 2;
    public static final int LevelThree = 3;
    public static final int LevelFour = 4;
    public static final int LevelFive = 5;
    public static final int LevelSix = 6;
    public static final int LevelSeven = 7;
    public static final int LevelEight = 8;
    public static final int LevelNine = 9;
    public static final int LevelTen = 10;
    public static final int StatusNotFound = 404;
    /**
     * Each nonzero Flag value is a single bit (1, 16, 32 and 512), and no two of them share a bit.
     */
    public static final int FlagNone = 0;
    public static final int FlagOne = 1;
    public static final int FlagSixteen = 16;
    public static final int FlagThirtyTwo = 32;
    public static final int FlagFiveTwelve = 512;
    /**
     * The Kind constants run 0 through 5, and KindNone is 0 like TypeNone, LevelZero and FlagNone.
     */
    public static final int KindNone = 0;
    public static final int KindOne = 1;
    public static final int KindTwo = 2;
    public static final int KindThree = 3;
    public static final int KindFour = 4;
    public static final int KindFive = 5;
    /**
     * Thunder Pcnd 切线通知
     */
    public static final class ChannelSwitchPcndNotifyMessage extends MessageNano {
        /**
         * serviceId, payloadTag and defaultTag are constants, not wire fields, so they are never
         * serialized. Every class here that has a serviceId uses 9701, and each class that has a
         * payloadTag has a different one, from 3 up to 12.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 12;
        public static final int defaultTag = 0;

        /**
         * The trailing comments give each member's wire field number (1 to 4), which mergeFrom and
         * writeTo use. switchTime goes out as uint64, so a negative long is encoded in ten varint
         * bytes, not rejected.
         */
        public long switchTime; // 1
        public String sourceChannel; // 2
        public String targetChannel; // 3
        public String reason; // 4

        /**
         * Holds the shared zero-length array that emptyArray() builds lazily. The field is
         * volatile so that a thread that sees it non-null also sees the fully built array.
         */
        private static volatile ChannelSwitchPcndNotifyMessage[] cachedArray;

        /**
         * Uses double-checked locking. The outer null test keeps later calls free of locking, and
         * the inner test stops two racing threads from each building an array. The lock is
         * InternalNano.LAZY_INIT_LOCK, which every class here shares. A zero-length array has no
         * elements that could change, so one instance serves every caller.
         */
        public static ChannelSwitchPcndNotifyMessage[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelSwitchPcndNotifyMessage[0];
                    }
                }
            }
            return cachedArray;
        }

        /**
         * Calling reset() here sets the string fields to "" instead of null. computeSerializedSize
         * and writeTo call equals on those strings, so a field set to null would throw
         * NullPointerException there.
         */
        public ChannelSwitchPcndNotifyMessage() {
            reset();
        }

        /**
         * Adds up the encoded length of each field that differs from its default, using the same
         * tests as writeTo, so the count matches the bytes writeTo writes. Example: switchTime =
         * 1000000000000 needs 40 bits, which is six varint bytes, plus one tag byte, so 7.
         * sourceChannel = "abc" costs tag 1 + length 1 + data 3 = 5. The other fields are empty,
         * so the total is 12.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (switchTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, switchTime);
            }
            // An empty string is treated as absent, so it adds no bytes. Any string of length one
            // or more is counted, even one holding only spaces.
            if (!sourceChannel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, sourceChannel);
            }
            if (!targetChannel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, targetChannel);
            }
            if (!reason.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, reason);
            }
            return size;
        }

        /**
         * Puts every field back to its default and returns this, so calls can be chained.
         * mergeFrom only overwrites fields that appear in the input, so an instance that is reused
         * for a second parse must be reset first, or fields from the first message will survive.
         */
        public ChannelSwitchPcndNotifyMessage reset() {
            switchTime = 0;
            sourceChannel = "";
            targetChannel = "";
            reason = "";
            // A cachedSize of -1 marks the stored serialized size as unknown. The library then
            // recomputes it instead of reusing a size from before the reset.
            cachedSize = -1;
            return this;
        }

        /**
         * Loops on readTag until it returns 0, which marks the end of the input. A known tag
         * overwrites its field, so if a field appears twice the last value wins. Fields that are
         * not in the input keep whatever they held before.
         */
        @Override
        public ChannelSwitchPcndNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 is what readTag gives at the end of the buffer. Returning here ends
                    // the parse with every field read so far already stored.
                    case 0:
                        return this;
                    default: {
                        // parseUnknownField skips a tag this class doesn't know, such as a field
                        // added later by the sender. It returns false on an end-group tag, and
                        // that return stops the parse early.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // Tag 8 is field 1 as a varint (1 << 3 | 0). Tags 18, 26 and 34 are fields 2,
                    // 3 and 4, length-delimited: for example 2 << 3 | 2 = 18.
                    case 8: {
                        switchTime = input.readUInt64();
                        break;
                    }
                    case 18: {
                        sourceChannel = input.readString();
                        break;
                    }
                    case 26: {
                        targetChannel = input.readString();
                        break;
                    }
                    case 34: {
                        reason = input.readString();
                        break;
                    }
                }
            }
        }

        /**
         * Returns the base class printout when it is non-null and non-empty. Otherwise it returns
         * the fixed label below, so logging never shows an empty string for this message.
         */
        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelSwitchPCNDNotifyMessage";
            }
            return dataStr;
        }

        /**
         * Writes only the fields that computeSerializedSize counted, in ascending field number.
         * mergeFrom accepts fields in any order, so this order matters only for getting the same
         * bytes again. A default value writes nothing, so an all-default message comes out as zero
         * bytes here.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (switchTime != 0) {
                output.writeUInt64(1, switchTime);
            }
            if (!sourceChannel.equals("")) {
                output.writeString(2, sourceChannel);
            }
            if (!targetChannel.equals("")) {
                output.writeString(3, targetChannel);
            }
            if (!reason.equals("")) {
                output.writeString(4, reason);
            }
            // The base class part is written last, after this class's own fields.
            super.writeTo(output);
        }
    }

    /**
     * 线路信息的默认通知
     */
    public static final class ChannelDefaultLineInfoNotifyMessage extends MessageNano {
        /**
         * This class uses the same serviceId, but its per-class constant is called lineInfoTag,
         * not payloadTag, so code that reaches for payloadTag by name won't find it here. Its
         * value, 11, is not used by any other class's tag constant.
         */
        public static final int serviceId = 9701;
        public static final int lineInfoTag = 11;
        public static final int defaultTag = 0;

        public long timestamp; // 1
        public String channelId; // 2
        public String sessionId; // 3
        public String lineName; // 4
        /**
         * lineInfo is a nested AvpInfoRes, and null means absent. Only a non-null lineInfo is
         * sized and written, as field 5.
         */
        public AvpInfoRes lineInfo; // 5
        /**
         * lineIndex is sent as uint32 in field 6 (tag 48 = 6 << 3). A value of zero is left out,
         * so a receiver reads an absent index as 0.
         */
        public int lineIndex; // 6

        private static volatile ChannelDefaultLineInfoNotifyMessage[] cachedArray;

        public static ChannelDefaultLineInfoNotifyMessage[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelDefaultLineInfoNotifyMessage[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelDefaultLineInfoNotifyMessage() {
            reset();
        }

        /**
         * The rule for a nested message is the tag byte, then the varint length of the nested
         * message's own size, then that size. An AvpInfoRes whose two maps are both null has a
         * size of zero, but a non-null lineInfo still costs two bytes: the tag and a zero length.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
            }
            if (!channelId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
            }
            if (!sessionId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
            }
            if (!lineName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, lineName);
            }
            // A present but empty lineInfo is still written. Its tag then makes mergeFrom on the
            // receiving side create a non-null lineInfo, so empty and absent stay distinct after a
            // round trip.
            if (lineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, lineInfo);
            }
            if (lineIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, lineIndex);
            }
            return size;
        }

        public ChannelDefaultLineInfoNotifyMessage reset() {
            timestamp = 0;
            channelId = "";
            sessionId = "";
            lineName = "";
            lineInfo = null;
            lineIndex = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Known fields are handled as in the other messages. The one nested field, lineInfo, is
         * merged into rather than replaced, as the tag 42 branch shows.
         */
        @Override
        public ChannelDefaultLineInfoNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    case 18: {
                        channelId = input.readString();
                        break;
                    }
                    case 26: {
                        sessionId = input.readString();
                        break;
                    }
                    case 34: {
                        lineName = input.readString();
                        break;
                    }
                    // Tag 42 (field 5, length-delimited) creates lineInfo only the first time it
                    // is seen. A second occurrence is read into the same instance, so map entries
                    // from both occurrences pile up, and a later entry with an equal key replaces
                    // the earlier one.
                    case 42: {
                        if (lineInfo == null) {
                            lineInfo = new AvpInfoRes();
                        }
                        input.readMessage(lineInfo);
                        break;
                    }
                    // readUInt32 stores the raw 32 bits in an int. A value above 2147483647
                    // therefore shows up negative here, and writeUInt32 sends the same bits back
                    // unchanged.
                    case 48: {
                        lineIndex = input.readUInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelDefaultLineInfoNotifyMessage";
            }
            return dataStr;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (timestamp != 0) {
                output.writeUInt64(1, timestamp);
            }
            if (!channelId.equals("")) {
                output.writeString(2, channelId);
            }
            if (!sessionId.equals("")) {
                output.writeString(3, sessionId);
            }
            if (!lineName.equals("")) {
                output.writeString(4, lineName);
            }
            if (lineInfo != null) {
                output.writeMessage(5, lineInfo);
            }
            if (lineIndex != 0) {
                output.writeUInt32(6, lineIndex);
            }
            super.writeTo(output);
        }
    }

    /**
     * CDN播放信息上报回包
     */
    public static final class ChannelCdnPlayInfoReportResponse extends MessageNano {
        /**
         * The payloadTag here is 10. resultCode and header are the only wire fields.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 10;
        public static final int defaultTag = 0;

        /**
         * header sits at field 100. Its tag, 802 (100 << 3 | 2), needs two varint bytes, so a
         * present header costs at least three bytes: two for the tag and at least one for the
         * length.
         */
        public StreamCommon.CommonExtInfo header; // 100
        public int resultCode; // 1

        private static volatile ChannelCdnPlayInfoReportResponse[] cachedArray;

        public static ChannelCdnPlayInfoReportResponse[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelCdnPlayInfoReportResponse[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelCdnPlayInfoReportResponse() {
            reset();
        }

        /**
         * A resultCode of 0 is not written, so a receiver can't tell an explicit zero from a
         * missing code. Both parse back as 0.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public ChannelCdnPlayInfoReportResponse reset() {
            header = null;
            resultCode = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Only resultCode (tag 8) and header (tag 802) are recognised. Any other tag goes through
         * parseUnknownField and is skipped.
         */
        @Override
        public ChannelCdnPlayInfoReportResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resultCode = input.readUInt32();
                        break;
                    }
                    // The switch matches the decoded tag 802 for field 100. A header that arrives
                    // more than once is merged into the first instance, not replaced.
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelCdnPlayInfoReportResponse";
            }
            return dataStr;
        }

        /**
         * header is declared before resultCode, but it is written after it, because field 100
         * comes after field 1 in ascending field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * CDN播放信息上报请求
     */
    public static final class ChannelCdnPlayInfoReportRequest extends MessageNano {
        /**
         * The payloadTag here is 9. It sits next to the payloadTag 10 used by
         * ChannelCdnPlayInfoReportResponse.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 9;
        public static final int defaultTag = 0;

        /**
         * Fields 1 to 15 each fit a one-byte tag because their tags stay below 128. The header at
         * field 100 needs two bytes.
         */
        public StreamCommon.CommonExtInfo header; // 100
        public int appId; // 1
        /**
         * uid is an int sent as uint32, unlike the long uids sent as uint64 in ChannelStreamInfo
         * and StreamNotifyShortMessage, so this message carries at most 32 bits of a uid.
         */
        public int uid; // 2
        public int sdkVersion; // 3
        public int platform; // 4
        public int netType; // 5
        public int clientType; // 6
        public String deviceId; // 7
        public int cdnType; // 8
        public String streamUrl; // 9
        public int playTime; // 10
        public int bufferTime; // 11
        public String errorMsg; // 12
        public int frameCount; // 13
        public int dropFrames; // 14
        public int bitrate; // 15

        private static volatile ChannelCdnPlayInfoReportRequest[] cachedArray;

        public static ChannelCdnPlayInfoReportRequest[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelCdnPlayInfoReportRequest[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelCdnPlayInfoReportRequest() {
            reset();
        }

        /**
         * Runs fifteen default tests plus the header null test. The string fields must be
         * non-null, and reset() makes sure of that. Example: appId = 1 costs 1 + 1 = 2 bytes, and
         * a 20-character ASCII streamUrl costs 1 + 1 + 20 = 22, for 24 bytes in total.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, appId);
            }
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, uid);
            }
            if (sdkVersion != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, sdkVersion);
            }
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, platform);
            }
            if (netType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, netType);
            }
            if (clientType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, clientType);
            }
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, deviceId);
            }
            if (cdnType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(8, cdnType);
            }
            if (!streamUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, streamUrl);
            }
            if (playTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(10, playTime);
            }
            if (bufferTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(11, bufferTime);
            }
            if (!errorMsg.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, errorMsg);
            }
            if (frameCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(13, frameCount);
            }
            if (dropFrames != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, dropFrames);
            }
            if (bitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, bitrate);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        /**
         * Clears the header along with every scalar. A reused request therefore needs a new header
         * assigned before it is sent again, or field 100 will be missing.
         */
        public ChannelCdnPlayInfoReportRequest reset() {
            header = null;
            appId = 0;
            uid = 0;
            sdkVersion = 0;
            platform = 0;
            netType = 0;
            clientType = 0;
            deviceId = "";
            cdnType = 0;
            streamUrl = "";
            playTime = 0;
            bufferTime = 0;
            errorMsg = "";
            frameCount = 0;
            dropFrames = 0;
            bitrate = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * The varint tags here are 8 times the field number (8, 16, 24 and so on up to 120). The
         * string tags are 8 times the field number plus 2: 58 for field 7, 74 for field 9 and 98
         * for field 12.
         */
        @Override
        public ChannelCdnPlayInfoReportRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        appId = input.readUInt32();
                        break;
                    }
                    case 16: {
                        uid = input.readUInt32();
                        break;
                    }
                    case 24: {
                        sdkVersion = input.readUInt32();
                        break;
                    }
                    case 32: {
                        platform = input.readUInt32();
                        break;
                    }
                    case 40: {
                        netType = input.readUInt32();
                        break;
                    }
                    case 48: {
                        clientType = input.readUInt32();
                        break;
                    }
                    // Tag 58 is 7 << 3 | 2, so deviceId arrives length-delimited. Its neighbours,
                    // 48 and 64, are varints for fields 6 and 8.
                    case 58: {
                        deviceId = input.readString();
                        break;
                    }
                    case 64: {
                        cdnType = input.readUInt32();
                        break;
                    }
                    case 74: {
                        streamUrl = input.readString();
                        break;
                    }
                    case 80: {
                        playTime = input.readUInt32();
                        break;
                    }
                    case 88: {
                        bufferTime = input.readUInt32();
                        break;
                    }
                    case 98: {
                        errorMsg = input.readString();
                        break;
                    }
                    case 104: {
                        frameCount = input.readUInt32();
                        break;
                    }
                    case 112: {
                        dropFrames = input.readUInt32();
                        break;
                    }
                    case 120: {
                        bitrate = input.readUInt32();
                        break;
                    }
                    // The header is merged on repeat, like the other nested fields. Every other
                    // recognised field in this class is a scalar or a string, which later
                    // occurrences overwrite.
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelCdnPlayInfoReportRequest";
            }
            return dataStr;
        }

        /**
         * Writes in the same order as computeSerializedSize counts, fields 1 to 15 and then 100,
         * so the two are easy to check against each other when a field is added.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != 0) {
                output.writeUInt32(1, appId);
            }
            if (uid != 0) {
                output.writeUInt32(2, uid);
            }
            if (sdkVersion != 0) {
                output.writeUInt32(3, sdkVersion);
            }
            if (platform != 0) {
                output.writeUInt32(4, platform);
            }
            if (netType != 0) {
                output.writeUInt32(5, netType);
            }
            if (clientType != 0) {
                output.writeUInt32(6, clientType);
            }
            if (!deviceId.equals("")) {
                output.writeString(7, deviceId);
            }
            if (cdnType != 0) {
                output.writeUInt32(8, cdnType);
            }
            if (!streamUrl.equals("")) {
                output.writeString(9, streamUrl);
            }
            if (playTime != 0) {
                output.writeUInt32(10, playTime);
            }
            if (bufferTime != 0) {
                output.writeUInt32(11, bufferTime);
            }
            if (!errorMsg.equals("")) {
                output.writeString(12, errorMsg);
            }
            if (frameCount != 0) {
                output.writeUInt32(13, frameCount);
            }
            if (dropFrames != 0) {
                output.writeUInt32(14, dropFrames);
            }
            if (bitrate != 0) {
                output.writeUInt32(15, bitrate);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * 档位线路信息查询回包
     */
    public static final class ChannelGearLineInfoQueryResponse extends MessageNano {
        /**
         * The payloadTag here is 8, one above that of ChannelGearLineInfoQueryRequest, which this
         * response's fields mirror in part through streamKeyInfo.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 8;
        public static final int defaultTag = 0;

        public StreamCommon.CommonExtInfo header; // 100
        public int resultCode; // 1
        public String gearName; // 2
        /**
         * avpInfo and streamKeyInfo are nested messages at fields 3 and 4. null means not sent,
         * and mergeFrom creates each one the first time its tag appears.
         */
        public AvpInfoRes avpInfo; // 3
        public GearStreamKeyInfo streamKeyInfo; // 4

        private static volatile ChannelGearLineInfoQueryResponse[] cachedArray;

        public static ChannelGearLineInfoQueryResponse[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelGearLineInfoQueryResponse[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelGearLineInfoQueryResponse() {
            reset();
        }

        /**
         * Each nested message costs its tag, a varint length and its own size. A GearStreamKeyInfo
         * with every string empty and both times zero adds 1 + 1 + 0 = 2 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
            }
            if (!gearName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, gearName);
            }
            if (avpInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, avpInfo);
            }
            if (streamKeyInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, streamKeyInfo);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public ChannelGearLineInfoQueryResponse reset() {
            header = null;
            resultCode = 0;
            gearName = "";
            avpInfo = null;
            streamKeyInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Tag 26 is field 3 and tag 34 is field 4, both length-delimited. Tag 18 carries gearName
         * as a plain string.
         */
        @Override
        public ChannelGearLineInfoQueryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 18: {
                        gearName = input.readString();
                        break;
                    }
                    // avpInfo is created once and then merged into. Map entries from several
                    // occurrences of field 3 accumulate, and a later entry with an equal key
                    // replaces the earlier one.
                    case 26: {
                        if (avpInfo == null) {
                            avpInfo = new AvpInfoRes();
                        }
                        input.readMessage(avpInfo);
                        break;
                    }
                    case 34: {
                        if (streamKeyInfo == null) {
                            streamKeyInfo = new GearStreamKeyInfo();
                        }
                        input.readMessage(streamKeyInfo);
                        break;
                    }
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelGearLineInfoQueryResponse";
            }
            return dataStr;
        }

        /**
         * resultCode, gearName, avpInfo and streamKeyInfo are written in field order 1 to 4. The
         * header goes last at field 100.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (!gearName.equals("")) {
                output.writeString(2, gearName);
            }
            if (avpInfo != null) {
                output.writeMessage(3, avpInfo);
            }
            if (streamKeyInfo != null) {
                output.writeMessage(4, streamKeyInfo);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * 档位线路信息查询请求
     */
    public static final class ChannelGearLineInfoQueryRequest extends MessageNano {
        /**
         * The payloadTag here is 7. This request carries both a single stream key and a repeated
         * list of keys of the same type.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 7;
        public static final int defaultTag = 0;

        public StreamCommon.CommonExtInfo header; // 100
        public AvpParameter avpParam; // 1
        /**
         * streamKey (field 2) is one GearStreamKeyInfo, and streamKeys (field 3) is a repeated
         * list of the same type. They have separate tags, so entries of one never end up in the
         * other.
         */
        public GearStreamKeyInfo streamKey; // 2
        public GearStreamKeyInfo[] streamKeys; // 3

        private static volatile ChannelGearLineInfoQueryRequest[] cachedArray;

        public static ChannelGearLineInfoQueryRequest[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelGearLineInfoQueryRequest[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelGearLineInfoQueryRequest() {
            reset();
        }

        /**
         * Sizes each non-null nested message on its own, with its own tag and length, because
         * repeated messages can't be packed.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (avpParam != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, avpParam);
            }
            if (streamKey != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, streamKey);
            }
            // Null entries inside streamKeys are skipped, so the number of entries written can be
            // smaller than streamKeys.length. writeTo skips exactly the same entries, so the size
            // still matches the bytes.
            if (streamKeys != null && streamKeys.length > 0) {
                for (int i = 0; i < streamKeys.length; i++) {
                    GearStreamKeyInfo element = streamKeys[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(3, element);
                    }
                }
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        /**
         * streamKeys is reset to the shared empty array from GearStreamKeyInfo.emptyArray(), not
         * to null. The null checks in sizing and writing therefore matter only if a caller assigns
         * null.
         */
        public ChannelGearLineInfoQueryRequest reset() {
            header = null;
            avpParam = null;
            streamKey = null;
            streamKeys = GearStreamKeyInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        /**
         * Single nested fields are merged into when they repeat. streamKeys grows by appending, so
         * a second parse without reset() keeps the earlier keys in front of the new ones.
         */
        @Override
        public ChannelGearLineInfoQueryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (avpParam == null) {
                            avpParam = new AvpParameter();
                        }
                        input.readMessage(avpParam);
                        break;
                    }
                    case 18: {
                        if (streamKey == null) {
                            streamKey = new GearStreamKeyInfo();
                        }
                        input.readMessage(streamKey);
                        break;
                    }
                    case 26: {
                        // getRepeatedFieldArrayLength counts how many field-3 records follow back
                        // to back, starting at the current one, then rewinds. That lets the array
                        // be sized once per run of records instead of once per record. The count
                        // is at least 1.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                        // Existing entries are kept. i starts at the old length, and the copy
                        // below moves them to the front of the grown array.
                        int i = streamKeys == null ? 0 : streamKeys.length;
                        GearStreamKeyInfo[] newArray = new GearStreamKeyInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(streamKeys, 0, newArray, 0, i);
                        }
                        // Reads every record of the run except the last. After each one it calls
                        // readTag to consume the next tag 26, which is known to be there because
                        // the run was counted. Example: two existing keys and three new records
                        // give length 5, so indices 2 and 3 are read here.
                        while (i < newArray.length - 1) {
                            newArray[i] = new GearStreamKeyInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last record is read without a following readTag. The tag after the
                        // run is left for the outer loop's readTag, which decides what comes next.
                        newArray[i] = new GearStreamKeyInfo();
                        input.readMessage(newArray[i]);
                        streamKeys = newArray;
                        break;
                    }
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelGearLineInfoQueryRequest";
            }
            return dataStr;
        }

        /**
         * The repeated keys go out as one field-3 record per non-null element, between streamKey
         * and the header.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (avpParam != null) {
                output.writeMessage(1, avpParam);
            }
            if (streamKey != null) {
                output.writeMessage(2, streamKey);
            }
            if (streamKeys != null && streamKeys.length > 0) {
                for (int i = 0; i < streamKeys.length; i++) {
                    GearStreamKeyInfo element = streamKeys[i];
                    if (element != null) {
                        output.writeMessage(3, element);
                    }
                }
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * 流唯一标识信息
     */
    public static final class GearStreamKeyInfo extends MessageNano {
        /**
         * The member comments skip field number 3. A field-3 record in the input has no case in
         * mergeFrom and is skipped as unknown.
         */
        public String streamName; // 1
        public String streamId; // 2
        /**
         * startTime and endTime are uint64 at fields 4 and 5. Nothing here checks that one comes
         * before the other.
         */
        public long startTime; // 4
        public long endTime; // 5
        public String cdnName; // 6
        public String lineName; // 7
        public String gearName; // 8
        public String extraInfo; // 9

        private static volatile GearStreamKeyInfo[] cachedArray;

        public static GearStreamKeyInfo[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new GearStreamKeyInfo[0];
                    }
                }
            }
            return cachedArray;
        }

        public GearStreamKeyInfo() {
            reset();
        }

        /**
         * Every member is a string or a uint64 scalar, so each test is a default check. A key with
         * only streamName = "s1" costs 1 + 1 + 2 = 4 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, streamName);
            }
            if (!streamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, streamId);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(4, startTime);
            }
            if (endTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(5, endTime);
            }
            if (!cdnName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, cdnName);
            }
            if (!lineName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, lineName);
            }
            if (!gearName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, gearName);
            }
            if (!extraInfo.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, extraInfo);
            }
            return size;
        }

        public GearStreamKeyInfo reset() {
            streamName = "";
            streamId = "";
            startTime = 0;
            endTime = 0;
            cdnName = "";
            lineName = "";
            gearName = "";
            extraInfo = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 10 and 18 are strings at fields 1 and 2, 32 and 40 are the uint64 times at fields 4
         * and 5, and 50 to 74 are the strings at fields 6 to 9.
         */
        @Override
        public GearStreamKeyInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        streamName = input.readString();
                        break;
                    }
                    case 18: {
                        streamId = input.readString();
                        break;
                    }
                    // Tag 32 is field 4 as a varint (4 << 3). No case reads field 3, whose varint
                    // tag would be 24 and whose length-delimited tag would be 26.
                    case 32: {
                        startTime = input.readUInt64();
                        break;
                    }
                    case 40: {
                        endTime = input.readUInt64();
                        break;
                    }
                    case 50: {
                        cdnName = input.readString();
                        break;
                    }
                    case 58: {
                        lineName = input.readString();
                        break;
                    }
                    case 66: {
                        gearName = input.readString();
                        break;
                    }
                    case 74: {
                        extraInfo = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "GearStreamKeyInfo";
            }
            return dataStr;
        }

        /**
         * The fields are written in ascending order, 1, 2, 4, 5, 6, 7, 8, 9, which matches the gap
         * in the numbering.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!streamName.equals("")) {
                output.writeString(1, streamName);
            }
            if (!streamId.equals("")) {
                output.writeString(2, streamId);
            }
            if (startTime != 0) {
                output.writeUInt64(4, startTime);
            }
            if (endTime != 0) {
                output.writeUInt64(5, endTime);
            }
            if (!cdnName.equals("")) {
                output.writeString(6, cdnName);
            }
            if (!lineName.equals("")) {
                output.writeString(7, lineName);
            }
            if (!gearName.equals("")) {
                output.writeString(8, gearName);
            }
            if (!extraInfo.equals("")) {
                output.writeString(9, extraInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds a single map from string keys to LineAddressInfoList values at field 1. null means no
     * map. A non-null map with no entries writes no entry records.
     */
    public static final class AvpInfoResMulti extends MessageNano {
        public Map<String, LineAddressInfoList> infoMap; // 1

        private static volatile AvpInfoResMulti[] cachedArray;

        public static AvpInfoResMulti[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new AvpInfoResMulti[0];
                    }
                }
            }
            return cachedArray;
        }

        public AvpInfoResMulti() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (infoMap != null) {
                // 9 and 11 are the library's type codes for a string key and a message value. Each
                // entry is sized as its own length-delimited field-1 record, with the key inside
                // at field 1 and the value at field 2.
                size += InternalNano.computeMapFieldSize(infoMap, 1, 9, 11);
            }
            return size;
        }

        public AvpInfoResMulti reset() {
            infoMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public AvpInfoResMulti mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once per parse. It decides which Map implementation is
            // created the first time an entry arrives while infoMap is null.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // Each tag-10 record is one map entry: the inner tag 10 is its string key
                        // and the inner tag 18 is its message value. A new LineAddressInfoList is
                        // built for every entry, so no two values share one object. The returned
                        // map is stored back, which covers the case where mergeMapEntry had to
                        // create it.
                        infoMap = InternalNano.mergeMapEntry(input, infoMap, factory, 9, 11, new LineAddressInfoList(), 10, 18);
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
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "AvpInfoResMulti";
            }
            return dataStr;
        }

        /**
         * The entries go out in whatever order the map iterates, so two equal maps can serialize
         * to different bytes unless the map's own order is fixed.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (infoMap != null) {
                InternalNano.serializeMapField(output, infoMap, 1, 9, 11);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds two maps with string keys. lineInfoMap at field 1 maps to single LineAddressInfo
     * values, and listMap at field 2 maps to LineInfoList values. Each map stays null until a
     * caller sets it or mergeFrom reads an entry for it.
     */
    public static final class AvpInfoRes extends MessageNano {
        public Map<String, LineAddressInfo> lineInfoMap; // 1
        public Map<String, LineInfoList> listMap; // 2

        private static volatile AvpInfoRes[] cachedArray;

        public static AvpInfoRes[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new AvpInfoRes[0];
                    }
                }
            }
            return cachedArray;
        }

        public AvpInfoRes() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Both maps use the same string-key, message-value type codes (9 and 11) and differ
            // only by field number. Swapping the field numbers would swap which map the entries
            // land in.
            if (lineInfoMap != null) {
                size += InternalNano.computeMapFieldSize(lineInfoMap, 1, 9, 11);
            }
            if (listMap != null) {
                size += InternalNano.computeMapFieldSize(listMap, 2, 9, 11);
            }
            return size;
        }

        public AvpInfoRes reset() {
            lineInfoMap = null;
            listMap = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Tag 10 is field 1 (lineInfoMap) and tag 18 is field 2 (listMap). Each record adds one
         * entry through mergeMapEntry, with inner tags 10 and 18 for the key and the value.
         */
        @Override
        public AvpInfoRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // A fresh LineAddressInfo is built per entry, as the value of that entry.
                        lineInfoMap = InternalNano.mergeMapEntry(input, lineInfoMap, factory, 9, 11, new LineAddressInfo(), 10, 18);
                        break;
                    }
                    case 18: {
                        // A fresh LineInfoList is built per entry, so the lists under different
                        // keys stay separate objects.
                        listMap = InternalNano.mergeMapEntry(input, listMap, factory, 9, 11, new LineInfoList(), 10, 18);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "AvpInfoRes";
            }
            return dataStr;
        }

        /**
         * lineInfoMap is written before listMap, in field order. An empty non-null map contributes
         * no records.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (lineInfoMap != null) {
                InternalNano.serializeMapField(output, lineInfoMap, 1, 9, 11);
            }
            if (listMap != null) {
                InternalNano.serializeMapField(output, listMap, 2, 9, 11);
            }
            super.writeTo(output);
        }
    }

    /**
     * Wraps a repeated LineInfo at field 1. It is both a map value in AvpInfoRes and a field of
     * StreamInfo2, so changing it affects both.
     */
    public static final class LineInfoList extends MessageNano {
        public LineInfo[] lineInfos; // 1

        private static volatile LineInfoList[] cachedArray;

        public static LineInfoList[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new LineInfoList[0];
                    }
                }
            }
            return cachedArray;
        }

        public LineInfoList() {
            reset();
        }

        /**
         * Only non-null elements are sized. Each one costs tag 10, a varint length and its body.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (lineInfos != null && lineInfos.length > 0) {
                for (int i = 0; i < lineInfos.length; i++) {
                    LineInfo element = lineInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        /**
         * Resets to the shared empty LineInfo array, so a new list serializes to zero bytes and
         * needs no allocation.
         */
        public LineInfoList reset() {
            lineInfos = LineInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public LineInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the run of back-to-back tag-10 records. Example: lineInfos
                        // already holds 2 entries and 3 records follow, so the new array has 5
                        // slots. Indices 2 and 3 are each read and followed by readTag, and index
                        // 4 is read last, leaving the next tag to the outer loop.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = lineInfos == null ? 0 : lineInfos.length;
                        LineInfo[] newArray = new LineInfo[i + arrayLength];
                        // When lineInfos is empty, i is 0 and the copy is skipped. A null
                        // lineInfos, possible only if a caller assigned it, is treated the same
                        // way.
                        if (i != 0) {
                            System.arraycopy(lineInfos, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new LineInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new LineInfo();
                        input.readMessage(newArray[i]);
                        lineInfos = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "LineInfoList";
            }
            return dataStr;
        }

        /**
         * Each non-null element is written as its own field-1 record, matching the count made in
         * computeSerializedSize.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (lineInfos != null && lineInfos.length > 0) {
                for (int i = 0; i < lineInfos.length; i++) {
                    LineInfo element = lineInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Carries a bitrate range and a line name and type. All four are plain fields at 1 to 4, and
     * nothing here checks that minBitrate is no greater than maxBitrate.
     */
    public static final class LineInfo extends MessageNano {
        public int minBitrate; // 1
        public int maxBitrate; // 2
        public String lineName; // 3
        public int lineType; // 4

        private static volatile LineInfo[] cachedArray;

        public static LineInfo[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new LineInfo[0];
                    }
                }
            }
            return cachedArray;
        }

        public LineInfo() {
            reset();
        }

        /**
         * Example: minBitrate 800 costs tag 1 + two varint bytes = 3, maxBitrate 1500 costs 3,
         * lineName "hd" costs 1 + 1 + 2 = 4, and lineType 0 is left out, so the total is 10.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (minBitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, minBitrate);
            }
            if (maxBitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, maxBitrate);
            }
            if (!lineName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, lineName);
            }
            if (lineType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, lineType);
            }
            return size;
        }

        public LineInfo reset() {
            minBitrate = 0;
            maxBitrate = 0;
            lineName = "";
            lineType = 0;
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 8, 16 and 32 are varints for fields 1, 2 and 4, and tag 26 is the field-3 string.
         */
        @Override
        public LineInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        minBitrate = input.readUInt32();
                        break;
                    }
                    case 16: {
                        maxBitrate = input.readUInt32();
                        break;
                    }
                    case 26: {
                        lineName = input.readString();
                        break;
                    }
                    case 32: {
                        lineType = input.readUInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "LineInfo";
            }
            return dataStr;
        }

        /**
         * Writes fields 1 to 4 in order, leaving out zeros and the empty lineName.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (minBitrate != 0) {
                output.writeUInt32(1, minBitrate);
            }
            if (maxBitrate != 0) {
                output.writeUInt32(2, maxBitrate);
            }
            if (!lineName.equals("")) {
                output.writeString(3, lineName);
            }
            if (lineType != 0) {
                output.writeUInt32(4, lineType);
            }
            super.writeTo(output);
        }
    }

    /**
     * Wraps a repeated LineAddressInfo at field 1, and is used as the map value type in
     * AvpInfoResMulti.
     */
    public static final class LineAddressInfoList extends MessageNano {
        public LineAddressInfo[] addressInfos; // 1

        private static volatile LineAddressInfoList[] cachedArray;

        public static LineAddressInfoList[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new LineAddressInfoList[0];
                    }
                }
            }
            return cachedArray;
        }

        public LineAddressInfoList() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null entries are skipped in both sizing and writing, so a list holding only nulls
            // serializes to nothing.
            if (addressInfos != null && addressInfos.length > 0) {
                for (int i = 0; i < addressInfos.length; i++) {
                    LineAddressInfo element = addressInfos[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public LineAddressInfoList reset() {
            // Points at the shared empty array from LineAddressInfo.emptyArray(). Callers replace
            // the array rather than fill it, since a zero-length array holds nothing.
            addressInfos = LineAddressInfo.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public LineAddressInfoList mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // The same batched read as in LineInfoList. The run of consecutive tag-10
                        // records is counted, then read into a new array that keeps the existing
                        // entries in front.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = addressInfos == null ? 0 : addressInfos.length;
                        LineAddressInfo[] newArray = new LineAddressInfo[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(addressInfos, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new LineAddressInfo();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        // The last record of the run is read without a following readTag, so the
                        // outer loop sees the tag that follows the run.
                        newArray[i] = new LineAddressInfo();
                        input.readMessage(newArray[i]);
                        addressInfos = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "LineAddressInfoList";
            }
            return dataStr;
        }

        /**
         * Writes every non-null entry as its own field-1 record.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (addressInfos != null && addressInfos.length > 0) {
                for (int i = 0; i < addressInfos.length; i++) {
                    LineAddressInfo element = addressInfos[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Describes one address entry: index, ip, port and url as scalars, plus a nested
     * CdnStreamUrlInfo. Each is left out when it holds its default.
     */
    public static final class LineAddressInfo extends MessageNano {
        public int lineIndex; // 1
        public String ip; // 2
        public CdnStreamUrlInfo cdnInfo; // 3
        /**
         * port is sent as uint32 in field 4 (tag 32). Any int value is accepted, including ones
         * above 65535.
         */
        public int port; // 4
        public String url; // 5

        private static volatile LineAddressInfo[] cachedArray;

        public static LineAddressInfo[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new LineAddressInfo[0];
                    }
                }
            }
            return cachedArray;
        }

        public LineAddressInfo() {
            reset();
        }

        /**
         * cdnInfo is the one nested field. When present it costs its tag, a varint length and its
         * body, even if that body is empty.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (lineIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, lineIndex);
            }
            if (!ip.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, ip);
            }
            if (cdnInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, cdnInfo);
            }
            if (port != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, port);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, url);
            }
            return size;
        }

        public LineAddressInfo reset() {
            lineIndex = 0;
            ip = "";
            cdnInfo = null;
            port = 0;
            url = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 8 and 32 are the varints for fields 1 and 4, 18 and 42 are the strings for fields 2
         * and 5, and 26 is the nested cdnInfo at field 3.
         */
        @Override
        public LineAddressInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        lineIndex = input.readUInt32();
                        break;
                    }
                    case 18: {
                        ip = input.readString();
                        break;
                    }
                    // cdnInfo is created on first sight and merged into after that. A second
                    // field-3 record only overwrites the fields it actually carries.
                    case 26: {
                        if (cdnInfo == null) {
                            cdnInfo = new CdnStreamUrlInfo();
                        }
                        input.readMessage(cdnInfo);
                        break;
                    }
                    case 32: {
                        port = input.readUInt32();
                        break;
                    }
                    case 42: {
                        url = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "LineAddressInfo";
            }
            return dataStr;
        }

        /**
         * Writes fields 1 to 5 in ascending order, the nested cdnInfo third.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (lineIndex != 0) {
                output.writeUInt32(1, lineIndex);
            }
            if (!ip.equals("")) {
                output.writeString(2, ip);
            }
            if (cdnInfo != null) {
                output.writeMessage(3, cdnInfo);
            }
            if (port != 0) {
                output.writeUInt32(4, port);
            }
            if (!url.equals("")) {
                output.writeString(5, url);
            }
            super.writeTo(output);
        }
    }

    /**
     * Fields 1 to 8 use uint32 or string, fields 9 to 13 are int32, and fields 14 and 15 are
     * strings. The switch lists its cases out of field order, which has no effect because a switch
     * dispatches on the value.
     */
    public static final class CdnStreamUrlInfo extends MessageNano {
        public int cdnType; // 1
        public int ipType; // 2
        public int protocol; // 3
        public String urlPath; // 4
        public int bitrate; // 5
        public int resolution; // 6
        public String host; // 7
        public String streamUrl; // 8
        public int urlId; // 9
        public int urlType; // 10
        public int isP2p; // 11
        public int isQuic; // 12
        public int providerId; // 13
        public String reportJson; // 14
        public String extendJson; // 15

        private static volatile CdnStreamUrlInfo[] cachedArray;

        public static CdnStreamUrlInfo[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new CdnStreamUrlInfo[0];
                    }
                }
            }
            return cachedArray;
        }

        public CdnStreamUrlInfo() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // The first six scalars use uint32 sizing, where a negative int costs five varint
            // bytes. The int32 fields further down cost ten bytes for a negative value.
            if (cdnType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, cdnType);
            }
            if (ipType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, ipType);
            }
            if (protocol != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, protocol);
            }
            if (!urlPath.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, urlPath);
            }
            if (bitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, bitrate);
            }
            if (resolution != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(6, resolution);
            }
            if (!host.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, host);
            }
            if (!streamUrl.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, streamUrl);
            }
            if (urlId != 0) {
                // Fields 9 to 13 use int32, so a negative value is sign-extended to ten bytes. For
                // example, urlId = -1 costs 1 + 10 = 11 bytes, where the uint32 fields above would
                // take 1 + 5 = 6.
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(9, urlId);
            }
            if (urlType != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(10, urlType);
            }
            if (isP2p != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(11, isP2p);
            }
            if (isQuic != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(12, isQuic);
            }
            if (providerId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(13, providerId);
            }
            if (!reportJson.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(14, reportJson);
            }
            if (!extendJson.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(15, extendJson);
            }
            return size;
        }

        public CdnStreamUrlInfo reset() {
            cdnType = 0;
            ipType = 0;
            protocol = 0;
            urlPath = "";
            bitrate = 0;
            resolution = 0;
            host = "";
            streamUrl = "";
            urlId = 0;
            urlType = 0;
            isP2p = 0;
            isQuic = 0;
            providerId = 0;
            reportJson = "";
            extendJson = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public CdnStreamUrlInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 72 is field 9 (9 << 3), and tags 80 to 104 follow in steps of 8 for
                    // fields 10 to 13, all read as int32.
                    case 72: {
                        urlId = input.readInt32();
                        break;
                    }
                    case 80: {
                        urlType = input.readInt32();
                        break;
                    }
                    case 88: {
                        isP2p = input.readInt32();
                        break;
                    }
                    case 96: {
                        isQuic = input.readInt32();
                        break;
                    }
                    case 104: {
                        providerId = input.readInt32();
                        break;
                    }
                    // Tag 114 is field 14 (14 << 3 | 2) and tag 122 is field 15. Both are strings,
                    // read whole with no check of their content.
                    case 114: {
                        reportJson = input.readString();
                        break;
                    }
                    case 122: {
                        extendJson = input.readString();
                        break;
                    }
                    // The default branch sits in the middle of the switch, but it still catches
                    // only tags that no case lists, so the cases after it are reached as usual.
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        cdnType = input.readUInt32();
                        break;
                    }
                    case 16: {
                        ipType = input.readUInt32();
                        break;
                    }
                    case 24: {
                        protocol = input.readUInt32();
                        break;
                    }
                    case 34: {
                        urlPath = input.readString();
                        break;
                    }
                    case 40: {
                        bitrate = input.readUInt32();
                        break;
                    }
                    case 48: {
                        resolution = input.readUInt32();
                        break;
                    }
                    case 58: {
                        host = input.readString();
                        break;
                    }
                    case 66: {
                        streamUrl = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "CDNStreamUrlInfo";
            }
            return dataStr;
        }

        /**
         * Writes fields 1 to 15 strictly in ascending order, even though mergeFrom lists them out
         * of order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (cdnType != 0) {
                output.writeUInt32(1, cdnType);
            }
            if (ipType != 0) {
                output.writeUInt32(2, ipType);
            }
            if (protocol != 0) {
                output.writeUInt32(3, protocol);
            }
            if (!urlPath.equals("")) {
                output.writeString(4, urlPath);
            }
            if (bitrate != 0) {
                output.writeUInt32(5, bitrate);
            }
            if (resolution != 0) {
                output.writeUInt32(6, resolution);
            }
            if (!host.equals("")) {
                output.writeString(7, host);
            }
            if (!streamUrl.equals("")) {
                output.writeString(8, streamUrl);
            }
            if (urlId != 0) {
                output.writeInt32(9, urlId);
            }
            if (urlType != 0) {
                output.writeInt32(10, urlType);
            }
            if (isP2p != 0) {
                output.writeInt32(11, isP2p);
            }
            if (isQuic != 0) {
                output.writeInt32(12, isQuic);
            }
            if (providerId != 0) {
                output.writeInt32(13, providerId);
            }
            if (!reportJson.equals("")) {
                output.writeString(14, reportJson);
            }
            if (!extendJson.equals("")) {
                output.writeString(15, extendJson);
            }
            super.writeTo(output);
        }
    }

    /**
     * Has no serviceId or payloadTag, only defaultTag 0 and successTag 1. It travels nested in
     * ChannelStreamsQueryResponse at field 12.
     */
    public static final class GetAvAttrResponse extends MessageNano {
        public static final int defaultTag = 0;
        public static final int successTag = 1;

        public int resultCode; // 1
        public String attrValue; // 2

        private static volatile GetAvAttrResponse[] cachedArray;

        public static GetAvAttrResponse[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new GetAvAttrResponse[0];
                    }
                }
            }
            return cachedArray;
        }

        public GetAvAttrResponse() {
            reset();
        }

        /**
         * Example: resultCode 1 costs 2 bytes, and attrValue "on" costs 1 + 1 + 2 = 4, so the
         * total is 6.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
            }
            if (!attrValue.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, attrValue);
            }
            return size;
        }

        public GetAvAttrResponse reset() {
            resultCode = 0;
            attrValue = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tag 8 is resultCode as a varint and tag 18 is attrValue as a string. Anything else is
         * skipped.
         */
        @Override
        public GetAvAttrResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 18: {
                        attrValue = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "GetAvAttrResponse";
            }
            return dataStr;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (!attrValue.equals("")) {
                output.writeString(2, attrValue);
            }
            super.writeTo(output);
        }
    }

    /**
     * The request side of GetAvAttrResponse, sent nested in ChannelStreamsQueryRequest at field 9.
     * It has a numeric attrType and a string attrName.
     */
    public static final class GetAvAttrRequest extends MessageNano {
        public int attrType; // 1
        public String attrName; // 2

        private static volatile GetAvAttrRequest[] cachedArray;

        public static GetAvAttrRequest[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new GetAvAttrRequest[0];
                    }
                }
            }
            return cachedArray;
        }

        public GetAvAttrRequest() {
            reset();
        }

        /**
         * Example: attrType 2 costs 1 + 1 = 2 bytes, and attrName "abc" costs 1 + 1 + 3 = 5, so
         * the total is 7.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (attrType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, attrType);
            }
            if (!attrName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, attrName);
            }
            return size;
        }

        public GetAvAttrRequest reset() {
            attrType = 0;
            attrName = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 8 and 18 map to fields 1 and 2. A repeated attrName keeps only the last value.
         */
        @Override
        public GetAvAttrRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        attrType = input.readUInt32();
                        break;
                    }
                    case 18: {
                        attrName = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "GetAvAttrRequest";
            }
            return dataStr;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (attrType != 0) {
                output.writeUInt32(1, attrType);
            }
            if (!attrName.equals("")) {
                output.writeString(2, attrName);
            }
            super.writeTo(output);
        }
    }

    /**
     * 频道流信息更新回包
     */
    public static final class ChannelStreamsUpdateResponse extends MessageNano {
        /**
         * The payloadTag here is 6. The wire fields are resultCode 1, streamInfo 8, streamsVersion
         * 9 and header 100, with no fields 2 to 7.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 6;
        public static final int defaultTag = 0;

        public StreamCommon.CommonExtInfo header; // 100
        public int resultCode; // 1
        /**
         * streamInfo is a ChannelStreamInfo, the same type that ChannelStreamsQueryResponse
         * carries at the same field number 8.
         */
        public ChannelStreamInfo streamInfo; // 8
        /**
         * streamsVersion is a string here, while ChannelStreamsUpdateRequest carries streamVersion
         * as a uint64.
         */
        public String streamsVersion; // 9

        private static volatile ChannelStreamsUpdateResponse[] cachedArray;

        public static ChannelStreamsUpdateResponse[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelStreamsUpdateResponse[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelStreamsUpdateResponse() {
            reset();
        }

        /**
         * Counts resultCode, the nested streamInfo, the version string and then the header, the
         * same set writeTo emits.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
            }
            if (streamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, streamInfo);
            }
            if (!streamsVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, streamsVersion);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public ChannelStreamsUpdateResponse reset() {
            header = null;
            resultCode = 0;
            streamInfo = null;
            streamsVersion = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tag 66 is field 8 (8 << 3 | 2) for streamInfo, and tag 74 is field 9 for streamsVersion.
         */
        @Override
        public ChannelStreamsUpdateResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resultCode = input.readUInt32();
                        break;
                    }
                    // streamInfo is merged on repeat. Its streams array grows by appending, so a
                    // second field-8 record adds streams instead of replacing them.
                    case 66: {
                        if (streamInfo == null) {
                            streamInfo = new ChannelStreamInfo();
                        }
                        input.readMessage(streamInfo);
                        break;
                    }
                    case 74: {
                        streamsVersion = input.readString();
                        break;
                    }
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelStreamsUpdateResponse";
            }
            return dataStr;
        }

        /**
         * Writes fields 1, 8, 9 and then 100, skipping every default.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (streamInfo != null) {
                output.writeMessage(8, streamInfo);
            }
            if (!streamsVersion.equals("")) {
                output.writeString(9, streamsVersion);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * 频道流信息更新请求
     */
    public static final class ChannelStreamsUpdateRequest extends MessageNano {
        /**
         * The payloadTag here is 5. The wire fields are channelId 7, streamVersion 8, clientAttr 9
         * and header 100.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 5;
        public static final int defaultTag = 0;

        public StreamCommon.CommonExtInfo header; // 100
        /**
         * channelId and streamVersion are longs sent as uint64, so either can carry the full 64
         * bits.
         */
        public long channelId; // 7
        public long streamVersion; // 8
        public ClientAttribute clientAttr; // 9

        private static volatile ChannelStreamsUpdateRequest[] cachedArray;

        public static ChannelStreamsUpdateRequest[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelStreamsUpdateRequest[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelStreamsUpdateRequest() {
            reset();
        }

        /**
         * Example: channelId 1000000 needs 20 bits, which is three varint bytes, plus one tag
         * byte, so 4. streamVersion 0 is left out, and clientAttr null adds nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channelId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(7, channelId);
            }
            if (streamVersion != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(8, streamVersion);
            }
            if (clientAttr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, clientAttr);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public ChannelStreamsUpdateRequest reset() {
            header = null;
            channelId = 0;
            streamVersion = 0;
            clientAttr = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 56 and 64 are fields 7 and 8 as varints, and tag 74 is the nested clientAttr at
         * field 9.
         */
        @Override
        public ChannelStreamsUpdateRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 56: {
                        channelId = input.readUInt64();
                        break;
                    }
                    case 64: {
                        streamVersion = input.readUInt64();
                        break;
                    }
                    case 74: {
                        // clientAttr is created once and merged into. A second field-9 record
                        // changes only the attributes it carries, and its extraMap entries are
                        // added to those already there.
                        if (clientAttr == null) {
                            clientAttr = new ClientAttribute();
                        }
                        input.readMessage(clientAttr);
                        break;
                    }
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelStreamsUpdateRequest";
            }
            return dataStr;
        }

        /**
         * The header goes last, as in every class here that has field 100.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channelId != 0) {
                output.writeUInt64(7, channelId);
            }
            if (streamVersion != 0) {
                output.writeUInt64(8, streamVersion);
            }
            if (clientAttr != null) {
                output.writeMessage(9, clientAttr);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * 频道流信息查询回包
     */
    public static final class ChannelStreamsQueryResponse extends MessageNano {
        /**
         * The payloadTag here is 4. The response carries eight payload fields (1 and 8 to 14) plus
         * the header at 100.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 4;
        public static final int defaultTag = 0;

        /**
         * Each nested field here is null until it is set or parsed, and only non-null ones are
         * sized or written.
         */
        public StreamCommon.CommonExtInfo header; // 100
        public int resultCode; // 1
        public ChannelStreamInfo streamInfo; // 8
        public ClientCapacity clientCapacity; // 9
        public AvpPayload payload; // 10
        /**
         * queryToken and nextToken are both plain strings at fields 11 and 13. An empty value for
         * either is not written.
         */
        public String queryToken; // 11
        public GetAvAttrResponse attrResponse; // 12
        public String nextToken; // 13
        public AvpInfoRes avpInfo; // 14

        private static volatile ChannelStreamsQueryResponse[] cachedArray;

        public static ChannelStreamsQueryResponse[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelStreamsQueryResponse[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelStreamsQueryResponse() {
            reset();
        }

        /**
         * Adds up each nested message as tag, length and body. Fields 8 to 14 all fit a one-byte
         * tag, and only the header needs two.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, resultCode);
            }
            if (streamInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, streamInfo);
            }
            if (clientCapacity != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, clientCapacity);
            }
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(10, payload);
            }
            if (!queryToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, queryToken);
            }
            if (attrResponse != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(12, attrResponse);
            }
            if (!nextToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, nextToken);
            }
            if (avpInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(14, avpInfo);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public ChannelStreamsQueryResponse reset() {
            header = null;
            resultCode = 0;
            streamInfo = null;
            clientCapacity = null;
            payload = null;
            queryToken = "";
            attrResponse = null;
            nextToken = "";
            avpInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 66, 74, 82, 98 and 114 are the nested messages at fields 8, 9, 10, 12 and 14. Tags
         * 90 and 106 are the token strings at fields 11 and 13.
         */
        @Override
        public ChannelStreamsQueryResponse mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        resultCode = input.readUInt32();
                        break;
                    }
                    case 66: {
                        if (streamInfo == null) {
                            streamInfo = new ChannelStreamInfo();
                        }
                        input.readMessage(streamInfo);
                        break;
                    }
                    case 74: {
                        if (clientCapacity == null) {
                            clientCapacity = new ClientCapacity();
                        }
                        input.readMessage(clientCapacity);
                        break;
                    }
                    // payload is an AvpPayload. Merging into it overwrites data and flags but
                    // appends to its tags array.
                    case 82: {
                        if (payload == null) {
                            payload = new AvpPayload();
                        }
                        input.readMessage(payload);
                        break;
                    }
                    case 90: {
                        queryToken = input.readString();
                        break;
                    }
                    case 98: {
                        if (attrResponse == null) {
                            attrResponse = new GetAvAttrResponse();
                        }
                        input.readMessage(attrResponse);
                        break;
                    }
                    case 106: {
                        nextToken = input.readString();
                        break;
                    }
                    // avpInfo is created on first sight, and further field-14 records add entries
                    // to its maps.
                    case 114: {
                        if (avpInfo == null) {
                            avpInfo = new AvpInfoRes();
                        }
                        input.readMessage(avpInfo);
                        break;
                    }
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelStreamsQueryResponse";
            }
            return dataStr;
        }

        /**
         * Writes fields 1 and 8 to 14 in order, then the header.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeUInt32(1, resultCode);
            }
            if (streamInfo != null) {
                output.writeMessage(8, streamInfo);
            }
            if (clientCapacity != null) {
                output.writeMessage(9, clientCapacity);
            }
            if (payload != null) {
                output.writeMessage(10, payload);
            }
            if (!queryToken.equals("")) {
                output.writeString(11, queryToken);
            }
            if (attrResponse != null) {
                output.writeMessage(12, attrResponse);
            }
            if (!nextToken.equals("")) {
                output.writeString(13, nextToken);
            }
            if (avpInfo != null) {
                output.writeMessage(14, avpInfo);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * 频道流信息查询请求
     */
    public static final class ChannelStreamsQueryRequest extends MessageNano {
        /**
         * The payloadTag here is 3, the lowest among these classes. The wire fields are clientAttr
         * 7, avpParam 8, attrRequest 9, queryToken 10 and header 100.
         */
        public static final int serviceId = 9701;
        public static final int payloadTag = 3;
        public static final int defaultTag = 0;

        public StreamCommon.CommonExtInfo header; // 100
        public ClientAttribute clientAttr; // 7
        public AvpParameter avpParam; // 8
        public GetAvAttrRequest attrRequest; // 9
        public String queryToken; // 10

        private static volatile ChannelStreamsQueryRequest[] cachedArray;

        public static ChannelStreamsQueryRequest[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelStreamsQueryRequest[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelStreamsQueryRequest() {
            reset();
        }

        /**
         * Example: a request with only queryToken "t1" set costs 1 + 1 + 2 = 4 bytes. Adding an
         * empty header costs 2 + 1 = 3 more.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (clientAttr != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(7, clientAttr);
            }
            if (avpParam != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, avpParam);
            }
            if (attrRequest != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(9, attrRequest);
            }
            if (!queryToken.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, queryToken);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(100, header);
            }
            return size;
        }

        public ChannelStreamsQueryRequest reset() {
            header = null;
            clientAttr = null;
            avpParam = null;
            attrRequest = null;
            queryToken = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 58, 66 and 74 are nested messages at fields 7 to 9, and tag 82 is the queryToken
         * string at field 10.
         */
        @Override
        public ChannelStreamsQueryRequest mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 58: {
                        if (clientAttr == null) {
                            clientAttr = new ClientAttribute();
                        }
                        input.readMessage(clientAttr);
                        break;
                    }
                    case 66: {
                        // avpParam is merged on repeat, so its paramNames entries accumulate
                        // across records.
                        if (avpParam == null) {
                            avpParam = new AvpParameter();
                        }
                        input.readMessage(avpParam);
                        break;
                    }
                    case 74: {
                        if (attrRequest == null) {
                            attrRequest = new GetAvAttrRequest();
                        }
                        input.readMessage(attrRequest);
                        break;
                    }
                    case 82: {
                        queryToken = input.readString();
                        break;
                    }
                    case 802: {
                        if (header == null) {
                            header = new StreamCommon.CommonExtInfo();
                        }
                        input.readMessage(header);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelStreamsQueryRequest";
            }
            return dataStr;
        }

        /**
         * Writes fields 7 to 10 and then the header, in ascending field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (clientAttr != null) {
                output.writeMessage(7, clientAttr);
            }
            if (avpParam != null) {
                output.writeMessage(8, avpParam);
            }
            if (attrRequest != null) {
                output.writeMessage(9, attrRequest);
            }
            if (!queryToken.equals("")) {
                output.writeString(10, queryToken);
            }
            if (header != null) {
                output.writeMessage(100, header);
            }
            super.writeTo(output);
        }
    }

    /**
     * Wraps a repeated StreamVisibilityRule at field 1. It is carried by
     * ChannelStreamsQueryResponse at field 9.
     */
    public static final class ClientCapacity extends MessageNano {
        public StreamVisibilityRule[] visibilityRules; // 1

        private static volatile ClientCapacity[] cachedArray;

        public static ClientCapacity[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ClientCapacity[0];
                    }
                }
            }
            return cachedArray;
        }

        public ClientCapacity() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Each non-null rule costs tag 10, a varint length and its body. Null slots are
            // skipped.
            if (visibilityRules != null && visibilityRules.length > 0) {
                for (int i = 0; i < visibilityRules.length; i++) {
                    StreamVisibilityRule element = visibilityRules[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(1, element);
                    }
                }
            }
            return size;
        }

        public ClientCapacity reset() {
            visibilityRules = StreamVisibilityRule.emptyArray();
            cachedSize = -1;
            return this;
        }

        @Override
        public ClientCapacity mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Reads the run of back-to-back rule records in one pass and adds them
                        // after any rules already present.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = visibilityRules == null ? 0 : visibilityRules.length;
                        StreamVisibilityRule[] newArray = new StreamVisibilityRule[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(visibilityRules, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new StreamVisibilityRule();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new StreamVisibilityRule();
                        input.readMessage(newArray[i]);
                        visibilityRules = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ClientCapacity";
            }
            return dataStr;
        }

        /**
         * Writes the non-null rules, one field-1 record each, in array order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (visibilityRules != null && visibilityRules.length > 0) {
                for (int i = 0; i < visibilityRules.length; i++) {
                    StreamVisibilityRule element = visibilityRules[i];
                    if (element != null) {
                        output.writeMessage(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Groups region descriptors by field number: FieldRegion at 1, 2 and 6 to 9, and ObjectRegion
     * at 5 and 10. There are no fields 3 and 4, so records with those numbers are skipped as
     * unknown.
     */
    public static final class StreamVisibilityRule extends MessageNano {
        public FieldRegion includeRegion; // 1
        public FieldRegion excludeRegion; // 2
        public ObjectRegion objectRegion; // 5
        public FieldRegion fieldRegion; // 6
        public FieldRegion typeRegion; // 7
        public FieldRegion defineRegion; // 8
        public FieldRegion sidRegion; // 9
        public ObjectRegion jsonRegion; // 10

        private static volatile StreamVisibilityRule[] cachedArray;

        public static StreamVisibilityRule[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StreamVisibilityRule[0];
                    }
                }
            }
            return cachedArray;
        }

        public StreamVisibilityRule() {
            reset();
        }

        /**
         * Every member is a nested message, so each non-null one costs tag, length and body, and
         * an empty one still costs two bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (includeRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, includeRegion);
            }
            if (excludeRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, excludeRegion);
            }
            if (objectRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(5, objectRegion);
            }
            if (fieldRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(6, fieldRegion);
            }
            if (typeRegion != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(7, typeRegion);
            }
            if (defineRegion != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(8, defineRegion);
            }
            if (sidRegion != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(9, sidRegion);
            }
            if (jsonRegion != null) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeMessageSize(10, jsonRegion);
            }
            return size;
        }

        public StreamVisibilityRule reset() {
            includeRegion = null;
            excludeRegion = null;
            objectRegion = null;
            fieldRegion = null;
            typeRegion = null;
            defineRegion = null;
            sidRegion = null;
            jsonRegion = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The cases are listed out of field order. Tags 10 and 18 are fields 1 and 2, 42 and 50
         * are fields 5 and 6, and 58 to 82 are fields 7 to 10.
         */
        @Override
        public StreamVisibilityRule mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 58: {
                        if (typeRegion == null) {
                            typeRegion = new FieldRegion();
                        }
                        input.readMessage(typeRegion);
                        break;
                    }
                    case 66: {
                        if (defineRegion == null) {
                            defineRegion = new FieldRegion();
                        }
                        input.readMessage(defineRegion);
                        break;
                    }
                    case 74: {
                        if (sidRegion == null) {
                            sidRegion = new FieldRegion();
                        }
                        input.readMessage(sidRegion);
                        break;
                    }
                    case 82: {
                        // jsonRegion is an ObjectRegion, not a FieldRegion, like objectRegion at
                        // field 5. Its entries therefore go into a string-keyed map.
                        if (jsonRegion == null) {
                            jsonRegion = new ObjectRegion();
                        }
                        input.readMessage(jsonRegion);
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        if (includeRegion == null) {
                            includeRegion = new FieldRegion();
                        }
                        input.readMessage(includeRegion);
                        break;
                    }
                    case 18: {
                        if (excludeRegion == null) {
                            excludeRegion = new FieldRegion();
                        }
                        input.readMessage(excludeRegion);
                        break;
                    }
                    case 42: {
                        if (objectRegion == null) {
                            objectRegion = new ObjectRegion();
                        }
                        input.readMessage(objectRegion);
                        break;
                    }
                    case 50: {
                        if (fieldRegion == null) {
                            fieldRegion = new FieldRegion();
                        }
                        input.readMessage(fieldRegion);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "StreamVisibilityRule";
            }
            return dataStr;
        }

        /**
         * Writes fields 1, 2 and 5 to 10 in ascending order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (includeRegion != null) {
                output.writeMessage(1, includeRegion);
            }
            if (excludeRegion != null) {
                output.writeMessage(2, excludeRegion);
            }
            if (objectRegion != null) {
                output.writeMessage(5, objectRegion);
            }
            if (fieldRegion != null) {
                output.writeMessage(6, fieldRegion);
            }
            if (typeRegion != null) {
                output.writeMessage(7, typeRegion);
            }
            if (defineRegion != null) {
                output.writeMessage(8, defineRegion);
            }
            if (sidRegion != null) {
                output.writeMessage(9, sidRegion);
            }
            if (jsonRegion != null) {
                output.writeMessage(10, jsonRegion);
            }
            super.writeTo(output);
        }
    }

    /**
     * A FieldRegion can hold an ObjectRegion, which maps names back to FieldRegion values, so
     * these two types nest inside each other to any depth the input carries.
     */
    public static final class FieldRegion extends MessageNano {
        /**
         * defaultTag, includeTag and excludeTag hold 0, 1 and 2, exactly the regionType values
         * that mergeFrom accepts.
         */
        public static final int defaultTag = 0;
        public static final int includeTag = 1;
        public static final int excludeTag = 2;

        public int regionType; // 1
        public IntegerRegion integerRegion; // 2
        public StringRegion stringRegion; // 3
        public ObjectRegion objectRegion; // 4

        private static volatile FieldRegion[] cachedArray;

        public static FieldRegion[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new FieldRegion[0];
                    }
                }
            }
            return cachedArray;
        }

        public FieldRegion() {
            reset();
        }

        /**
         * regionType uses int32 sizing. Since mergeFrom accepts only 0 to 2, a parsed value costs
         * at most two bytes, tag plus one.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (regionType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, regionType);
            }
            if (integerRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, integerRegion);
            }
            if (stringRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, stringRegion);
            }
            if (objectRegion != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(4, objectRegion);
            }
            return size;
        }

        public FieldRegion reset() {
            regionType = 0;
            integerRegion = null;
            stringRegion = null;
            objectRegion = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public FieldRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Only 0, 1 and 2 are stored. Any other value is read and dropped, so
                        // regionType keeps what it held before: 0 after a reset. Unlike an unknown
                        // tag, the dropped value is not kept anywhere.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 1:
                            case 2: {
                                regionType = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 18: {
                        // integerRegion, stringRegion and objectRegion may all be set at once.
                        // Nothing here ties them to regionType.
                        if (integerRegion == null) {
                            integerRegion = new IntegerRegion();
                        }
                        input.readMessage(integerRegion);
                        break;
                    }
                    case 26: {
                        if (stringRegion == null) {
                            stringRegion = new StringRegion();
                        }
                        input.readMessage(stringRegion);
                        break;
                    }
                    case 34: {
                        if (objectRegion == null) {
                            objectRegion = new ObjectRegion();
                        }
                        input.readMessage(objectRegion);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "FieldRegion";
            }
            return dataStr;
        }

        /**
         * Writes regionType first and then the three nested regions in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (regionType != 0) {
                output.writeInt32(1, regionType);
            }
            if (integerRegion != null) {
                output.writeMessage(2, integerRegion);
            }
            if (stringRegion != null) {
                output.writeMessage(3, stringRegion);
            }
            if (objectRegion != null) {
                output.writeMessage(4, objectRegion);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds one map from string names to FieldRegion values at field 1. null means absent.
     */
    public static final class ObjectRegion extends MessageNano {
        public Map<String, FieldRegion> fieldRegions; // 1

        private static volatile ObjectRegion[] cachedArray;

        public static ObjectRegion[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ObjectRegion[0];
                    }
                }
            }
            return cachedArray;
        }

        public ObjectRegion() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (fieldRegions != null) {
                // Uses type codes 9 and 11 for a string key and a message value. Each entry
                // becomes its own field-1 record.
                size += InternalNano.computeMapFieldSize(fieldRegions, 1, 9, 11);
            }
            return size;
        }

        public ObjectRegion reset() {
            fieldRegions = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public ObjectRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // A fresh FieldRegion serves as each entry's value, and an entry whose key
                        // was seen before replaces the earlier value.
                        fieldRegions = InternalNano.mergeMapEntry(input, fieldRegions, factory, 9, 11, new FieldRegion(), 10, 18);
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
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ObjectRegion";
            }
            return dataStr;
        }

        /**
         * Writes the map entries in the map's own iteration order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (fieldRegions != null) {
                InternalNano.serializeMapField(output, fieldRegions, 1, 9, 11);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds a repeated string at field 1, reset to the library's shared empty string array.
     */
    public static final class StringRegion extends MessageNano {
        public String[] values; // 1

        private static volatile StringRegion[] cachedArray;

        public static StringRegion[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StringRegion[0];
                    }
                }
            }
            return cachedArray;
        }

        public StringRegion() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Null elements are skipped. dataSize adds each string's length prefix and bytes, and
            // dataCount adds one tag byte per counted string, which is enough because tag 10 fits
            // in one byte. Example: {"a", null, "bc"} gives 2 + 3 = 5 data bytes plus 2 tag bytes,
            // 7 in total.
            if (values != null && values.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    String element = values[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            return size;
        }

        public StringRegion reset() {
            values = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public StringRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        // Counts the run of back-to-back tag-10 strings, then reads them after any
                        // strings already present.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        int i = values == null ? 0 : values.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(values, 0, newArray, 0, i);
                        }
                        // Each string except the last is followed by readTag, which consumes the
                        // next known tag 10. The last one leaves the following tag for the outer
                        // loop.
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        values = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "StringRegion";
            }
            return dataStr;
        }

        /**
         * Writes every non-null string as its own field-1 record, matching the count above.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    String element = values[i];
                    if (element != null) {
                        output.writeString(1, element);
                    }
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Pairs an optional Discrete value set (field 1) with an optional Range (field 2). Both may be
     * present at once.
     */
    public static final class IntegerRegion extends MessageNano {
        public Discrete discrete; // 1
        public Range range; // 2

        private static volatile IntegerRegion[] cachedArray;

        public static IntegerRegion[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new IntegerRegion[0];
                    }
                }
            }
            return cachedArray;
        }

        public IntegerRegion() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            // Each nested message that is present costs tag, length and body. An IntegerRegion
            // with neither set is zero bytes.
            int size = super.computeSerializedSize();
            if (discrete != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(1, discrete);
            }
            if (range != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(2, range);
            }
            return size;
        }

        public IntegerRegion reset() {
            discrete = null;
            range = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public IntegerRegion mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // discrete is created once. Further field-1 records append to its values
                    // array, because Discrete.mergeFrom appends.
                    case 10: {
                        if (discrete == null) {
                            discrete = new Discrete();
                        }
                        input.readMessage(discrete);
                        break;
                    }
                    case 18: {
                        if (range == null) {
                            range = new Range();
                        }
                        input.readMessage(range);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "IntegerRegion";
            }
            return dataStr;
        }

        /**
         * Writes discrete before range, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (discrete != null) {
                output.writeMessage(1, discrete);
            }
            if (range != null) {
                output.writeMessage(2, range);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds an int array sent as uint32 at field 1. mergeFrom reads both the unpacked form (tag 8)
     * and the packed form (tag 10), while writeTo always writes unpacked.
     */
    public static final class Discrete extends MessageNano {
        public int[] values; // 1

        private static volatile Discrete[] cachedArray;

        public static Discrete[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Discrete[0];
                    }
                }
            }
            return cachedArray;
        }

        public Discrete() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // int[] can't hold nulls, so every element is counted with one tag byte each. Example:
            // {1, 300} gives varint bytes 1 + 2 = 3, plus 2 tag bytes, 5 in total.
            if (values != null && values.length > 0) {
                int dataSize = 0;
                for (int i = 0; i < values.length; i++) {
                    dataSize += CodedOutputByteBufferNano.computeUInt32SizeNoTag(values[i]);
                }
                size += dataSize;
                size += 1 * values.length;
            }
            return size;
        }

        public Discrete reset() {
            values = WireFormatNano.EMPTY_INT_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public Discrete mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        // Unpacked form: every value has its own tag 8. The run is counted first
                        // and then read into an array grown once.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 8);
                        int i = values == null ? 0 : values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(values, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readUInt32();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readUInt32();
                        values = newArray;
                        break;
                    }
                    case 10: {
                        // Packed form: one length-delimited record holds varints back to back.
                        // pushLimit keeps reads inside that record, and its return value is saved
                        // so the outer limit can be restored.
                        int limit = input.pushLimit(input.readRawVarint32());
                        int arrayLength = 0;
                        int startPos = input.getPosition();
                        // The first pass only counts values. It reads varints until the limit is
                        // reached, then rewinds to startPos, so the array can be sized exactly.
                        // Example: a 3-byte record holding 1 and 300 counts 2 values.
                        while (input.getBytesUntilLimit() > 0) {
                            input.readUInt32();
                            arrayLength++;
                        }
                        input.rewindToPosition(startPos);
                        int i = values == null ? 0 : values.length;
                        int[] newArray = new int[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(values, 0, newArray, 0, i);
                        }
                        // Unlike the unpacked branch, there is no readTag between values, because
                        // packed values have no tags of their own.
                        while (i < newArray.length) {
                            newArray[i] = input.readUInt32();
                            i++;
                        }
                        values = newArray;
                        // popLimit restores the outer limit saved by pushLimit. Without it, later
                        // fields of this message would be cut off at the packed record's end.
                        input.popLimit(limit);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "Discrete";
            }
            return dataStr;
        }

        /**
         * Writes one tag per value, the unpacked form, which the tag 8 branch of mergeFrom reads
         * back.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (values != null && values.length > 0) {
                for (int i = 0; i < values.length; i++) {
                    output.writeUInt32(1, values[i]);
                }
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds min and max as uint32 at fields 1 and 2. mergeFrom accepts any pair, including min
     * greater than max.
     */
    public static final class Range extends MessageNano {
        public int min; // 1
        public int max; // 2

        private static volatile Range[] cachedArray;

        public static Range[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new Range[0];
                    }
                }
            }
            return cachedArray;
        }

        public Range() {
            reset();
        }

        /**
         * Example: min 100 costs 1 + 1 = 2 bytes and max 200 costs 1 + 2 = 3, so the total is 5. A
         * zero bound is left out and reads back as 0.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (min != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, min);
            }
            if (max != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(2, max);
            }
            return size;
        }

        public Range reset() {
            min = 0;
            max = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public Range mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        min = input.readUInt32();
                        break;
                    }
                    case 16: {
                        max = input.readUInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "Range";
            }
            return dataStr;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (min != 0) {
                output.writeUInt32(1, min);
            }
            if (max != 0) {
                output.writeUInt32(2, max);
            }
            super.writeTo(output);
        }
    }

    /**
     * Carries client attributes at fields 1 to 31, mostly strings. width and height are uint32,
     * bitRate and prefetch are int32, and extraMap maps int to int.
     */
    public static final class ClientAttribute extends MessageNano {
        public String os; // 1
        public String osVersion; // 2
        public String model; // 3
        public String brand; // 4
        public String appVersion; // 5
        public String sdkVersion; // 6
        public String networkType; // 7
        public String carrier; // 8
        public String language; // 9
        public String country; // 10
        public String region; // 11
        public String resolution; // 12
        public String deviceId; // 13
        public int width; // 14
        public int height; // 15
        public String ext1; // 16
        public String ext2; // 17
        public String ext3; // 18
        /**
         * extraMap uses int32 keys and values (type code 5 for both) at field 19. Its inner tags 8
         * and 16 mark key and value as varints.
         */
        public Map<Integer, Integer> extraMap; // 19
        public String terminalType; // 20
        public String extInfo; // 21
        public String clientIp; // 22
        public String minScreenLen; // 23
        public String maxScreenLen; // 24
        public int bitRate; // 25
        public int prefetch; // 26
        public String hardware; // 27
        public String glVersion; // 28
        public String cpuFrequency; // 29
        public String totalRam; // 30
        public String abTestValue; // 31

        private static volatile ClientAttribute[] cachedArray;

        public static ClientAttribute[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ClientAttribute[0];
                    }
                }
            }
            return cachedArray;
        }

        public ClientAttribute() {
            reset();
        }

        /**
         * Fields 16 and up have tags of 128 or more, so each needs a two-byte tag. Example: ext1 =
         * "x" at field 16 costs 2 + 1 + 1 = 4 bytes, where os = "x" at field 1 costs 3.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!os.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, os);
            }
            if (!osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, osVersion);
            }
            if (!model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, model);
            }
            if (!brand.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, brand);
            }
            if (!appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, appVersion);
            }
            if (!sdkVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, sdkVersion);
            }
            if (!networkType.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, networkType);
            }
            if (!carrier.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, carrier);
            }
            if (!language.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, language);
            }
            if (!country.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, country);
            }
            if (!region.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, region);
            }
            if (!resolution.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, resolution);
            }
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, deviceId);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, width);
            }
            if (height != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(15, height);
            }
            if (!ext1.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, ext1);
            }
            if (!ext2.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, ext2);
            }
            if (!ext3.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(18, ext3);
            }
            if (extraMap != null) {
                size += InternalNano.computeMapFieldSize(extraMap, 19, 5, 5);
            }
            if (!terminalType.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(20, terminalType);
            }
            if (!extInfo.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(21, extInfo);
            }
            if (!clientIp.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(22, clientIp);
            }
            if (!minScreenLen.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(23, minScreenLen);
            }
            if (!maxScreenLen.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(24, maxScreenLen);
            }
            // bitRate and prefetch use int32 sizing, so a negative value costs ten varint bytes
            // plus the two-byte tag.
            if (bitRate != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(25, bitRate);
            }
            if (prefetch != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(26, prefetch);
            }
            if (!hardware.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(27, hardware);
            }
            if (!glVersion.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(28, glVersion);
            }
            if (!cpuFrequency.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(29, cpuFrequency);
            }
            if (!totalRam.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(30, totalRam);
            }
            if (!abTestValue.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(31, abTestValue);
            }
            return size;
        }

        public ClientAttribute reset() {
            os = "";
            osVersion = "";
            model = "";
            brand = "";
            appVersion = "";
            sdkVersion = "";
            networkType = "";
            carrier = "";
            language = "";
            country = "";
            region = "";
            resolution = "";
            deviceId = "";
            width = 0;
            height = 0;
            ext1 = "";
            ext2 = "";
            ext3 = "";
            extraMap = null;
            terminalType = "";
            extInfo = "";
            clientIp = "";
            minScreenLen = "";
            maxScreenLen = "";
            bitRate = 0;
            prefetch = 0;
            hardware = "";
            glVersion = "";
            cpuFrequency = "";
            totalRam = "";
            abTestValue = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public ClientAttribute mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once per parse. It is used only if extraMap is still null
            // when its first entry arrives.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // The switch lists the two-byte tags first. Tag 162 is field 20
                    // length-delimited (20 << 3 | 2), and the cases run up to 250 for field 31.
                    case 162: {
                        terminalType = input.readString();
                        break;
                    }
                    case 170: {
                        extInfo = input.readString();
                        break;
                    }
                    case 178: {
                        clientIp = input.readString();
                        break;
                    }
                    case 186: {
                        minScreenLen = input.readString();
                        break;
                    }
                    case 194: {
                        maxScreenLen = input.readString();
                        break;
                    }
                    // Tags 200 and 208 are varints for fields 25 and 26, read as int32 into
                    // bitRate and prefetch.
                    case 200: {
                        bitRate = input.readInt32();
                        break;
                    }
                    case 208: {
                        prefetch = input.readInt32();
                        break;
                    }
                    case 218: {
                        hardware = input.readString();
                        break;
                    }
                    case 226: {
                        glVersion = input.readString();
                        break;
                    }
                    case 234: {
                        cpuFrequency = input.readString();
                        break;
                    }
                    case 242: {
                        totalRam = input.readString();
                        break;
                    }
                    case 250: {
                        abTestValue = input.readString();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        os = input.readString();
                        break;
                    }
                    case 18: {
                        osVersion = input.readString();
                        break;
                    }
                    case 26: {
                        model = input.readString();
                        break;
                    }
                    case 34: {
                        brand = input.readString();
                        break;
                    }
                    case 42: {
                        appVersion = input.readString();
                        break;
                    }
                    case 50: {
                        sdkVersion = input.readString();
                        break;
                    }
                    case 58: {
                        networkType = input.readString();
                        break;
                    }
                    case 66: {
                        carrier = input.readString();
                        break;
                    }
                    case 74: {
                        language = input.readString();
                        break;
                    }
                    case 82: {
                        country = input.readString();
                        break;
                    }
                    case 90: {
                        region = input.readString();
                        break;
                    }
                    case 98: {
                        resolution = input.readString();
                        break;
                    }
                    case 106: {
                        deviceId = input.readString();
                        break;
                    }
                    // Tags 112 and 120 are width and height at fields 14 and 15, the last
                    // single-byte tags in this class.
                    case 112: {
                        width = input.readUInt32();
                        break;
                    }
                    case 120: {
                        height = input.readUInt32();
                        break;
                    }
                    case 130: {
                        ext1 = input.readString();
                        break;
                    }
                    case 138: {
                        ext2 = input.readString();
                        break;
                    }
                    case 146: {
                        ext3 = input.readString();
                        break;
                    }
                    case 154: {
                        // Field 19 entries have primitive values, so no value instance is passed,
                        // and the inner tags 8 and 16 read a varint key and a varint value. A key
                        // seen before gets the later value.
                        extraMap = InternalNano.mergeMapEntry(input, extraMap, factory, 5, 5, null, 8, 16);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ClientAttribute";
            }
            return dataStr;
        }

        /**
         * Writes fields 1 to 31 in ascending order, with extraMap between ext3 and terminalType.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!os.equals("")) {
                output.writeString(1, os);
            }
            if (!osVersion.equals("")) {
                output.writeString(2, osVersion);
            }
            if (!model.equals("")) {
                output.writeString(3, model);
            }
            if (!brand.equals("")) {
                output.writeString(4, brand);
            }
            if (!appVersion.equals("")) {
                output.writeString(5, appVersion);
            }
            if (!sdkVersion.equals("")) {
                output.writeString(6, sdkVersion);
            }
            if (!networkType.equals("")) {
                output.writeString(7, networkType);
            }
            if (!carrier.equals("")) {
                output.writeString(8, carrier);
            }
            if (!language.equals("")) {
                output.writeString(9, language);
            }
            if (!country.equals("")) {
                output.writeString(10, country);
            }
            if (!region.equals("")) {
                output.writeString(11, region);
            }
            if (!resolution.equals("")) {
                output.writeString(12, resolution);
            }
            if (!deviceId.equals("")) {
                output.writeString(13, deviceId);
            }
            if (width != 0) {
                output.writeUInt32(14, width);
            }
            if (height != 0) {
                output.writeUInt32(15, height);
            }
            if (!ext1.equals("")) {
                output.writeString(16, ext1);
            }
            if (!ext2.equals("")) {
                output.writeString(17, ext2);
            }
            if (!ext3.equals("")) {
                output.writeString(18, ext3);
            }
            if (extraMap != null) {
                InternalNano.serializeMapField(output, extraMap, 19, 5, 5);
            }
            if (!terminalType.equals("")) {
                output.writeString(20, terminalType);
            }
            if (!extInfo.equals("")) {
                output.writeString(21, extInfo);
            }
            if (!clientIp.equals("")) {
                output.writeString(22, clientIp);
            }
            if (!minScreenLen.equals("")) {
                output.writeString(23, minScreenLen);
            }
            if (!maxScreenLen.equals("")) {
                output.writeString(24, maxScreenLen);
            }
            if (bitRate != 0) {
                output.writeInt32(25, bitRate);
            }
            if (prefetch != 0) {
                output.writeInt32(26, prefetch);
            }
            if (!hardware.equals("")) {
                output.writeString(27, hardware);
            }
            if (!glVersion.equals("")) {
                output.writeString(28, glVersion);
            }
            if (!cpuFrequency.equals("")) {
                output.writeString(29, cpuFrequency);
            }
            if (!totalRam.equals("")) {
                output.writeString(30, totalRam);
            }
            if (!abTestValue.equals("")) {
                output.writeString(31, abTestValue);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds a byte array (field 1), a repeated string list (field 2) and an int32 flags value
     * (field 3). The members are declared in a different order from their field numbers, but the
     * numbers decide the wire order.
     */
    public static final class AvpPayload extends MessageNano {
        public byte[] data; // 1
        public int flags; // 3
        public String[] tags; // 2

        private static volatile AvpPayload[] cachedArray;

        public static AvpPayload[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new AvpPayload[0];
                    }
                }
            }
            return cachedArray;
        }

        public AvpPayload() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // data is compared by content with the library's empty byte array, so any zero-length
            // array counts as absent and is left out.
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, data);
            }
            // The tags are sized like StringRegion.values: non-null strings only, with one tag
            // byte each for tag 18.
            if (tags != null && tags.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < tags.length; i++) {
                    String element = tags[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano.computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                size += 1 * dataCount;
            }
            if (flags != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, flags);
            }
            return size;
        }

        public AvpPayload reset() {
            data = WireFormatNano.EMPTY_BYTES;
            tags = WireFormatNano.EMPTY_STRING_ARRAY;
            flags = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public AvpPayload mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        data = input.readBytes();
                        break;
                    }
                    case 18: {
                        // Counts the run of back-to-back tag-18 strings and reads them after any
                        // already present, so repeated parses append.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = tags == null ? 0 : tags.length;
                        String[] newArray = new String[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(tags, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = input.readString();
                            input.readTag();
                            i++;
                        }
                        newArray[i] = input.readString();
                        tags = newArray;
                        break;
                    }
                    case 24: {
                        flags = input.readInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "AvpPayload";
            }
            return dataStr;
        }

        /**
         * Writes data, then the tag strings, then flags, following field numbers 1, 2 and 3, not
         * the declaration order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!Arrays.equals(data, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(1, data);
            }
            if (tags != null && tags.length > 0) {
                for (int i = 0; i < tags.length; i++) {
                    String element = tags[i];
                    if (element != null) {
                        output.writeString(2, element);
                    }
                }
            }
            if (flags != 0) {
                output.writeInt32(3, flags);
            }
            super.writeTo(output);
        }
    }

    /**
     * AVP参数
     */
    public static final class AvpParameter extends MessageNano {
        /**
         * These parameters sit at scattered field numbers from 1 to 25, with no fields 2, 3, 8 to
         * 10, 13 and 19. Records with those numbers are skipped as unknown.
         */
        public int paramType; // 1
        public int paramSubtype; // 4
        public int paramLevel; // 5
        public long paramValue; // 6
        public int paramFlags; // 7
        public int paramKind; // 11
        public int paramWeight; // 12
        public int paramCount; // 14
        /**
         * paramNames maps uint32 keys (type code 13) to string values (type code 9) at field 15.
         * Its inner tags are 8 for the varint key and 18 for the string value.
         */
        public Map<Integer, String> paramNames; // 15
        public int paramOrder; // 16
        public String paramText; // 17
        public int paramIndex; // 18
        public int protocolVer; // 20
        public int productId; // 21
        public int timestamp; // 22
        public int bitRate; // 23
        public int preferGear; // 24
        public int mustGetLine; // 25

        private static volatile AvpParameter[] cachedArray;

        public static AvpParameter[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new AvpParameter[0];
                    }
                }
            }
            return cachedArray;
        }

        public AvpParameter() {
            reset();
        }

        /**
         * paramKind and fields 20 to 25 use int32 sizing, while the other numeric fields use
         * uint32. Example: timestamp = 1 at field 22 costs 2 + 1 = 3 bytes because tag 176 needs
         * two bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (paramType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(1, paramType);
            }
            if (paramSubtype != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(4, paramSubtype);
            }
            if (paramLevel != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(5, paramLevel);
            }
            if (paramValue != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(6, paramValue);
            }
            if (paramFlags != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, paramFlags);
            }
            if (paramKind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, paramKind);
            }
            if (paramWeight != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, paramWeight);
            }
            if (paramCount != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, paramCount);
            }
            if (paramNames != null) {
                size += InternalNano.computeMapFieldSize(paramNames, 15, 13, 9);
            }
            if (paramOrder != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(16, paramOrder);
            }
            if (!paramText.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(17, paramText);
            }
            if (paramIndex != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(18, paramIndex);
            }
            if (protocolVer != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(20, protocolVer);
            }
            if (productId != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(21, productId);
            }
            if (timestamp != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(22, timestamp);
            }
            if (bitRate != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(23, bitRate);
            }
            if (preferGear != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(24, preferGear);
            }
            if (mustGetLine != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(25, mustGetLine);
            }
            return size;
        }

        public AvpParameter reset() {
            paramType = 0;
            paramSubtype = 0;
            paramLevel = 0;
            paramValue = 0;
            paramFlags = 0;
            paramKind = 0;
            paramWeight = 0;
            paramCount = 0;
            paramNames = null;
            paramOrder = 0;
            paramText = "";
            paramIndex = 0;
            protocolVer = 0;
            productId = 0;
            timestamp = 0;
            bitRate = 0;
            preferGear = 0;
            mustGetLine = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public AvpParameter mergeFrom(CodedInputByteBufferNano input) throws IOException {
            // The map factory is fetched once and used only when paramNames is still null at its
            // first entry.
            MapFactories.MapFactory factory = MapFactories.getMapFactory();
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 160 to 200 in steps of 8 are fields 20 to 25 as varints. These are
                    // two-byte tags, listed ahead of the one-byte ones.
                    case 160: {
                        protocolVer = input.readInt32();
                        break;
                    }
                    case 168: {
                        productId = input.readInt32();
                        break;
                    }
                    case 176: {
                        timestamp = input.readInt32();
                        break;
                    }
                    case 184: {
                        bitRate = input.readInt32();
                        break;
                    }
                    case 192: {
                        preferGear = input.readInt32();
                        break;
                    }
                    case 200: {
                        mustGetLine = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        paramType = input.readUInt32();
                        break;
                    }
                    case 32: {
                        paramSubtype = input.readUInt32();
                        break;
                    }
                    case 40: {
                        paramLevel = input.readUInt32();
                        break;
                    }
                    case 48: {
                        paramValue = input.readUInt64();
                        break;
                    }
                    case 56: {
                        paramFlags = input.readUInt32();
                        break;
                    }
                    case 88: {
                        paramKind = input.readInt32();
                        break;
                    }
                    case 96: {
                        paramWeight = input.readUInt32();
                        break;
                    }
                    case 112: {
                        paramCount = input.readUInt32();
                        break;
                    }
                    case 122: {
                        // No value instance is passed because the value is a string. A key seen
                        // again gets the later string.
                        paramNames = InternalNano.mergeMapEntry(input, paramNames, factory, 13, 9, null, 8, 18);
                        break;
                    }
                    case 128: {
                        paramOrder = input.readUInt32();
                        break;
                    }
                    case 138: {
                        paramText = input.readString();
                        break;
                    }
                    case 144: {
                        paramIndex = input.readUInt32();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "AvpParameter";
            }
            return dataStr;
        }

        /**
         * Writes in field order 1, 4 to 7, 11, 12, 14 to 18 and 20 to 25, with paramNames at 15.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (paramType != 0) {
                output.writeUInt32(1, paramType);
            }
            if (paramSubtype != 0) {
                output.writeUInt32(4, paramSubtype);
            }
            if (paramLevel != 0) {
                output.writeUInt32(5, paramLevel);
            }
            if (paramValue != 0) {
                output.writeUInt64(6, paramValue);
            }
            if (paramFlags != 0) {
                output.writeUInt32(7, paramFlags);
            }
            if (paramKind != 0) {
                output.writeInt32(11, paramKind);
            }
            if (paramWeight != 0) {
                output.writeUInt32(12, paramWeight);
            }
            if (paramCount != 0) {
                output.writeUInt32(14, paramCount);
            }
            if (paramNames != null) {
                InternalNano.serializeMapField(output, paramNames, 15, 13, 9);
            }
            if (paramOrder != 0) {
                output.writeUInt32(16, paramOrder);
            }
            if (!paramText.equals("")) {
                output.writeString(17, paramText);
            }
            if (paramIndex != 0) {
                output.writeUInt32(18, paramIndex);
            }
            if (protocolVer != 0) {
                output.writeInt32(20, protocolVer);
            }
            if (productId != 0) {
                output.writeInt32(21, productId);
            }
            if (timestamp != 0) {
                output.writeInt32(22, timestamp);
            }
            if (bitRate != 0) {
                output.writeInt32(23, bitRate);
            }
            if (preferGear != 0) {
                output.writeInt32(24, preferGear);
            }
            if (mustGetLine != 0) {
                output.writeInt32(25, mustGetLine);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds a channel id, a repeated StreamInfo2 and a uid, at fields 1, 2 and 3. Both ids are
     * longs sent as uint64.
     */
    public static final class ChannelStreamInfo extends MessageNano {
        public long channelId; // 1
        public StreamInfo2[] streams; // 2
        public long uid; // 3

        private static volatile ChannelStreamInfo[] cachedArray;

        public static ChannelStreamInfo[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new ChannelStreamInfo[0];
                    }
                }
            }
            return cachedArray;
        }

        public ChannelStreamInfo() {
            reset();
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channelId != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, channelId);
            }
            // Each non-null stream is sized as tag, length and body. Example: one stream whose
            // body is 10 bytes adds 1 + 1 + 10 = 12.
            if (streams != null && streams.length > 0) {
                for (int i = 0; i < streams.length; i++) {
                    StreamInfo2 element = streams[i];
                    if (element != null) {
                        size += CodedOutputByteBufferNano.computeMessageSize(2, element);
                    }
                }
            }
            if (uid != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(3, uid);
            }
            return size;
        }

        public ChannelStreamInfo reset() {
            channelId = 0;
            streams = StreamInfo2.emptyArray();
            uid = 0L;
            cachedSize = -1;
            return this;
        }

        @Override
        public ChannelStreamInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 24 is field 3 (uid), listed ahead of the others. Where a case sits in
                    // the switch has no effect.
                    case 24: {
                        uid = input.readUInt64();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        channelId = input.readUInt64();
                        break;
                    }
                    case 18: {
                        // Counts the run of back-to-back tag-18 stream records and adds them after
                        // any existing streams.
                        int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 18);
                        int i = streams == null ? 0 : streams.length;
                        StreamInfo2[] newArray = new StreamInfo2[i + arrayLength];
                        if (i != 0) {
                            System.arraycopy(streams, 0, newArray, 0, i);
                        }
                        while (i < newArray.length - 1) {
                            newArray[i] = new StreamInfo2();
                            input.readMessage(newArray[i]);
                            input.readTag();
                            i++;
                        }
                        newArray[i] = new StreamInfo2();
                        input.readMessage(newArray[i]);
                        streams = newArray;
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "ChannelStreamInfo";
            }
            return dataStr;
        }

        /**
         * Writes channelId, the non-null streams and uid, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channelId != 0) {
                output.writeUInt64(1, channelId);
            }
            if (streams != null && streams.length > 0) {
                for (int i = 0; i < streams.length; i++) {
                    StreamInfo2 element = streams[i];
                    if (element != null) {
                        output.writeMessage(2, element);
                    }
                }
            }
            if (uid != 0) {
                output.writeUInt64(3, uid);
            }
            super.writeTo(output);
        }
    }

    /**
     * Holds fields 3 and 5 to 8: a nested ChannelStreamInfo, three strings and an AvpInfoResMulti.
     * It is carried at field 801 of StreamManagerNotifyMessage.
     */
    public static final class StreamNotifyLongMessage extends MessageNano {
        public ChannelStreamInfo channelInfo; // 3
        public String sid; // 5
        public String ssid; // 6
        public String nick; // 7
        public AvpInfoResMulti avpInfo; // 8

        private static volatile StreamNotifyLongMessage[] cachedArray;

        public static StreamNotifyLongMessage[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StreamNotifyLongMessage[0];
                    }
                }
            }
            return cachedArray;
        }

        public StreamNotifyLongMessage() {
            reset();
        }

        /**
         * Example: only sid = "42" set costs 1 + 1 + 2 = 4 bytes, and an empty avpInfo adds 1 + 1
         * = 2.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (channelInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, channelInfo);
            }
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, ssid);
            }
            if (!nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, nick);
            }
            if (avpInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(8, avpInfo);
            }
            return size;
        }

        public StreamNotifyLongMessage reset() {
            channelInfo = null;
            sid = "";
            ssid = "";
            nick = "";
            avpInfo = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Tags 26 and 66 are the nested messages at fields 3 and 8, and 42, 50 and 58 are the
         * strings at fields 5 to 7.
         */
        @Override
        public StreamNotifyLongMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 26: {
                        if (channelInfo == null) {
                            channelInfo = new ChannelStreamInfo();
                        }
                        input.readMessage(channelInfo);
                        break;
                    }
                    case 42: {
                        sid = input.readString();
                        break;
                    }
                    case 50: {
                        ssid = input.readString();
                        break;
                    }
                    case 58: {
                        nick = input.readString();
                        break;
                    }
                    case 66: {
                        if (avpInfo == null) {
                            avpInfo = new AvpInfoResMulti();
                        }
                        input.readMessage(avpInfo);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "StreamNotifyLongMessage";
            }
            return dataStr;
        }

        /**
         * Writes fields 3, 5, 6, 7 and 8 in order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (channelInfo != null) {
                output.writeMessage(3, channelInfo);
            }
            if (!sid.equals("")) {
                output.writeString(5, sid);
            }
            if (!ssid.equals("")) {
                output.writeString(6, ssid);
            }
            if (!nick.equals("")) {
                output.writeString(7, nick);
            }
            if (avpInfo != null) {
                output.writeMessage(8, avpInfo);
            }
            super.writeTo(output);
        }
    }

    /**
     * sid, ssid and nick use the same field numbers, 5 to 7, as in StreamNotifyLongMessage. Here
     * field 3 holds a uint64 uid, where the long message uses field 3 for a nested
     * ChannelStreamInfo.
     */
    public static final class StreamNotifyShortMessage extends MessageNano {
        public long uid; // 3
        public String sid; // 5
        public String ssid; // 6
        public String nick; // 7

        private static volatile StreamNotifyShortMessage[] cachedArray;

        public static StreamNotifyShortMessage[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StreamNotifyShortMessage[0];
                    }
                }
            }
            return cachedArray;
        }

        public StreamNotifyShortMessage() {
            reset();
        }

        /**
         * Example: uid 1000000 costs 1 + 3 = 4 bytes and nick "ab" costs 4, so the total is 8.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, uid);
            }
            if (!sid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(5, sid);
            }
            if (!ssid.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, ssid);
            }
            if (!nick.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, nick);
            }
            return size;
        }

        public StreamNotifyShortMessage reset() {
            uid = 0;
            sid = "";
            ssid = "";
            nick = "";
            cachedSize = -1;
            return this;
        }

        /**
         * Tag 24 is uid as a varint at field 3. Tags 42, 50 and 58 are the three strings.
         */
        @Override
        public StreamNotifyShortMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 24: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 42: {
                        sid = input.readString();
                        break;
                    }
                    case 50: {
                        ssid = input.readString();
                        break;
                    }
                    case 58: {
                        nick = input.readString();
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "StreamNotifyShortMessage";
            }
            return dataStr;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeUInt64(3, uid);
            }
            if (!sid.equals("")) {
                output.writeString(5, sid);
            }
            if (!ssid.equals("")) {
                output.writeString(6, ssid);
            }
            if (!nick.equals("")) {
                output.writeString(7, nick);
            }
            super.writeTo(output);
        }
    }

    /**
     * 流管理通知消息
     */
    public static final class StreamManagerNotifyMessage extends MessageNano {
        /**
         * The constant here is notifyTag = 1 instead of a payloadTag. It is the same value as
         * FlagOne, LevelOne and KindOne in the interface.
         */
        public static final int serviceId = 9701;
        public static final int notifyTag = 1;
        public static final int defaultTag = 0;

        public long uid; // 1
        public int notifyType; // 2
        public long timestamp; // 3
        /**
         * shortMessage and longMessage sit at fields 800 and 801, the same numbers as
         * TypeNotify800 and TypeNotify801. Both can be set at once, since nothing here ties them
         * to notifyType.
         */
        public StreamNotifyShortMessage shortMessage; // 800
        public StreamNotifyLongMessage longMessage; // 801

        private static volatile StreamManagerNotifyMessage[] cachedArray;

        public static StreamManagerNotifyMessage[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StreamManagerNotifyMessage[0];
                    }
                }
            }
            return cachedArray;
        }

        public StreamManagerNotifyMessage() {
            reset();
        }

        /**
         * Tag 6402 (800 << 3 | 2) and tag 6410 (801 << 3 | 2) each need two varint bytes. Example:
         * an empty shortMessage costs 2 + 1 = 3 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, uid);
            }
            if (notifyType != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(2, notifyType);
            }
            if (timestamp != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(3, timestamp);
            }
            if (shortMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(800, shortMessage);
            }
            if (longMessage != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(801, longMessage);
            }
            return size;
        }

        public StreamManagerNotifyMessage reset() {
            uid = 0;
            notifyType = 0;
            timestamp = 0;
            shortMessage = null;
            longMessage = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public StreamManagerNotifyMessage mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 8: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 16: {
                        // Only 0, 800 and 801 are stored. Any other value is read and dropped, so
                        // notifyType stays at its earlier value: 0 after a reset.
                        int value = input.readInt32();
                        switch (value) {
                            case 0:
                            case 800:
                            case 801: {
                                notifyType = value;
                                break;
                            }
                        }
                        break;
                    }
                    case 24: {
                        timestamp = input.readUInt64();
                        break;
                    }
                    // Tag 6402 is field 800. The short message is created once and merged into if
                    // it repeats.
                    case 6402: {
                        if (shortMessage == null) {
                            shortMessage = new StreamNotifyShortMessage();
                        }
                        input.readMessage(shortMessage);
                        break;
                    }
                    // Tag 6410 is field 801, for the long message. Its nested ChannelStreamInfo
                    // appends streams when merged.
                    case 6410: {
                        if (longMessage == null) {
                            longMessage = new StreamNotifyLongMessage();
                        }
                        input.readMessage(longMessage);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "StreamManagerNotifyMessage";
            }
            return dataStr;
        }

        /**
         * Writes uid, notifyType and timestamp, then shortMessage and longMessage, in field order.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0) {
                output.writeUInt64(1, uid);
            }
            if (notifyType != 0) {
                output.writeInt32(2, notifyType);
            }
            if (timestamp != 0) {
                output.writeUInt64(3, timestamp);
            }
            if (shortMessage != null) {
                output.writeMessage(800, shortMessage);
            }
            if (longMessage != null) {
                output.writeMessage(801, longMessage);
            }
            super.writeTo(output);
        }
    }

    /**
     * Describes one stream in about 27 fields between 1 and 37, with gaps at 2 to 6, 16, 18, 19,
     * 27 and 29. It is used as the repeated element of ChannelStreamInfo.
     */
    public static final class StreamInfo2 extends MessageNano {
        public String streamId; // 1
        public int streamType; // 7
        public String streamName; // 8
        public int sampleRate; // 9
        public String codec; // 10
        public String profile; // 11
        public int width; // 12
        public String format; // 13
        public int bitrate; // 14
        public long duration; // 15
        public int frameRate; // 17
        /**
         * The stream's Thunder header (type, uid, room).
         */
        public StreamCommon.CommonHeader header; // 20
        public long startTime; // 21
        public String cdnName; // 22
        public String url; // 23
        public String token; // 24
        public String sign; // 25
        public String region; // 26
        /**
         * lineInfo is the same LineInfoList type that AvpInfoRes uses as a map value, here at
         * field 28.
         */
        public LineInfoList lineInfo; // 28
        public long uid; // 30
        public String sid; // 31
        public String groupProfile; // 32
        public int define; // 33
        public String groupId; // 34
        public String json; // 35
        public int micNum; // 36
        public int defaultSampleRate; // 37

        private static volatile StreamInfo2[] cachedArray;

        public static StreamInfo2[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (cachedArray == null) {
                        cachedArray = new StreamInfo2[0];
                    }
                }
            }
            return cachedArray;
        }

        public StreamInfo2() {
            reset();
        }

        /**
         * Fields 1 to 15 have one-byte tags, and fields 17 and up need two. Example: frameRate 30
         * at field 17 costs 2 + 1 = 3 bytes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!streamId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, streamId);
            }
            if (streamType != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(7, streamType);
            }
            if (!streamName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, streamName);
            }
            if (sampleRate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(9, sampleRate);
            }
            if (!codec.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, codec);
            }
            if (!profile.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, profile);
            }
            if (width != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(12, width);
            }
            if (!format.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(13, format);
            }
            if (bitrate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(14, bitrate);
            }
            if (duration != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(15, duration);
            }
            if (frameRate != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(17, frameRate);
            }
            if (header != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(20, header);
            }
            if (startTime != 0) {
                size += CodedOutputByteBufferNano.computeUInt64Size(21, startTime);
            }
            if (!cdnName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(22, cdnName);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(23, url);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(24, token);
            }
            if (!sign.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(25, sign);
            }
            if (!region.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(26, region);
            }
            if (lineInfo != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(28, lineInfo);
            }
            if (uid != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeUInt64Size(30, uid);
            }
            if (!sid.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(31, sid);
            }
            if (!groupProfile.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(32, groupProfile);
            }
            // define, micNum and defaultSampleRate use int32 sizing, so a negative value costs ten
            // varint bytes, while the uint32 fields above cost at most five.
            if (define != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(33, define);
            }
            if (!groupId.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(34, groupId);
            }
            if (!json.equals("")) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeStringSize(35, json);
            }
            if (micNum != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(36, micNum);
            }
            if (defaultSampleRate != 0) {
                size += com.google.protobuf.nano.CodedOutputByteBufferNano.computeInt32Size(37, defaultSampleRate);
            }
            return size;
        }

        public StreamInfo2 reset() {
            streamId = "";
            streamType = 0;
            streamName = "";
            sampleRate = 0;
            codec = "";
            profile = "";
            width = 0;
            format = "";
            bitrate = 0;
            duration = 0;
            frameRate = 0;
            header = null;
            startTime = 0;
            cdnName = "";
            url = "";
            token = "";
            sign = "";
            region = "";
            lineInfo = null;
            uid = 0L;
            sid = "";
            groupProfile = "";
            define = 0;
            groupId = "";
            json = "";
            micNum = 0;
            defaultSampleRate = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public StreamInfo2 mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 296 is field 37 (37 << 3). Tags 240 to 288 cover fields 30 to 36, listed
                    // before the one-byte tags.
                    case 296: {
                        defaultSampleRate = input.readInt32();
                        break;
                    }
                    case 240: {
                        uid = input.readUInt64();
                        break;
                    }
                    case 250: {
                        sid = input.readString();
                        break;
                    }
                    case 258: {
                        groupProfile = input.readString();
                        break;
                    }
                    case 264: {
                        define = input.readInt32();
                        break;
                    }
                    case 274: {
                        groupId = input.readString();
                        break;
                    }
                    case 282: {
                        json = input.readString();
                        break;
                    }
                    case 288: {
                        micNum = input.readInt32();
                        break;
                    }
                    default: {
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    case 10: {
                        streamId = input.readString();
                        break;
                    }
                    // Tag 56 is field 7 (streamType). There are no cases for fields 2 to 6, so
                    // records with those numbers fall through to parseUnknownField.
                    case 56: {
                        streamType = input.readUInt32();
                        break;
                    }
                    case 66: {
                        streamName = input.readString();
                        break;
                    }
                    case 72: {
                        sampleRate = input.readUInt32();
                        break;
                    }
                    case 82: {
                        codec = input.readString();
                        break;
                    }
                    case 90: {
                        profile = input.readString();
                        break;
                    }
                    case 96: {
                        width = input.readUInt32();
                        break;
                    }
                    case 106: {
                        format = input.readString();
                        break;
                    }
                    case 112: {
                        bitrate = input.readUInt32();
                        break;
                    }
                    case 120: {
                        duration = input.readUInt64();
                        break;
                    }
                    // Tag 136 is field 17 (17 << 3), the first two-byte tag among these cases.
                    case 136: {
                        frameRate = input.readUInt32();
                        break;
                    }
                    // Tag 162 is field 20, length-delimited (20 << 3 | 2), merged into an existing
                    // header when repeated.
                    case 162: {
                        if (header == null) {
                            header = new StreamCommon.CommonHeader();
                        }
                        input.readMessage(header);
                        break;
                    }
                    case 168: {
                        startTime = input.readUInt64();
                        break;
                    }
                    case 178: {
                        cdnName = input.readString();
                        break;
                    }
                    case 186: {
                        url = input.readString();
                        break;
                    }
                    case 194: {
                        token = input.readString();
                        break;
                    }
                    case 202: {
                        sign = input.readString();
                        break;
                    }
                    case 210: {
                        region = input.readString();
                        break;
                    }
                    // Tag 226 is field 28 (28 << 3 | 2). lineInfo is created once and appends
                    // LineInfo entries on repeat.
                    case 226: {
                        if (lineInfo == null) {
                            lineInfo = new LineInfoList();
                        }
                        input.readMessage(lineInfo);
                        break;
                    }
                }
            }
        }

        @Override
        public String toString() {
            String dataStr = super.toString();
            if (dataStr == null || dataStr.isEmpty()) {
                return "StreamInfo";
            }
            return dataStr;
        }

        /**
         * Writes all fields in ascending number, from 1 through 37, with the header at 20 and
         * lineInfo at 28 between the string fields.
         */
        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!streamId.equals("")) {
                output.writeString(1, streamId);
            }
            if (streamType != 0) {
                output.writeUInt32(7, streamType);
            }
            if (!streamName.equals("")) {
                output.writeString(8, streamName);
            }
            if (sampleRate != 0) {
                output.writeUInt32(9, sampleRate);
            }
            if (!codec.equals("")) {
                output.writeString(10, codec);
            }
            if (!profile.equals("")) {
                output.writeString(11, profile);
            }
            if (width != 0) {
                output.writeUInt32(12, width);
            }
            if (!format.equals("")) {
                output.writeString(13, format);
            }
            if (bitrate != 0) {
                output.writeUInt32(14, bitrate);
            }
            if (duration != 0) {
                output.writeUInt64(15, duration);
            }
            if (frameRate != 0) {
                output.writeUInt32(17, frameRate);
            }
            if (header != null) {
                output.writeMessage(20, header);
            }
            if (startTime != 0) {
                output.writeUInt64(21, startTime);
            }
            if (!cdnName.equals("")) {
                output.writeString(22, cdnName);
            }
            if (!url.equals("")) {
                output.writeString(23, url);
            }
            if (!token.equals("")) {
                output.writeString(24, token);
            }
            if (!sign.equals("")) {
                output.writeString(25, sign);
            }
            if (!region.equals("")) {
                output.writeString(26, region);
            }
            if (lineInfo != null) {
                output.writeMessage(28, lineInfo);
            }
            if (uid != 0) {
                output.writeUInt64(30, uid);
            }
            if (!sid.equals("")) {
                output.writeString(31, sid);
            }
            if (!groupProfile.equals("")) {
                output.writeString(32, groupProfile);
            }
            if (define != 0) {
                output.writeInt32(33, define);
            }
            if (!groupId.equals("")) {
                output.writeString(34, groupId);
            }
            if (!json.equals("")) {
                output.writeString(35, json);
            }
            if (micNum != 0) {
                output.writeInt32(36, micNum);
            }
            if (defaultSampleRate != 0) {
                output.writeInt32(37, defaultSampleRate);
            }
            super.writeTo(output);
        }
    }
}
