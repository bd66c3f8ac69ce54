package com.yy.lpfm2.livebeautyconfig.domain.pb.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Messages of the live beauty config service (PROTOCOL_ID 2024): the room's beauty settings and the ovo resources used.
 */
public interface Lpfm2ClientLivebeautyconfig {

  final class GetLiveBeautyConfigReq extends MessageNano {
    private static volatile GetLiveBeautyConfigReq[] emptyArrayCache;


    public GetLiveBeautyConfigReq() {
      clear();
    }

    public static GetLiveBeautyConfigReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new GetLiveBeautyConfigReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public GetLiveBeautyConfigReq clear() {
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
    public GetLiveBeautyConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static GetLiveBeautyConfigReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetLiveBeautyConfigReq(), data);
    }

    public static GetLiveBeautyConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetLiveBeautyConfigReq().mergeFrom(input);
    }
  }

  final class GetLiveBeautyConfigResp extends MessageNano {
    private static volatile GetLiveBeautyConfigResp[] emptyArrayCache;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public GetLiveBeautyConfigResp() {
      clear();
    }

    public static GetLiveBeautyConfigResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new GetLiveBeautyConfigResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public GetLiveBeautyConfigResp clear() {
      baseResp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      return size;
    }

    @Override
    public GetLiveBeautyConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.baseResp == null) {
              this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static GetLiveBeautyConfigResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new GetLiveBeautyConfigResp(), data);
    }

    public static GetLiveBeautyConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new GetLiveBeautyConfigResp().mergeFrom(input);
    }
  }

  final class SetLiveBeautyConfigReq extends MessageNano {
    private static volatile SetLiveBeautyConfigReq[] emptyArrayCache;


    public SetLiveBeautyConfigReq() {
      clear();
    }

    public static SetLiveBeautyConfigReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new SetLiveBeautyConfigReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public SetLiveBeautyConfigReq clear() {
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
    public SetLiveBeautyConfigReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static SetLiveBeautyConfigReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SetLiveBeautyConfigReq(), data);
    }

    public static SetLiveBeautyConfigReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SetLiveBeautyConfigReq().mergeFrom(input);
    }
  }

  final class SetLiveBeautyConfigResp extends MessageNano {
    private static volatile SetLiveBeautyConfigResp[] emptyArrayCache;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public SetLiveBeautyConfigResp() {
      clear();
    }

    public static SetLiveBeautyConfigResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new SetLiveBeautyConfigResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public SetLiveBeautyConfigResp clear() {
      baseResp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      return size;
    }

    @Override
    public SetLiveBeautyConfigResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.baseResp == null) {
              this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static SetLiveBeautyConfigResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new SetLiveBeautyConfigResp(), data);
    }

    public static SetLiveBeautyConfigResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new SetLiveBeautyConfigResp().mergeFrom(input);
    }
  }

  final class LiveBeautyConfigUnitcast extends MessageNano {
    private static volatile LiveBeautyConfigUnitcast[] emptyArrayCache;


    public LiveBeautyConfigUnitcast() {
      clear();
    }

    public static LiveBeautyConfigUnitcast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveBeautyConfigUnitcast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveBeautyConfigUnitcast clear() {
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
    public LiveBeautyConfigUnitcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LiveBeautyConfigUnitcast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveBeautyConfigUnitcast(), data);
    }

    public static LiveBeautyConfigUnitcast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveBeautyConfigUnitcast().mergeFrom(input);
    }
  }

  final class UploadUseOvoResourceReq extends MessageNano {
    private static volatile UploadUseOvoResourceReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 2024;
    public static final int MSG_TAG = 5;


    public UploadUseOvoResourceReq() {
      clear();
    }

    public static UploadUseOvoResourceReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UploadUseOvoResourceReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UploadUseOvoResourceReq clear() {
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
    public UploadUseOvoResourceReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static UploadUseOvoResourceReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UploadUseOvoResourceReq(), data);
    }

    public static UploadUseOvoResourceReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UploadUseOvoResourceReq().mergeFrom(input);
    }
  }

  final class UploadUseOvoResourceResp extends MessageNano {
    private static volatile UploadUseOvoResourceResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 2024;
    public static final int MSG_TAG = 6;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public UploadUseOvoResourceResp() {
      clear();
    }

    public static UploadUseOvoResourceResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UploadUseOvoResourceResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UploadUseOvoResourceResp clear() {
      baseResp = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      return size;
    }

    @Override
    public UploadUseOvoResourceResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.baseResp == null) {
              this.baseResp = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static UploadUseOvoResourceResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UploadUseOvoResourceResp(), data);
    }

    public static UploadUseOvoResourceResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UploadUseOvoResourceResp().mergeFrom(input);
    }
  }

  final class OvoResourceUnitcast extends MessageNano {
    private static volatile OvoResourceUnitcast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 2024;
    public static final int MSG_TAG = 1001;


    public OvoResourceUnitcast() {
      clear();
    }

    public static OvoResourceUnitcast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new OvoResourceUnitcast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public OvoResourceUnitcast clear() {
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
    public OvoResourceUnitcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static OvoResourceUnitcast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new OvoResourceUnitcast(), data);
    }

    public static OvoResourceUnitcast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new OvoResourceUnitcast().mergeFrom(input);
    }
  }
}
