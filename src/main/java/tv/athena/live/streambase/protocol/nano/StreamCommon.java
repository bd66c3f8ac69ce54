package tv.athena.live.streambase.protocol.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * Messages shared by the stream protocols: the Thunder stream header of a stream (type 1 audio,
 * 2 video, 3 screen; uid, room, name), the common request info every client message carries
 * (CommonInfoBuilder), and a Thunder stream of the anchor's publish request.
 */
public interface StreamCommon {

    public static final class CommonHeader extends MessageNano {
        private static volatile CommonHeader[] _emptyArray;
        public int type; // 1
        public String uid; // 2
        public String roomId; // 3
        public String streamName; // 4

        public static CommonHeader[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonHeader[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonHeader() {
            clear();
        }

        public CommonHeader clear() {
            type = 0;
            uid = "";
            roomId = "";
            streamName = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (type != 0) { output.writeInt32(1, type); }
            if (!uid.equals("")) { output.writeString(2, uid); }
            if (!roomId.equals("")) { output.writeString(3, roomId); }
            if (!streamName.equals("")) { output.writeString(4, streamName); }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (type != 0) { size += CodedOutputByteBufferNano.computeInt32Size(1, type); }
            if (!uid.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, uid); }
            if (!roomId.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, roomId); }
            if (!streamName.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, streamName); }
            return size;
        }

        @Override
        public CommonHeader mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        type = input.readInt32();
                        break;
                    case 18:
                        uid = input.readString();
                        break;
                    case 26:
                        roomId = input.readString();
                        break;
                    case 34:
                        streamName = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonHeader parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonHeader(), data);
        }
    }

    public static final class CommonExtInfo extends MessageNano {
        private static volatile CommonExtInfo[] _emptyArray;
        public long seq; // 1
        public long timestamp; // 2
        public String appId; // 3
        public String appKey; // 4
        public String topStr; // 5
        public String subStr; // 6
        public int appType; // 7
        public int osType; // 8
        public int platform; // 9
        public int serviceId; // 10
        public int netType; // 11
        public String deviceModel; // 12
        public String brand; // 13

        public static CommonExtInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommonExtInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public CommonExtInfo() {
            clear();
        }

        public CommonExtInfo clear() {
            seq = 0L;
            timestamp = 0L;
            appId = "";
            appKey = "";
            topStr = "";
            subStr = "";
            appType = 0;
            osType = 0;
            platform = 0;
            serviceId = 0;
            netType = 0;
            deviceModel = "";
            brand = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (seq != 0L) { output.writeInt64(1, seq); }
            if (timestamp != 0L) { output.writeInt64(2, timestamp); }
            if (!appId.equals("")) { output.writeString(3, appId); }
            if (!appKey.equals("")) { output.writeString(4, appKey); }
            if (!topStr.equals("")) { output.writeString(5, topStr); }
            if (!subStr.equals("")) { output.writeString(6, subStr); }
            if (appType != 0) { output.writeInt32(7, appType); }
            if (osType != 0) { output.writeInt32(8, osType); }
            if (platform != 0) { output.writeInt32(9, platform); }
            if (serviceId != 0) { output.writeInt32(10, serviceId); }
            if (netType != 0) { output.writeInt32(11, netType); }
            if (!deviceModel.equals("")) { output.writeString(12, deviceModel); }
            if (!brand.equals("")) { output.writeString(13, brand); }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (seq != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(1, seq); }
            if (timestamp != 0L) { size += CodedOutputByteBufferNano.computeInt64Size(2, timestamp); }
            if (!appId.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, appId); }
            if (!appKey.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(4, appKey); }
            if (!topStr.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(5, topStr); }
            if (!subStr.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(6, subStr); }
            if (appType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(7, appType); }
            if (osType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(8, osType); }
            if (platform != 0) { size += CodedOutputByteBufferNano.computeInt32Size(9, platform); }
            if (serviceId != 0) { size += CodedOutputByteBufferNano.computeInt32Size(10, serviceId); }
            if (netType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(11, netType); }
            if (!deviceModel.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(12, deviceModel); }
            if (!brand.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(13, brand); }
            return size;
        }

        @Override
        public CommonExtInfo mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        seq = input.readInt64();
                        break;
                    case 16:
                        timestamp = input.readInt64();
                        break;
                    case 26:
                        appId = input.readString();
                        break;
                    case 34:
                        appKey = input.readString();
                        break;
                    case 42:
                        topStr = input.readString();
                        break;
                    case 50:
                        subStr = input.readString();
                        break;
                    case 56:
                        appType = input.readInt32();
                        break;
                    case 64:
                        osType = input.readInt32();
                        break;
                    case 72:
                        platform = input.readInt32();
                        break;
                    case 80:
                        serviceId = input.readInt32();
                        break;
                    case 88:
                        netType = input.readInt32();
                        break;
                    case 98:
                        deviceModel = input.readString();
                        break;
                    case 106:
                        brand = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static CommonExtInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new CommonExtInfo(), data);
        }
    }

    public static final class ThunderStream extends MessageNano {
        private static volatile ThunderStream[] _emptyArray;
        public int thunderType; // 1
        public String thunderRoom; // 2
        public String thunderUid; // 3

        public static ThunderStream[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new ThunderStream[0];
                    }
                }
            }
            return _emptyArray;
        }

        public ThunderStream() {
            clear();
        }

        public ThunderStream clear() {
            thunderType = 0;
            thunderRoom = "";
            thunderUid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws java.io.IOException {
            if (thunderType != 0) { output.writeInt32(1, thunderType); }
            if (!thunderRoom.equals("")) { output.writeString(2, thunderRoom); }
            if (!thunderUid.equals("")) { output.writeString(3, thunderUid); }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (thunderType != 0) { size += CodedOutputByteBufferNano.computeInt32Size(1, thunderType); }
            if (!thunderRoom.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(2, thunderRoom); }
            if (!thunderUid.equals("")) { size += CodedOutputByteBufferNano.computeStringSize(3, thunderUid); }
            return size;
        }

        @Override
        public ThunderStream mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        thunderType = input.readInt32();
                        break;
                    case 18:
                        thunderRoom = input.readString();
                        break;
                    case 26:
                        thunderUid = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static ThunderStream parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new ThunderStream(), data);
        }
    }
}
