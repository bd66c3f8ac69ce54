package ads.reward;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire messages of the BOS upload-token call (service 2031). Its callers only pass the messages
 * through the request API, so they carry no fields; fields read from the wire are skipped.
 */
public interface BosTokenProto {

    final class BosTokenReq extends MessageNano {
        public static final int APP_SERVICE = 2031;
        public static final int METHOD_ID = 1;

        public BosTokenReq() {
            cachedSize = -1;
        }

        @Override
        public BosTokenReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }

    final class BosTokenResp extends MessageNano {
        public static final int APP_SERVICE = 2031;
        public static final int METHOD_ID = 2;

        public BosTokenResp() {
            cachedSize = -1;
        }

        @Override
        public BosTokenResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0 || !WireFormatNano.parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }
    }
}
