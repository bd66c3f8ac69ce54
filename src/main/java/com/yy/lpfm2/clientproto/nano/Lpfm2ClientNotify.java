package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Unicasts of the content check service (title, cover, feed title, warning text, long title), PROTOCOL_ID 1023.
 */
public interface Lpfm2ClientNotify {

  final class TitleCheckResultUnicast extends MessageNano {
    private static volatile TitleCheckResultUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1023;
    public static final int MSG_TAG = 1001;


    public TitleCheckResultUnicast() {
      clear();
    }

    public static TitleCheckResultUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new TitleCheckResultUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public TitleCheckResultUnicast clear() {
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
    public TitleCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TitleCheckResultUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TitleCheckResultUnicast(), data);
    }

    public static TitleCheckResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TitleCheckResultUnicast().mergeFrom(input);
    }
  }

  final class CoverCheckResultUnicast extends MessageNano {
    private static volatile CoverCheckResultUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1023;
    public static final int MSG_TAG = 1002;


    public CoverCheckResultUnicast() {
      clear();
    }

    public static CoverCheckResultUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new CoverCheckResultUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public CoverCheckResultUnicast clear() {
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
    public CoverCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static CoverCheckResultUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CoverCheckResultUnicast(), data);
    }

    public static CoverCheckResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CoverCheckResultUnicast().mergeFrom(input);
    }
  }

  final class TitleBaiduFeedCheckResultUnicast extends MessageNano {
    private static volatile TitleBaiduFeedCheckResultUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1023;
    public static final int MSG_TAG = 1003;


    public TitleBaiduFeedCheckResultUnicast() {
      clear();
    }

    public static TitleBaiduFeedCheckResultUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new TitleBaiduFeedCheckResultUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public TitleBaiduFeedCheckResultUnicast clear() {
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
    public TitleBaiduFeedCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static TitleBaiduFeedCheckResultUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new TitleBaiduFeedCheckResultUnicast(), data);
    }

    public static TitleBaiduFeedCheckResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new TitleBaiduFeedCheckResultUnicast().mergeFrom(input);
    }
  }

  final class AnchorWarnTextUnicast extends MessageNano {
    private static volatile AnchorWarnTextUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1023;
    public static final int MSG_TAG = 1004;


    public AnchorWarnTextUnicast() {
      clear();
    }

    public static AnchorWarnTextUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new AnchorWarnTextUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public AnchorWarnTextUnicast clear() {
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
    public AnchorWarnTextUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static AnchorWarnTextUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AnchorWarnTextUnicast(), data);
    }

    public static AnchorWarnTextUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AnchorWarnTextUnicast().mergeFrom(input);
    }
  }

  final class LongTitleCheckResultUnicast extends MessageNano {
    private static volatile LongTitleCheckResultUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1023;
    public static final int MSG_TAG = 1005;


    public LongTitleCheckResultUnicast() {
      clear();
    }

    public static LongTitleCheckResultUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LongTitleCheckResultUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LongTitleCheckResultUnicast clear() {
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
    public LongTitleCheckResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LongTitleCheckResultUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LongTitleCheckResultUnicast(), data);
    }

    public static LongTitleCheckResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LongTitleCheckResultUnicast().mergeFrom(input);
    }
  }
}
