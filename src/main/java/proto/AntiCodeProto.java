/*
 * Defines two protobuf nano messages, a request and a response, each of which writes its own wire
 * encoding. In each message, clearFields resets the fields to defaults. computeSerializedSize and
 * writeTo skip exactly the same default-valued fields, so the computed size matches the bytes
 * written. mergeFrom reads tags until the input ends, filling the known fields and skipping the
 * rest. The request carries a package name, nonce, flags and signature; the response carries a
 * timestamp and a byte payload.
 */
package proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Arrays;

public interface AntiCodeProto {

    /**
     * 获取sdkcode的响应
     */
    final class AntiGetSdkCodeRsp extends MessageNano {

        /**
         * Shared zero-length array returned by emptyArray. It is volatile so that a thread that
         * sees it as non-null also sees the fully constructed array.
         */
        private static volatile AntiGetSdkCodeRsp[] _emptyArray;

        public long timestamp;

        public byte[] payload;

        public AntiGetSdkCodeRsp() {
            clearFields();
        }

        /**
         * Checks once without the lock and again inside it, so concurrent first callers create at
         * most one array. The lock is the library's shared lazy-init lock.
         */
        public static AntiGetSdkCodeRsp[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetSdkCodeRsp[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Default values are left out of the encoding. For example, timestamp 1 adds 2 bytes
            // (one tag byte and one varint byte), and a 3-byte payload adds 5 (tag, length and 3
            // data bytes). With both at their defaults, only the base size remains.
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(1, timestamp);
            }
            // Arrays.equals compares contents, so any zero-length array counts as the default, not
            // only the shared EMPTY_BYTES instance.
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                size += CodedOutputByteBufferNano.computeBytesSize(2, payload);
            }
            return size;
        }

        public AntiGetSdkCodeRsp clearFields() {
            this.timestamp = 0L;
            this.payload = WireFormatNano.EMPTY_BYTES;
            // -1 marks the cached size as unknown, so the next size query recomputes it instead of
            // reusing a stale value.
            this.cachedSize = -1;
            return this;
        }

        @Override
        public AntiGetSdkCodeRsp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                // Each tag is the field number times 8 plus the wire type: 8 is field 1 as a
                // varint and 18 is field 2 as length-delimited. Tag 0 means the input is
                // exhausted. If a field appears twice, the last value wins.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        this.timestamp = input.readUInt64();
                        break;
                    case 18:
                        this.payload = input.readBytes();
                        break;
                    default:
                        // Unrecognized fields are skipped so that extra fields in the input do not
                        // stop parsing. parseUnknownField returns false on an end-group tag, which
                        // ends this message.
                        if (!WireFormatNano.parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public String toString() {
            String str = super.toString();
            // Falls back to the class name when the superclass returns a null or empty string.
            return str == null || str.isEmpty() ? "AntiGetSdkCodeRsp" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            // Field order and skip conditions mirror computeSerializedSize. Changing one without
            // the other makes the precomputed size disagree with the bytes written.
            if (this.timestamp != 0L) {
                output.writeUInt64(1, this.timestamp);
            }
            if (!Arrays.equals(payload, WireFormatNano.EMPTY_BYTES)) {
                output.writeBytes(2, payload);
            }
            super.writeTo(output);
        }

    }

    /**
     * 客户端获取sdkcode的请求
     */
    final class AntiGetSdkCodeReq extends MessageNano {

        private static volatile AntiGetSdkCodeReq[] _emptyArray;

        public String packageName;

        public long nonce;

        public int flags;

        public String signature;

        public AntiGetSdkCodeReq() {
            clearFields();
        }

        public static AntiGetSdkCodeReq[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new AntiGetSdkCodeReq[0];
                    }
                }
            }
            return _emptyArray;
        }

        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // packageName and signature must be non-null, because equals is called on them;
            // clearFields sets both to empty strings.
            if (!this.packageName.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.packageName);
            }
            if (this.nonce != 0L) {
                size += CodedOutputByteBufferNano.computeUInt64Size(2, this.nonce);
            }
            if (this.flags != 0) {
                size += CodedOutputByteBufferNano.computeUInt32Size(3, this.flags);
            }
            if (!this.signature.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, this.signature);
            }
            return size;
        }

        public AntiGetSdkCodeReq clearFields() {
            this.packageName = "";
            this.nonce = 0L;
            this.flags = 0;
            this.signature = "";
            this.cachedSize = -1;
            return this;
        }

        @Override
        public AntiGetSdkCodeReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 34 are fields 1 and 4 as length-delimited strings; tags 16 and
                    // 24 are fields 2 and 3 as varints.
                    case 10:
                        this.packageName = input.readString();
                        break;
                    case 16:
                        this.nonce = input.readUInt64();
                        break;
                    case 24:
                        this.flags = input.readUInt32();
                        break;
                    case 34:
                        this.signature = input.readString();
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
            String str = super.toString();
            return str == null || str.isEmpty() ? "AntiGetSdkCodeReq" : str;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!this.packageName.equals("")) {
                output.writeString(1, this.packageName);
            }
            if (this.nonce != 0L) {
                output.writeUInt64(2, this.nonce);
            }
            if (this.flags != 0) {
                output.writeUInt32(3, this.flags);
            }
            if (!this.signature.equals("")) {
                output.writeString(4, this.signature);
            }
            super.writeTo(output);
        }

    }
}
