package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Messages of the live link-mic (interconnect) service: requests with odd MSG_TAGs answered by the next even one, and its unicasts and broadcasts. PROTOCOL_ID is the service's max, MSG_TAG its min.
 */
public interface Lpfm2ClientLiveinterconnect {

  final class InviteLiveInterconnectReq extends MessageNano {
    private static volatile InviteLiveInterconnectReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 1;

    public String inviterSid;
    public String inviterSsid;
    public String inviteeSid;
    public String inviteeSsid;
    public long inviteeUid;

    public InviteLiveInterconnectReq() {
      clear();
    }

    public static InviteLiveInterconnectReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteLiveInterconnectReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteLiveInterconnectReq clear() {
      inviterSid = "";
      inviterSsid = "";
      inviteeSid = "";
      inviteeSsid = "";
      inviteeUid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.inviterSid.equals("")) {
        output.writeString(1, this.inviterSid);
      }
      if (!this.inviterSsid.equals("")) {
        output.writeString(2, this.inviterSsid);
      }
      if (!this.inviteeSid.equals("")) {
        output.writeString(3, this.inviteeSid);
      }
      if (!this.inviteeSsid.equals("")) {
        output.writeString(4, this.inviteeSsid);
      }
      if (this.inviteeUid != 0L) {
        output.writeInt64(5, this.inviteeUid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.inviterSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.inviterSid);
      }
      if (!this.inviterSsid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.inviterSsid);
      }
      if (!this.inviteeSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteeSid);
      }
      if (!this.inviteeSsid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteeSsid);
      }
      if (this.inviteeUid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.inviteeUid);
      }
      return size;
    }

    @Override
    public InviteLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.inviterSid = input.readString();
            break;
          case 18:
            this.inviterSsid = input.readString();
            break;
          case 26:
            this.inviteeSid = input.readString();
            break;
          case 34:
            this.inviteeSsid = input.readString();
            break;
          case 40:
            this.inviteeUid = input.readInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static InviteLiveInterconnectReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteLiveInterconnectReq(), data);
    }

    public static InviteLiveInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteLiveInterconnectReq().mergeFrom(input);
    }
  }

  final class InviteLiveInterconnectResp extends MessageNano {
    private static volatile InviteLiveInterconnectResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 2;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public InviteLiveInterconnectResp() {
      clear();
    }

    public static InviteLiveInterconnectResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteLiveInterconnectResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteLiveInterconnectResp clear() {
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
    public InviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static InviteLiveInterconnectResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteLiveInterconnectResp(), data);
    }

    public static InviteLiveInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteLiveInterconnectResp().mergeFrom(input);
    }
  }

  final class InviteLiveInterconnectUnicast extends MessageNano {
    private static volatile InviteLiveInterconnectUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 3;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo user;
    public String channelId;
    public String subChannelId;
    public int sourceType;
    public boolean cancel;
    public int cancelReason;

    public InviteLiveInterconnectUnicast() {
      clear();
    }

    public static InviteLiveInterconnectUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteLiveInterconnectUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteLiveInterconnectUnicast clear() {
      user = null;
      channelId = "";
      subChannelId = "";
      sourceType = 0;
      cancel = false;
      cancelReason = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (!this.channelId.equals("")) {
        output.writeString(2, this.channelId);
      }
      if (!this.subChannelId.equals("")) {
        output.writeString(3, this.subChannelId);
      }
      if (this.sourceType != 0) {
        output.writeInt32(4, this.sourceType);
      }
      if (this.cancel) {
        output.writeBool(5, this.cancel);
      }
      if (this.cancelReason != 0) {
        output.writeInt32(6, this.cancelReason);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
      }
      if (!this.subChannelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subChannelId);
      }
      if (this.sourceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.sourceType);
      }
      if (this.cancel) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.cancel);
      }
      if (this.cancelReason != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(6, this.cancelReason);
      }
      return size;
    }

    @Override
    public InviteLiveInterconnectUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.user == null) {
              this.user = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 18:
            this.channelId = input.readString();
            break;
          case 26:
            this.subChannelId = input.readString();
            break;
          case 32:
            this.sourceType = input.readInt32();
            break;
          case 40:
            this.cancel = input.readBool();
            break;
          case 48:
            this.cancelReason = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static InviteLiveInterconnectUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteLiveInterconnectUnicast(), data);
    }

    public static InviteLiveInterconnectUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteLiveInterconnectUnicast().mergeFrom(input);
    }
  }

  final class ReportReceiveInviteLiveInterconnectUnicastReq extends MessageNano {
    private static volatile ReportReceiveInviteLiveInterconnectUnicastReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 5;


    public ReportReceiveInviteLiveInterconnectUnicastReq() {
      clear();
    }

    public static ReportReceiveInviteLiveInterconnectUnicastReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ReportReceiveInviteLiveInterconnectUnicastReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ReportReceiveInviteLiveInterconnectUnicastReq clear() {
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
    public ReportReceiveInviteLiveInterconnectUnicastReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ReportReceiveInviteLiveInterconnectUnicastReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportReceiveInviteLiveInterconnectUnicastReq(), data);
    }

    public static ReportReceiveInviteLiveInterconnectUnicastReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReportReceiveInviteLiveInterconnectUnicastReq().mergeFrom(input);
    }
  }

  final class ReportReceiveInviteLiveInterconnectUnicastResp extends MessageNano {
    private static volatile ReportReceiveInviteLiveInterconnectUnicastResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 6;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ReportReceiveInviteLiveInterconnectUnicastResp() {
      clear();
    }

    public static ReportReceiveInviteLiveInterconnectUnicastResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ReportReceiveInviteLiveInterconnectUnicastResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ReportReceiveInviteLiveInterconnectUnicastResp clear() {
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
    public ReportReceiveInviteLiveInterconnectUnicastResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ReportReceiveInviteLiveInterconnectUnicastResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReportReceiveInviteLiveInterconnectUnicastResp(), data);
    }

    public static ReportReceiveInviteLiveInterconnectUnicastResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReportReceiveInviteLiveInterconnectUnicastResp().mergeFrom(input);
    }
  }

  final class ReplyInviteLiveInterconnectReq extends MessageNano {
    private static volatile ReplyInviteLiveInterconnectReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 7;

    public String inviterSid;
    public String inviterSsid;
    public String inviteeSid;
    public String inviteeSsid;

    public ReplyInviteLiveInterconnectReq() {
      clear();
    }

    public static ReplyInviteLiveInterconnectReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ReplyInviteLiveInterconnectReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ReplyInviteLiveInterconnectReq clear() {
      inviterSid = "";
      inviterSsid = "";
      inviteeSid = "";
      inviteeSsid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.inviterSid.equals("")) {
        output.writeString(1, this.inviterSid);
      }
      if (!this.inviterSsid.equals("")) {
        output.writeString(2, this.inviterSsid);
      }
      if (!this.inviteeSid.equals("")) {
        output.writeString(3, this.inviteeSid);
      }
      if (!this.inviteeSsid.equals("")) {
        output.writeString(4, this.inviteeSsid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.inviterSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.inviterSid);
      }
      if (!this.inviterSsid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.inviterSsid);
      }
      if (!this.inviteeSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.inviteeSid);
      }
      if (!this.inviteeSsid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.inviteeSsid);
      }
      return size;
    }

    @Override
    public ReplyInviteLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.inviterSid = input.readString();
            break;
          case 18:
            this.inviterSsid = input.readString();
            break;
          case 26:
            this.inviteeSid = input.readString();
            break;
          case 34:
            this.inviteeSsid = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ReplyInviteLiveInterconnectReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReplyInviteLiveInterconnectReq(), data);
    }

    public static ReplyInviteLiveInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReplyInviteLiveInterconnectReq().mergeFrom(input);
    }
  }

  final class ReplyInviteLiveInterconnectResp extends MessageNano {
    private static volatile ReplyInviteLiveInterconnectResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 8;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ReplyInviteLiveInterconnectResp() {
      clear();
    }

    public static ReplyInviteLiveInterconnectResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ReplyInviteLiveInterconnectResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ReplyInviteLiveInterconnectResp clear() {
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
    public ReplyInviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ReplyInviteLiveInterconnectResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReplyInviteLiveInterconnectResp(), data);
    }

    public static ReplyInviteLiveInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReplyInviteLiveInterconnectResp().mergeFrom(input);
    }
  }

  final class InviteLiveInterconnectResultUnicast extends MessageNano {
    private static volatile InviteLiveInterconnectResultUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 9;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo user;
    public String channelId;
    public String subChannelId;
    public int sourceType;
    public boolean accepted;
    public long timestamp;

    public InviteLiveInterconnectResultUnicast() {
      clear();
    }

    public static InviteLiveInterconnectResultUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteLiveInterconnectResultUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteLiveInterconnectResultUnicast clear() {
      user = null;
      channelId = "";
      subChannelId = "";
      sourceType = 0;
      accepted = false;
      timestamp = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.user != null) {
        output.writeMessage(1, this.user);
      }
      if (!this.channelId.equals("")) {
        output.writeString(2, this.channelId);
      }
      if (!this.subChannelId.equals("")) {
        output.writeString(3, this.subChannelId);
      }
      if (this.sourceType != 0) {
        output.writeInt32(4, this.sourceType);
      }
      if (this.accepted) {
        output.writeBool(5, this.accepted);
      }
      if (this.timestamp != 0L) {
        output.writeInt64(6, this.timestamp);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.user != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.user);
      }
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
      }
      if (!this.subChannelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subChannelId);
      }
      if (this.sourceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.sourceType);
      }
      if (this.accepted) {
        size += CodedOutputByteBufferNano.computeBoolSize(5, this.accepted);
      }
      if (this.timestamp != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.timestamp);
      }
      return size;
    }

    @Override
    public InviteLiveInterconnectResultUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.user == null) {
              this.user = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientUser.UserInfo();
            }
            input.readMessage(this.user);
            break;
          case 18:
            this.channelId = input.readString();
            break;
          case 26:
            this.subChannelId = input.readString();
            break;
          case 32:
            this.sourceType = input.readInt32();
            break;
          case 40:
            this.accepted = input.readBool();
            break;
          case 48:
            this.timestamp = input.readInt64();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static InviteLiveInterconnectResultUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteLiveInterconnectResultUnicast(), data);
    }

    public static InviteLiveInterconnectResultUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteLiveInterconnectResultUnicast().mergeFrom(input);
    }
  }

  final class LiveInterconnectUpdateUnicast extends MessageNano {
    private static volatile LiveInterconnectUpdateUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 11;

    public LiveInterconnectUpdateInfo[] updateInfos;
    public LiveInterconnectingInfo interconnectingInfo;

    public LiveInterconnectUpdateUnicast() {
      clear();
    }

    public static LiveInterconnectUpdateUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectUpdateUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectUpdateUnicast clear() {
      updateInfos = LiveInterconnectUpdateInfo.emptyArray();
      interconnectingInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.updateInfos != null) {
        for (LiveInterconnectUpdateInfo element : this.updateInfos) {
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.interconnectingInfo != null) {
        output.writeMessage(2, this.interconnectingInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.updateInfos != null) {
        for (LiveInterconnectUpdateInfo element : this.updateInfos) {
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.interconnectingInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.interconnectingInfo);
      }
      return size;
    }

    @Override
    public LiveInterconnectUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.updateInfos == null ? 0 : this.updateInfos.length;
            LiveInterconnectUpdateInfo[] newArray = new LiveInterconnectUpdateInfo[i + length];
            if (i != 0) {
              System.arraycopy(this.updateInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LiveInterconnectUpdateInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new LiveInterconnectUpdateInfo();
            input.readMessage(newArray[i]);
            this.updateInfos = newArray;
            break;
          }
          case 18:
            if (this.interconnectingInfo == null) {
              this.interconnectingInfo = new LiveInterconnectingInfo();
            }
            input.readMessage(this.interconnectingInfo);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static LiveInterconnectUpdateUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectUpdateUnicast(), data);
    }

    public static LiveInterconnectUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectUpdateUnicast().mergeFrom(input);
    }
  }

  final class LiveInterconnectUpdateBroadcast extends MessageNano {
    private static volatile LiveInterconnectUpdateBroadcast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 13;

    public LiveInterconnectUpdateInfo[] updateInfos;
    public LiveInterconnectingInfo interconnectingInfo;

    public LiveInterconnectUpdateBroadcast() {
      clear();
    }

    public static LiveInterconnectUpdateBroadcast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectUpdateBroadcast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectUpdateBroadcast clear() {
      updateInfos = LiveInterconnectUpdateInfo.emptyArray();
      interconnectingInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.updateInfos != null) {
        for (LiveInterconnectUpdateInfo element : this.updateInfos) {
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      if (this.interconnectingInfo != null) {
        output.writeMessage(2, this.interconnectingInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.updateInfos != null) {
        for (LiveInterconnectUpdateInfo element : this.updateInfos) {
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      if (this.interconnectingInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.interconnectingInfo);
      }
      return size;
    }

    @Override
    public LiveInterconnectUpdateBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.updateInfos == null ? 0 : this.updateInfos.length;
            LiveInterconnectUpdateInfo[] newArray = new LiveInterconnectUpdateInfo[i + length];
            if (i != 0) {
              System.arraycopy(this.updateInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LiveInterconnectUpdateInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new LiveInterconnectUpdateInfo();
            input.readMessage(newArray[i]);
            this.updateInfos = newArray;
            break;
          }
          case 18:
            if (this.interconnectingInfo == null) {
              this.interconnectingInfo = new LiveInterconnectingInfo();
            }
            input.readMessage(this.interconnectingInfo);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static LiveInterconnectUpdateBroadcast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectUpdateBroadcast(), data);
    }

    public static LiveInterconnectUpdateBroadcast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectUpdateBroadcast().mergeFrom(input);
    }
  }

  final class LiveInterconnectInfosUnicast extends MessageNano {
    private static volatile LiveInterconnectInfosUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 14;


    public LiveInterconnectInfosUnicast() {
      clear();
    }

    public static LiveInterconnectInfosUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectInfosUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectInfosUnicast clear() {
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
    public LiveInterconnectInfosUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LiveInterconnectInfosUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectInfosUnicast(), data);
    }

    public static LiveInterconnectInfosUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectInfosUnicast().mergeFrom(input);
    }
  }

  final class CloseLiveInterconnectReq extends MessageNano {
    private static volatile CloseLiveInterconnectReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 15;

    public String sid;
    public String ssid;

    public CloseLiveInterconnectReq() {
      clear();
    }

    public static CloseLiveInterconnectReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new CloseLiveInterconnectReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public CloseLiveInterconnectReq clear() {
      sid = "";
      ssid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sid.equals("")) {
        output.writeString(1, this.sid);
      }
      if (!this.ssid.equals("")) {
        output.writeString(2, this.ssid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
      }
      if (!this.ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
      }
      return size;
    }

    @Override
    public CloseLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.sid = input.readString();
            break;
          case 18:
            this.ssid = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static CloseLiveInterconnectReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CloseLiveInterconnectReq(), data);
    }

    public static CloseLiveInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CloseLiveInterconnectReq().mergeFrom(input);
    }
  }

  final class CloseLiveInterconnectResp extends MessageNano {
    private static volatile CloseLiveInterconnectResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 16;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public CloseLiveInterconnectResp() {
      clear();
    }

    public static CloseLiveInterconnectResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new CloseLiveInterconnectResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public CloseLiveInterconnectResp clear() {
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
    public CloseLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static CloseLiveInterconnectResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new CloseLiveInterconnectResp(), data);
    }

    public static CloseLiveInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new CloseLiveInterconnectResp().mergeFrom(input);
    }
  }

  final class LiveInterconnectHeartbeatReq extends MessageNano {
    private static volatile LiveInterconnectHeartbeatReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 17;

    public String sid;
    public String ssid;
    public int liveBzType;

    public LiveInterconnectHeartbeatReq() {
      clear();
    }

    public static LiveInterconnectHeartbeatReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectHeartbeatReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectHeartbeatReq clear() {
      sid = "";
      ssid = "";
      liveBzType = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sid.equals("")) {
        output.writeString(1, this.sid);
      }
      if (!this.ssid.equals("")) {
        output.writeString(2, this.ssid);
      }
      if (this.liveBzType != 0) {
        output.writeInt32(3, this.liveBzType);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
      }
      if (!this.ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
      }
      if (this.liveBzType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.liveBzType);
      }
      return size;
    }

    @Override
    public LiveInterconnectHeartbeatReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.sid = input.readString();
            break;
          case 18:
            this.ssid = input.readString();
            break;
          case 24:
            this.liveBzType = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static LiveInterconnectHeartbeatReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectHeartbeatReq(), data);
    }

    public static LiveInterconnectHeartbeatReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectHeartbeatReq().mergeFrom(input);
    }
  }

  final class LiveInterconnectHeartbeatResp extends MessageNano {
    private static volatile LiveInterconnectHeartbeatResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 18;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public LiveInterconnectHeartbeatResp() {
      clear();
    }

    public static LiveInterconnectHeartbeatResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectHeartbeatResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectHeartbeatResp clear() {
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
    public LiveInterconnectHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LiveInterconnectHeartbeatResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectHeartbeatResp(), data);
    }

    public static LiveInterconnectHeartbeatResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectHeartbeatResp().mergeFrom(input);
    }
  }

  final class ApplyInterconnectReq extends MessageNano {
    private static volatile ApplyInterconnectReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 21;


    public ApplyInterconnectReq() {
      clear();
    }

    public static ApplyInterconnectReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ApplyInterconnectReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ApplyInterconnectReq clear() {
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
    public ApplyInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ApplyInterconnectReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplyInterconnectReq(), data);
    }

    public static ApplyInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ApplyInterconnectReq().mergeFrom(input);
    }
  }

  final class ApplyInterconnectResp extends MessageNano {
    private static volatile ApplyInterconnectResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 22;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ApplyInterconnectResp() {
      clear();
    }

    public static ApplyInterconnectResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ApplyInterconnectResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ApplyInterconnectResp clear() {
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
    public ApplyInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ApplyInterconnectResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplyInterconnectResp(), data);
    }

    public static ApplyInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ApplyInterconnectResp().mergeFrom(input);
    }
  }

  final class ApplyInterconnectUpdateUnicast extends MessageNano {
    private static volatile ApplyInterconnectUpdateUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 23;


    public ApplyInterconnectUpdateUnicast() {
      clear();
    }

    public static ApplyInterconnectUpdateUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ApplyInterconnectUpdateUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ApplyInterconnectUpdateUnicast clear() {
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
    public ApplyInterconnectUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ApplyInterconnectUpdateUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ApplyInterconnectUpdateUnicast(), data);
    }

    public static ApplyInterconnectUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ApplyInterconnectUpdateUnicast().mergeFrom(input);
    }
  }

  final class AckReq extends MessageNano {
    private static volatile AckReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 25;

    public String seqId;

    public AckReq() {
      clear();
    }

    public static AckReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new AckReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public AckReq clear() {
      seqId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.seqId.equals("")) {
        output.writeString(1, this.seqId);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.seqId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.seqId);
      }
      return size;
    }

    @Override
    public AckReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.seqId = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static AckReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AckReq(), data);
    }

    public static AckReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AckReq().mergeFrom(input);
    }
  }

  final class AckResp extends MessageNano {
    private static volatile AckResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 26;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public AckResp() {
      clear();
    }

    public static AckResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new AckResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public AckResp clear() {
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
    public AckResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static AckResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new AckResp(), data);
    }

    public static AckResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new AckResp().mergeFrom(input);
    }
  }

  final class ReconnectReq extends MessageNano {
    private static volatile ReconnectReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 27;


    public ReconnectReq() {
      clear();
    }

    public static ReconnectReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ReconnectReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ReconnectReq clear() {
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
    public ReconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ReconnectReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReconnectReq(), data);
    }

    public static ReconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReconnectReq().mergeFrom(input);
    }
  }

  final class ReconnectResp extends MessageNano {
    private static volatile ReconnectResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 28;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ReconnectResp() {
      clear();
    }

    public static ReconnectResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ReconnectResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ReconnectResp clear() {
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
    public ReconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ReconnectResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ReconnectResp(), data);
    }

    public static ReconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ReconnectResp().mergeFrom(input);
    }
  }

  final class QueryInterconnectStatusReq extends MessageNano {
    private static volatile QueryInterconnectStatusReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 29;


    public QueryInterconnectStatusReq() {
      clear();
    }

    public static QueryInterconnectStatusReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new QueryInterconnectStatusReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public QueryInterconnectStatusReq clear() {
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
    public QueryInterconnectStatusReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static QueryInterconnectStatusReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryInterconnectStatusReq(), data);
    }

    public static QueryInterconnectStatusReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new QueryInterconnectStatusReq().mergeFrom(input);
    }
  }

  final class QueryInterconnectStatusResp extends MessageNano {
    private static volatile QueryInterconnectStatusResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 30;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public QueryInterconnectStatusResp() {
      clear();
    }

    public static QueryInterconnectStatusResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new QueryInterconnectStatusResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public QueryInterconnectStatusResp clear() {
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
    public QueryInterconnectStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static QueryInterconnectStatusResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new QueryInterconnectStatusResp(), data);
    }

    public static QueryInterconnectStatusResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new QueryInterconnectStatusResp().mergeFrom(input);
    }
  }

  final class ModifyMediaInfoReq extends MessageNano {
    private static volatile ModifyMediaInfoReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 31;

    public String sid;
    public String ssid;

    public ModifyMediaInfoReq() {
      clear();
    }

    public static ModifyMediaInfoReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ModifyMediaInfoReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ModifyMediaInfoReq clear() {
      sid = "";
      ssid = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.sid.equals("")) {
        output.writeString(1, this.sid);
      }
      if (!this.ssid.equals("")) {
        output.writeString(2, this.ssid);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.sid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.sid);
      }
      if (!this.ssid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.ssid);
      }
      return size;
    }

    @Override
    public ModifyMediaInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.sid = input.readString();
            break;
          case 18:
            this.ssid = input.readString();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static ModifyMediaInfoReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ModifyMediaInfoReq(), data);
    }

    public static ModifyMediaInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ModifyMediaInfoReq().mergeFrom(input);
    }
  }

  final class ModifyMediaInfoResp extends MessageNano {
    private static volatile ModifyMediaInfoResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 32;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ModifyMediaInfoResp() {
      clear();
    }

    public static ModifyMediaInfoResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ModifyMediaInfoResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ModifyMediaInfoResp clear() {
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
    public ModifyMediaInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ModifyMediaInfoResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ModifyMediaInfoResp(), data);
    }

    public static ModifyMediaInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ModifyMediaInfoResp().mergeFrom(input);
    }
  }

  final class UserStatusInfoUpdateUnicast extends MessageNano {
    private static volatile UserStatusInfoUpdateUnicast[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 33;


    public UserStatusInfoUpdateUnicast() {
      clear();
    }

    public static UserStatusInfoUpdateUnicast[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UserStatusInfoUpdateUnicast[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UserStatusInfoUpdateUnicast clear() {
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
    public UserStatusInfoUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static UserStatusInfoUpdateUnicast parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserStatusInfoUpdateUnicast(), data);
    }

    public static UserStatusInfoUpdateUnicast parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserStatusInfoUpdateUnicast().mergeFrom(input);
    }
  }

  final class UpdateUserStatusInfoReq extends MessageNano {
    private static volatile UpdateUserStatusInfoReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 35;

    public UserStatusInfo userStatusInfo;

    public UpdateUserStatusInfoReq() {
      clear();
    }

    public static UpdateUserStatusInfoReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UpdateUserStatusInfoReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UpdateUserStatusInfoReq clear() {
      userStatusInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.userStatusInfo != null) {
        output.writeMessage(1, this.userStatusInfo);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.userStatusInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.userStatusInfo);
      }
      return size;
    }

    @Override
    public UpdateUserStatusInfoReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            if (this.userStatusInfo == null) {
              this.userStatusInfo = new UserStatusInfo();
            }
            input.readMessage(this.userStatusInfo);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static UpdateUserStatusInfoReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UpdateUserStatusInfoReq(), data);
    }

    public static UpdateUserStatusInfoReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UpdateUserStatusInfoReq().mergeFrom(input);
    }
  }

  final class UpdateUserStatusInfoResp extends MessageNano {
    private static volatile UpdateUserStatusInfoResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 36;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public UpdateUserStatusInfoResp() {
      clear();
    }

    public static UpdateUserStatusInfoResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UpdateUserStatusInfoResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UpdateUserStatusInfoResp clear() {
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
    public UpdateUserStatusInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static UpdateUserStatusInfoResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UpdateUserStatusInfoResp(), data);
    }

    public static UpdateUserStatusInfoResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UpdateUserStatusInfoResp().mergeFrom(input);
    }
  }

  final class ConfirmAcceptLiveInterconnectReq extends MessageNano {
    private static volatile ConfirmAcceptLiveInterconnectReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 47;


    public ConfirmAcceptLiveInterconnectReq() {
      clear();
    }

    public static ConfirmAcceptLiveInterconnectReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ConfirmAcceptLiveInterconnectReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ConfirmAcceptLiveInterconnectReq clear() {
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
    public ConfirmAcceptLiveInterconnectReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ConfirmAcceptLiveInterconnectReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConfirmAcceptLiveInterconnectReq(), data);
    }

    public static ConfirmAcceptLiveInterconnectReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConfirmAcceptLiveInterconnectReq().mergeFrom(input);
    }
  }

  final class ConfirmAcceptLiveInterconnectResp extends MessageNano {
    private static volatile ConfirmAcceptLiveInterconnectResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 48;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ConfirmAcceptLiveInterconnectResp() {
      clear();
    }

    public static ConfirmAcceptLiveInterconnectResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ConfirmAcceptLiveInterconnectResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ConfirmAcceptLiveInterconnectResp clear() {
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
    public ConfirmAcceptLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ConfirmAcceptLiveInterconnectResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ConfirmAcceptLiveInterconnectResp(), data);
    }

    public static ConfirmAcceptLiveInterconnectResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ConfirmAcceptLiveInterconnectResp().mergeFrom(input);
    }
  }

  final class InviteBatchReq extends MessageNano {
    private static volatile InviteBatchReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 49;

    public String inviterSid;
    public String inviterSsid;
    public InviteeInfo[] inviteeInfos;

    public InviteBatchReq() {
      clear();
    }

    public static InviteBatchReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteBatchReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteBatchReq clear() {
      inviterSid = "";
      inviterSsid = "";
      inviteeInfos = InviteeInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (!this.inviterSid.equals("")) {
        output.writeString(1, this.inviterSid);
      }
      if (!this.inviterSsid.equals("")) {
        output.writeString(2, this.inviterSsid);
      }
      if (this.inviteeInfos != null) {
        for (InviteeInfo element : this.inviteeInfos) {
          if (element != null) {
            output.writeMessage(3, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.inviterSid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.inviterSid);
      }
      if (!this.inviterSsid.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.inviterSsid);
      }
      if (this.inviteeInfos != null) {
        for (InviteeInfo element : this.inviteeInfos) {
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(3, element);
          }
        }
      }
      return size;
    }

    @Override
    public InviteBatchReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.inviterSid = input.readString();
            break;
          case 18:
            this.inviterSsid = input.readString();
            break;
          case 26: {
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
            int i = this.inviteeInfos == null ? 0 : this.inviteeInfos.length;
            InviteeInfo[] newArray = new InviteeInfo[i + length];
            if (i != 0) {
              System.arraycopy(this.inviteeInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new InviteeInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new InviteeInfo();
            input.readMessage(newArray[i]);
            this.inviteeInfos = newArray;
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static InviteBatchReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteBatchReq(), data);
    }

    public static InviteBatchReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteBatchReq().mergeFrom(input);
    }
  }

  final class InviteBatchResp extends MessageNano {
    private static volatile InviteBatchResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 50;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public InviteBatchResp() {
      clear();
    }

    public static InviteBatchResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteBatchResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteBatchResp clear() {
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
    public InviteBatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static InviteBatchResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteBatchResp(), data);
    }

    public static InviteBatchResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteBatchResp().mergeFrom(input);
    }
  }

  final class ChangePositionReq extends MessageNano {
    private static volatile ChangePositionReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 51;


    public ChangePositionReq() {
      clear();
    }

    public static ChangePositionReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ChangePositionReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ChangePositionReq clear() {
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
    public ChangePositionReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ChangePositionReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChangePositionReq(), data);
    }

    public static ChangePositionReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChangePositionReq().mergeFrom(input);
    }
  }

  final class ChangePositionResp extends MessageNano {
    private static volatile ChangePositionResp[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 52;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public ChangePositionResp() {
      clear();
    }

    public static ChangePositionResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ChangePositionResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ChangePositionResp clear() {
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
    public ChangePositionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static ChangePositionResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new ChangePositionResp(), data);
    }

    public static ChangePositionResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new ChangePositionResp().mergeFrom(input);
    }
  }

  final class JoinLinkMicReq extends MessageNano {
    private static volatile JoinLinkMicReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 60;


    public JoinLinkMicReq() {
      clear();
    }

    public static JoinLinkMicReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new JoinLinkMicReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public JoinLinkMicReq clear() {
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
    public JoinLinkMicReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static JoinLinkMicReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new JoinLinkMicReq(), data);
    }

    public static JoinLinkMicReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new JoinLinkMicReq().mergeFrom(input);
    }
  }

  final class JoinLinkMicResp extends MessageNano {
    private static volatile JoinLinkMicResp[] emptyArrayCache;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public JoinLinkMicResp() {
      clear();
    }

    public static JoinLinkMicResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new JoinLinkMicResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public JoinLinkMicResp clear() {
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
    public JoinLinkMicResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static JoinLinkMicResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new JoinLinkMicResp(), data);
    }

    public static JoinLinkMicResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new JoinLinkMicResp().mergeFrom(input);
    }
  }

  final class LockLinkMicPosReq extends MessageNano {
    private static volatile LockLinkMicPosReq[] emptyArrayCache;

    public static final int PROTOCOL_ID = 1019;
    public static final int MSG_TAG = 61;


    public LockLinkMicPosReq() {
      clear();
    }

    public static LockLinkMicPosReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LockLinkMicPosReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LockLinkMicPosReq clear() {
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
    public LockLinkMicPosReq mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LockLinkMicPosReq parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LockLinkMicPosReq(), data);
    }

    public static LockLinkMicPosReq parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LockLinkMicPosReq().mergeFrom(input);
    }
  }

  final class LockLinkMicPosResp extends MessageNano {
    private static volatile LockLinkMicPosResp[] emptyArrayCache;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp baseResp;

    public LockLinkMicPosResp() {
      clear();
    }

    public static LockLinkMicPosResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LockLinkMicPosResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LockLinkMicPosResp clear() {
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
    public LockLinkMicPosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LockLinkMicPosResp parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LockLinkMicPosResp(), data);
    }

    public static LockLinkMicPosResp parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LockLinkMicPosResp().mergeFrom(input);
    }
  }

  final class LiveInterconnectUpdateInfo extends MessageNano {
    private static volatile LiveInterconnectUpdateInfo[] emptyArrayCache;

    public long uid;
    public String channelId;
    public String subChannelId;
    public int sourceType;
    public int status;

    public LiveInterconnectUpdateInfo() {
      clear();
    }

    public static LiveInterconnectUpdateInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectUpdateInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectUpdateInfo clear() {
      uid = 0L;
      channelId = "";
      subChannelId = "";
      sourceType = 0;
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.uid != 0L) {
        output.writeInt64(1, this.uid);
      }
      if (!this.channelId.equals("")) {
        output.writeString(2, this.channelId);
      }
      if (!this.subChannelId.equals("")) {
        output.writeString(3, this.subChannelId);
      }
      if (this.sourceType != 0) {
        output.writeInt32(4, this.sourceType);
      }
      if (this.status != 0) {
        output.writeInt32(5, this.status);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.uid);
      }
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
      }
      if (!this.subChannelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subChannelId);
      }
      if (this.sourceType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.sourceType);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.status);
      }
      return size;
    }

    @Override
    public LiveInterconnectUpdateInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 8:
            this.uid = input.readInt64();
            break;
          case 18:
            this.channelId = input.readString();
            break;
          case 26:
            this.subChannelId = input.readString();
            break;
          case 32:
            this.sourceType = input.readInt32();
            break;
          case 40:
            this.status = input.readInt32();
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static LiveInterconnectUpdateInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectUpdateInfo(), data);
    }

    public static LiveInterconnectUpdateInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectUpdateInfo().mergeFrom(input);
    }
  }

  final class LiveInterconnectInfo extends MessageNano {
    private static volatile LiveInterconnectInfo[] emptyArrayCache;


    public LiveInterconnectInfo() {
      clear();
    }

    public static LiveInterconnectInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectInfo clear() {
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
    public LiveInterconnectInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static LiveInterconnectInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectInfo(), data);
    }

    public static LiveInterconnectInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectInfo().mergeFrom(input);
    }
  }

  final class LiveInterconnectingInfo extends MessageNano {
    private static volatile LiveInterconnectingInfo[] emptyArrayCache;

    public LiveInterconnectInfo[] interconnectInfos;

    public LiveInterconnectingInfo() {
      clear();
    }

    public static LiveInterconnectingInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new LiveInterconnectingInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public LiveInterconnectingInfo clear() {
      interconnectInfos = LiveInterconnectInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.interconnectInfos != null) {
        for (LiveInterconnectInfo element : this.interconnectInfos) {
          if (element != null) {
            output.writeMessage(1, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.interconnectInfos != null) {
        for (LiveInterconnectInfo element : this.interconnectInfos) {
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(1, element);
          }
        }
      }
      return size;
    }

    @Override
    public LiveInterconnectingInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10: {
            int length = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
            int i = this.interconnectInfos == null ? 0 : this.interconnectInfos.length;
            LiveInterconnectInfo[] newArray = new LiveInterconnectInfo[i + length];
            if (i != 0) {
              System.arraycopy(this.interconnectInfos, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new LiveInterconnectInfo();
              input.readMessage(newArray[i]);
              input.readTag();
            }
            newArray[i] = new LiveInterconnectInfo();
            input.readMessage(newArray[i]);
            this.interconnectInfos = newArray;
            break;
          }
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static LiveInterconnectingInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new LiveInterconnectingInfo(), data);
    }

    public static LiveInterconnectingInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new LiveInterconnectingInfo().mergeFrom(input);
    }
  }

  final class UserStatusInfo extends MessageNano {
    private static volatile UserStatusInfo[] emptyArrayCache;

    public Map<String, String> statusMap;

    public UserStatusInfo() {
      clear();
    }

    public static UserStatusInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new UserStatusInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public UserStatusInfo clear() {
      statusMap = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
      if (this.statusMap != null) {
        InternalNano.serializeMapField(output, this.statusMap, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.statusMap != null) {
        size += InternalNano.computeMapFieldSize(this.statusMap, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
      }
      return size;
    }

    @Override
    public UserStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.statusMap = InternalNano.mergeMapEntry(input, this.statusMap, mapFactory, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
            break;
          default:
            if (!WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
        }
      }
    }

    public static UserStatusInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new UserStatusInfo(), data);
    }

    public static UserStatusInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new UserStatusInfo().mergeFrom(input);
    }
  }

  final class InviteeInfo extends MessageNano {
    private static volatile InviteeInfo[] emptyArrayCache;


    public InviteeInfo() {
      clear();
    }

    public static InviteeInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new InviteeInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public InviteeInfo clear() {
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
    public InviteeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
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

    public static InviteeInfo parseFrom(byte[] data) throws com.google.protobuf.nano.InvalidProtocolBufferNanoException {
      return MessageNano.mergeFrom(new InviteeInfo(), data);
    }

    public static InviteeInfo parseFrom(CodedInputByteBufferNano input) throws IOException {
      return new InviteeInfo().mergeFrom(input);
    }
  }
}
