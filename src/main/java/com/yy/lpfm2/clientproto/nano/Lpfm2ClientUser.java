package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * lpfm2 user messages: the user shown in link-mic invites (uid 1, name 2, head url 3).
 */
public interface Lpfm2ClientUser {

  final class UserInfo extends MessageNano {
    public long uid;
    public String name;
    public String headUrl;

    public UserInfo() {
      clear();
    }

    public UserInfo clear() {
      uid = 0L;
      name = "";
      headUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public UserInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.uid = input.readInt64();
            break;
          case 18:
            this.name = input.readString();
            break;
          case 26:
            this.headUrl = input.readString();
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
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (this.name != null && !this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (this.headUrl != null && !this.headUrl.equals("")) {
        output.writeString(3, this.headUrl);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (this.name != null && !this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (this.headUrl != null && !this.headUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.headUrl);
      }
      return size;
    }
  }
}
