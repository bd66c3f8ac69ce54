package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * User data carried inside other messages.
 */
public interface Lpfm2ClientUser {

  final class UserInfo extends MessageNano {
    private static volatile UserInfo[] emptyArrayCache;

    public long uid;
    public String name;
    public String headUrl;

    public UserInfo() {
      clear();
    }

    public static UserInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UserInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UserInfo clear() {
      uid = 0L;
      name = "";
      headUrl = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (!this.name.equals("")) {
        output.writeString(2, this.name);
      }
      if (!this.headUrl.equals("")) {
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
      if (!this.name.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.name);
      }
      if (!this.headUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.headUrl);
      }
      return size;
    }

    @Override
    public UserInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static UserInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserInfo(), data);
    }

    public static UserInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserInfo().mergeFrom(input);
    }
  }
}
