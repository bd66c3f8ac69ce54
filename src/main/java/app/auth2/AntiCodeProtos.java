package app.auth2;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * The messages of the anti-fraud code service (svc_anti_codegetverify) the auth SDK posts over
 * HTTP: protobuf, each field numbered in the order declared; default values are not written.
 */
public interface AntiCodeProtos {

    /** A device's request for the anti-fraud SDK code of its hdid. */
    final class AntiGetHdidSdkCodeReq extends MessageNano {
        public String appId = "";
        public String hdid = "";
        public int clientIp = 0;
        public int platform = 0;
        public String requestCode = "";

        public AntiGetHdidSdkCodeReq() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && !appId.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (hdid != null && !hdid.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (clientIp != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, clientIp);
            }
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, platform);
            }
            if (requestCode != null && !requestCode.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(5, requestCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && !appId.isEmpty()) {
                output.writeString(1, appId);
            }
            if (hdid != null && !hdid.isEmpty()) {
                output.writeString(2, hdid);
            }
            if (clientIp != 0) {
                output.writeUInt32(3, clientIp);
            }
            if (platform != 0) {
                output.writeInt32(4, platform);
            }
            if (requestCode != null && !requestCode.isEmpty()) {
                output.writeString(5, requestCode);
            }
            super.writeTo(output);
        }

        @Override
        public AntiGetHdidSdkCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 24:
                        clientIp = input.readUInt32();
                        break;
                    case 32:
                        platform = input.readInt32();
                        break;
                    case 42:
                        requestCode = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** The same request with extra facts (JSON). */
    final class AntiGetHdidSdkCodeReqEx extends MessageNano {
        public String appId = "";
        public String hdid = "";
        public int clientIp = 0;
        public int platform = 0;
        public String requestCode = "";
        public String extension = "";

        public AntiGetHdidSdkCodeReqEx() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && !appId.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (hdid != null && !hdid.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (clientIp != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, clientIp);
            }
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, platform);
            }
            if (requestCode != null && !requestCode.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(5, requestCode);
            }
            if (extension != null && !extension.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(6, extension);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && !appId.isEmpty()) {
                output.writeString(1, appId);
            }
            if (hdid != null && !hdid.isEmpty()) {
                output.writeString(2, hdid);
            }
            if (clientIp != 0) {
                output.writeUInt32(3, clientIp);
            }
            if (platform != 0) {
                output.writeInt32(4, platform);
            }
            if (requestCode != null && !requestCode.isEmpty()) {
                output.writeString(5, requestCode);
            }
            if (extension != null && !extension.isEmpty()) {
                output.writeString(6, extension);
            }
            super.writeTo(output);
        }

        @Override
        public AntiGetHdidSdkCodeReqEx mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 24:
                        clientIp = input.readUInt32();
                        break;
                    case 32:
                        platform = input.readInt32();
                        break;
                    case 42:
                        requestCode = input.readString();
                        break;
                    case 50:
                        extension = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** The SDK code for an hdid. */
    final class AntiGetHdidSdkCodeRes extends MessageNano {
        public byte[] sdkCode = WireFormatNano.EMPTY_BYTES;

        public AntiGetHdidSdkCodeRes() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sdkCode != null && sdkCode.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, sdkCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (sdkCode != null && sdkCode.length > 0) {
                output.writeBytes(1, sdkCode);
            }
            super.writeTo(output);
        }

        @Override
        public AntiGetHdidSdkCodeRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        sdkCode = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** A login's request for the anti-fraud SDK code. */
    final class AntiGetSdkCodeReqEx extends MessageNano {
        public String appId = "";
        public long uid = 0L;
        public int clientIp = 0;
        public String requestId = "";
        public String extension = "";

        public AntiGetSdkCodeReqEx() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && !appId.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (uid != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, uid);
            }
            if (clientIp != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, clientIp);
            }
            if (requestId != null && !requestId.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(4, requestId);
            }
            if (extension != null && !extension.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(5, extension);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && !appId.isEmpty()) {
                output.writeString(1, appId);
            }
            if (uid != 0L) {
                output.writeUInt64(2, uid);
            }
            if (clientIp != 0) {
                output.writeUInt32(3, clientIp);
            }
            if (requestId != null && !requestId.isEmpty()) {
                output.writeString(4, requestId);
            }
            if (extension != null && !extension.isEmpty()) {
                output.writeString(5, extension);
            }
            super.writeTo(output);
        }

        @Override
        public AntiGetSdkCodeReqEx mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 16:
                        uid = input.readUInt64();
                        break;
                    case 24:
                        clientIp = input.readUInt32();
                        break;
                    case 34:
                        requestId = input.readString();
                        break;
                    case 42:
                        extension = input.readString();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** The SDK code for a login. */
    final class AntiGetSdkCodeRes extends MessageNano {
        public byte[] sdkCode = WireFormatNano.EMPTY_BYTES;

        public AntiGetSdkCodeRes() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (sdkCode != null && sdkCode.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(1, sdkCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (sdkCode != null && sdkCode.length > 0) {
                output.writeBytes(1, sdkCode);
            }
            super.writeTo(output);
        }

        @Override
        public AntiGetSdkCodeRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        sdkCode = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** What the SDK code worked out for an hdid, for the server to check. */
    final class AntiVerifyHdidSdkResultReq extends MessageNano {
        public String appId = "";
        public String hdid = "";
        public int clientIp = 0;
        public int platform = 0;
        public String requestCode = "";
        public byte[] sdkResult = WireFormatNano.EMPTY_BYTES;

        public AntiVerifyHdidSdkResultReq() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (appId != null && !appId.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(1, appId);
            }
            if (hdid != null && !hdid.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(2, hdid);
            }
            if (clientIp != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, clientIp);
            }
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, platform);
            }
            if (requestCode != null && !requestCode.isEmpty()) {
                size += CodedOutputByteBufferNano.computeStringSize(5, requestCode);
            }
            if (sdkResult != null && sdkResult.length > 0) {
                size += CodedOutputByteBufferNano.computeBytesSize(6, sdkResult);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (appId != null && !appId.isEmpty()) {
                output.writeString(1, appId);
            }
            if (hdid != null && !hdid.isEmpty()) {
                output.writeString(2, hdid);
            }
            if (clientIp != 0) {
                output.writeUInt32(3, clientIp);
            }
            if (platform != 0) {
                output.writeInt32(4, platform);
            }
            if (requestCode != null && !requestCode.isEmpty()) {
                output.writeString(5, requestCode);
            }
            if (sdkResult != null && sdkResult.length > 0) {
                output.writeBytes(6, sdkResult);
            }
            super.writeTo(output);
        }

        @Override
        public AntiVerifyHdidSdkResultReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        appId = input.readString();
                        break;
                    case 18:
                        hdid = input.readString();
                        break;
                    case 24:
                        clientIp = input.readUInt32();
                        break;
                    case 32:
                        platform = input.readInt32();
                        break;
                    case 42:
                        requestCode = input.readString();
                        break;
                    case 50:
                        sdkResult = input.readBytes();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /** The check's result: 0 passed, -1 failed, other codes from the server. */
    final class AntiVerifyHdidSdkResultRes extends MessageNano {
        public int resultCode = 0;

        public AntiVerifyHdidSdkResultRes() {
            cachedSize = -1;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (resultCode != 0) {
                output.writeInt32(1, resultCode);
            }
            super.writeTo(output);
        }

        @Override
        public AntiVerifyHdidSdkResultRes mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        resultCode = input.readInt32();
                        break;
                    default:
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

}
