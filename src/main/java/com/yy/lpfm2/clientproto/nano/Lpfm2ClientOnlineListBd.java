package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Broadcasts of the online list service.
 */
public interface Lpfm2ClientOnlineListBd {

  final class KickOutChannelBroadcast extends MessageNano {
    private static volatile KickOutChannelBroadcast[] emptyArrayCache;


    public KickOutChannelBroadcast() {
      clear();
    }

    public static KickOutChannelBroadcast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new KickOutChannelBroadcast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public KickOutChannelBroadcast clear() {
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      return size;
    }

    @Override
    public KickOutChannelBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static KickOutChannelBroadcast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new KickOutChannelBroadcast(), data);
    }

    public static KickOutChannelBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new KickOutChannelBroadcast().mergeFrom(input);
    }
  }
}
