package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * 连麦（跨频道互连）接口的消息：service 60035，max 1019（见 ILinkMicRequestApi）。
 * Fields are numbered from 1 in the order listed; defaults ("" / 0 / false / null / empty) are not written.
 */
public interface Lpfm2ClientLiveinterconnect {

    /** Invites a user of another channel to link mics. */
    final class InviteLiveInterconnectReq extends MessageNano {
        public String inviterSid;
        public String inviterSsid;
        public long inviteeUid;
        public String inviteeSid;
        public String inviteeSsid;

        public InviteLiveInterconnectReq() {
            clear();
        }

        public InviteLiveInterconnectReq clear() {
            inviterSid = "";
            inviterSsid = "";
            inviteeUid = 0L;
            inviteeSid = "";
            inviteeSsid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!inviterSid.equals("")) output.writeString(1, inviterSid);
            if (!inviterSsid.equals("")) output.writeString(2, inviterSsid);
            if (inviteeUid != 0L) output.writeInt64(3, inviteeUid);
            if (!inviteeSid.equals("")) output.writeString(4, inviteeSid);
            if (!inviteeSsid.equals("")) output.writeString(5, inviteeSsid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!inviterSid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, inviterSid);
            if (!inviterSsid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, inviterSsid);
            if (inviteeUid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(3, inviteeUid);
            if (!inviteeSid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, inviteeSid);
            if (!inviteeSsid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(5, inviteeSsid);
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
                        inviterSid = input.readString();
                        break;
                    case 18:
                        inviterSsid = input.readString();
                        break;
                    case 24:
                        inviteeUid = input.readInt64();
                        break;
                    case 34:
                        inviteeSid = input.readString();
                        break;
                    case 42:
                        inviteeSsid = input.readString();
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

    final class InviteLiveInterconnectResp extends MessageNano {
        public InviteLiveInterconnectResp() {
            clear();
        }

        public InviteLiveInterconnectResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public InviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    /** One user a batch invite goes to. */
    final class InviteeInfo extends MessageNano {
        public long uid;
        public String sid;
        public String ssid;

        public InviteeInfo() {
            clear();
        }

        public InviteeInfo clear() {
            uid = 0L;
            sid = "";
            ssid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) output.writeInt64(1, uid);
            if (!sid.equals("")) output.writeString(2, sid);
            if (!ssid.equals("")) output.writeString(3, ssid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            if (!sid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, sid);
            if (!ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, ssid);
            return size;
        }

        @Override
        public InviteeInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        uid = input.readInt64();
                        break;
                    case 18:
                        sid = input.readString();
                        break;
                    case 26:
                        ssid = input.readString();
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

    /** Invites several users at once. */
    final class InviteBatchReq extends MessageNano {
        public String inviterSid;
        public String inviterSsid;
        public InviteeInfo[] inviteeInfos;

        public InviteBatchReq() {
            clear();
        }

        public InviteBatchReq clear() {
            inviterSid = "";
            inviterSsid = "";
            inviteeInfos = new InviteeInfo[0];
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!inviterSid.equals("")) output.writeString(1, inviterSid);
            if (!inviterSsid.equals("")) output.writeString(2, inviterSsid);
            if (inviteeInfos != null) {
                for (InviteeInfo e : inviteeInfos) {
                    if (e != null) output.writeMessage(3, e);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!inviterSid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, inviterSid);
            if (!inviterSsid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, inviterSsid);
            if (inviteeInfos != null) {
                for (InviteeInfo e : inviteeInfos) {
                    if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(3, e);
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
                        inviterSid = input.readString();
                        break;
                    case 18:
                        inviterSsid = input.readString();
                        break;
                    case 26:
                        {
                            int add = WireFormatNano.getRepeatedFieldArrayLength(input, 26);
                            int i = inviteeInfos == null ? 0 : inviteeInfos.length;
                            InviteeInfo[] grown = new InviteeInfo[i + add];
                            if (i != 0) System.arraycopy(inviteeInfos, 0, grown, 0, i);
                            for (; i < grown.length - 1; i++) {
                                grown[i] = new InviteeInfo();
                                input.readMessage(grown[i]);
                                input.readTag();
                            }
                            grown[i] = new InviteeInfo();
                            input.readMessage(grown[i]);
                            inviteeInfos = grown;
                        }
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

    final class InviteBatchResp extends MessageNano {
        public InviteBatchResp() {
            clear();
        }

        public InviteBatchResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public InviteBatchResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    /** An invite (or its cancelling) pushed to the invitee. */
    final class InviteLiveInterconnectUnicast extends MessageNano {
        public Lpfm2ClientUser.UserInfo user;
        public String channelId;
        public String subChannelId;
        public int sourceType;
        public boolean cancel;
        public int cancelReason;

        public InviteLiveInterconnectUnicast() {
            clear();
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
            if (user != null) output.writeMessage(1, user);
            if (!channelId.equals("")) output.writeString(2, channelId);
            if (!subChannelId.equals("")) output.writeString(3, subChannelId);
            if (sourceType != 0) output.writeInt32(4, sourceType);
            if (cancel) output.writeBool(5, true);
            if (cancelReason != 0) output.writeInt32(6, cancelReason);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            if (!channelId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
            if (!subChannelId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, subChannelId);
            if (sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, sourceType);
            if (cancel) size += CodedOutputByteBufferNano.computeBoolSize(5, true);
            if (cancelReason != 0) size += CodedOutputByteBufferNano.computeInt32Size(6, cancelReason);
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
                        if (user == null) user = new Lpfm2ClientUser.UserInfo();
                        input.readMessage(user);
                        break;
                    case 18:
                        channelId = input.readString();
                        break;
                    case 26:
                        subChannelId = input.readString();
                        break;
                    case 32:
                        sourceType = input.readInt32();
                        break;
                    case 40:
                        cancel = input.readBool();
                        break;
                    case 48:
                        cancelReason = input.readInt32();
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

    /** The invitee answers an invite. */
    final class ReplyInviteLiveInterconnectReq extends MessageNano {
        public String inviterSid;
        public String inviterSsid;
        public String inviteeSid;
        public String inviteeSsid;

        public ReplyInviteLiveInterconnectReq() {
            clear();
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
            if (!inviterSid.equals("")) output.writeString(1, inviterSid);
            if (!inviterSsid.equals("")) output.writeString(2, inviterSsid);
            if (!inviteeSid.equals("")) output.writeString(3, inviteeSid);
            if (!inviteeSsid.equals("")) output.writeString(4, inviteeSsid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!inviterSid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, inviterSid);
            if (!inviterSsid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, inviterSsid);
            if (!inviteeSid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, inviteeSid);
            if (!inviteeSsid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(4, inviteeSsid);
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
                        inviterSid = input.readString();
                        break;
                    case 18:
                        inviterSsid = input.readString();
                        break;
                    case 26:
                        inviteeSid = input.readString();
                        break;
                    case 34:
                        inviteeSsid = input.readString();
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

    final class ReplyInviteLiveInterconnectResp extends MessageNano {
        public ReplyInviteLiveInterconnectResp() {
            clear();
        }

        public ReplyInviteLiveInterconnectResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ReplyInviteLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    /** The answer to an invite, pushed to the inviter. */
    final class InviteLiveInterconnectResultUnicast extends MessageNano {
        public Lpfm2ClientUser.UserInfo user;
        public String channelId;
        public String subChannelId;
        public int sourceType;
        public boolean accepted;
        public long timestamp;

        public InviteLiveInterconnectResultUnicast() {
            clear();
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
            if (user != null) output.writeMessage(1, user);
            if (!channelId.equals("")) output.writeString(2, channelId);
            if (!subChannelId.equals("")) output.writeString(3, subChannelId);
            if (sourceType != 0) output.writeInt32(4, sourceType);
            if (accepted) output.writeBool(5, true);
            if (timestamp != 0L) output.writeInt64(6, timestamp);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (user != null) size += CodedOutputByteBufferNano.computeMessageSize(1, user);
            if (!channelId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
            if (!subChannelId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, subChannelId);
            if (sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, sourceType);
            if (accepted) size += CodedOutputByteBufferNano.computeBoolSize(5, true);
            if (timestamp != 0L) size += CodedOutputByteBufferNano.computeInt64Size(6, timestamp);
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
                        if (user == null) user = new Lpfm2ClientUser.UserInfo();
                        input.readMessage(user);
                        break;
                    case 18:
                        channelId = input.readString();
                        break;
                    case 26:
                        subChannelId = input.readString();
                        break;
                    case 32:
                        sourceType = input.readInt32();
                        break;
                    case 40:
                        accepted = input.readBool();
                        break;
                    case 48:
                        timestamp = input.readInt64();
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

    final class ReportReceiveInviteLiveInterconnectUnicastReq extends MessageNano {
        public ReportReceiveInviteLiveInterconnectUnicastReq() {
            clear();
        }

        public ReportReceiveInviteLiveInterconnectUnicastReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class ReportReceiveInviteLiveInterconnectUnicastResp extends MessageNano {
        public ReportReceiveInviteLiveInterconnectUnicastResp() {
            clear();
        }

        public ReportReceiveInviteLiveInterconnectUnicastResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ReportReceiveInviteLiveInterconnectUnicastResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    /** Ends the link-mic of a channel. */
    final class CloseLiveInterconnectReq extends MessageNano {
        public String sid;
        public String ssid;

        public CloseLiveInterconnectReq() {
            clear();
        }

        public CloseLiveInterconnectReq clear() {
            sid = "";
            ssid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!sid.equals("")) output.writeString(1, sid);
            if (!ssid.equals("")) output.writeString(2, ssid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sid);
            if (!ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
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
                        sid = input.readString();
                        break;
                    case 18:
                        ssid = input.readString();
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

    final class CloseLiveInterconnectResp extends MessageNano {
        public CloseLiveInterconnectResp() {
            clear();
        }

        public CloseLiveInterconnectResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public CloseLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class ApplyInterconnectReq extends MessageNano {
        public ApplyInterconnectReq() {
            clear();
        }

        public ApplyInterconnectReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class ApplyInterconnectResp extends MessageNano {
        public ApplyInterconnectResp() {
            clear();
        }

        public ApplyInterconnectResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ApplyInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class ApplyInterconnectUpdateUnicast extends MessageNano {
        public ApplyInterconnectUpdateUnicast() {
            clear();
        }

        public ApplyInterconnectUpdateUnicast clear() {
            cachedSize = -1;
            return this;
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
    }

    /** One user whose link-mic state changed. */
    final class LiveInterconnectUpdateInfo extends MessageNano {
        public long uid;
        public String channelId;
        public String subChannelId;
        public int status;
        public int sourceType;

        public LiveInterconnectUpdateInfo() {
            clear();
        }

        public LiveInterconnectUpdateInfo clear() {
            uid = 0L;
            channelId = "";
            subChannelId = "";
            status = 0;
            sourceType = 0;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (uid != 0L) output.writeInt64(1, uid);
            if (!channelId.equals("")) output.writeString(2, channelId);
            if (!subChannelId.equals("")) output.writeString(3, subChannelId);
            if (status != 0) output.writeInt32(4, status);
            if (sourceType != 0) output.writeInt32(5, sourceType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (uid != 0L) size += CodedOutputByteBufferNano.computeInt64Size(1, uid);
            if (!channelId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, channelId);
            if (!subChannelId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(3, subChannelId);
            if (status != 0) size += CodedOutputByteBufferNano.computeInt32Size(4, status);
            if (sourceType != 0) size += CodedOutputByteBufferNano.computeInt32Size(5, sourceType);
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
                        uid = input.readInt64();
                        break;
                    case 18:
                        channelId = input.readString();
                        break;
                    case 26:
                        subChannelId = input.readString();
                        break;
                    case 32:
                        status = input.readInt32();
                        break;
                    case 40:
                        sourceType = input.readInt32();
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

    final class LiveInterconnectInfo extends MessageNano {
        public LiveInterconnectInfo() {
            clear();
        }

        public LiveInterconnectInfo clear() {
            cachedSize = -1;
            return this;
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
    }

    /** The link-mics in progress. */
    final class LiveInterconnectingInfo extends MessageNano {
        public LiveInterconnectInfo[] interconnectInfos;

        public LiveInterconnectingInfo() {
            clear();
        }

        public LiveInterconnectingInfo clear() {
            interconnectInfos = new LiveInterconnectInfo[0];
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (interconnectInfos != null) {
                for (LiveInterconnectInfo e : interconnectInfos) {
                    if (e != null) output.writeMessage(1, e);
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (interconnectInfos != null) {
                for (LiveInterconnectInfo e : interconnectInfos) {
                    if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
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
                    case 10:
                        {
                            int add = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = interconnectInfos == null ? 0 : interconnectInfos.length;
                            LiveInterconnectInfo[] grown = new LiveInterconnectInfo[i + add];
                            if (i != 0) System.arraycopy(interconnectInfos, 0, grown, 0, i);
                            for (; i < grown.length - 1; i++) {
                                grown[i] = new LiveInterconnectInfo();
                                input.readMessage(grown[i]);
                                input.readTag();
                            }
                            grown[i] = new LiveInterconnectInfo();
                            input.readMessage(grown[i]);
                            interconnectInfos = grown;
                        }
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

    /** Link-mic state changes pushed to a user. */
    final class LiveInterconnectUpdateUnicast extends MessageNano {
        public LiveInterconnectUpdateInfo[] updateInfos;
        public LiveInterconnectingInfo interconnectingInfo;

        public LiveInterconnectUpdateUnicast() {
            clear();
        }

        public LiveInterconnectUpdateUnicast clear() {
            updateInfos = new LiveInterconnectUpdateInfo[0];
            interconnectingInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (updateInfos != null) {
                for (LiveInterconnectUpdateInfo e : updateInfos) {
                    if (e != null) output.writeMessage(1, e);
                }
            }
            if (interconnectingInfo != null) output.writeMessage(2, interconnectingInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (updateInfos != null) {
                for (LiveInterconnectUpdateInfo e : updateInfos) {
                    if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                }
            }
            if (interconnectingInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, interconnectingInfo);
            return size;
        }

        @Override
        public LiveInterconnectUpdateUnicast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        {
                            int add = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = updateInfos == null ? 0 : updateInfos.length;
                            LiveInterconnectUpdateInfo[] grown = new LiveInterconnectUpdateInfo[i + add];
                            if (i != 0) System.arraycopy(updateInfos, 0, grown, 0, i);
                            for (; i < grown.length - 1; i++) {
                                grown[i] = new LiveInterconnectUpdateInfo();
                                input.readMessage(grown[i]);
                                input.readTag();
                            }
                            grown[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(grown[i]);
                            updateInfos = grown;
                        }
                        break;
                    case 18:
                        if (interconnectingInfo == null) interconnectingInfo = new LiveInterconnectingInfo();
                        input.readMessage(interconnectingInfo);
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

    /** Link-mic state changes broadcast to a channel. */
    final class LiveInterconnectUpdateBroadcast extends MessageNano {
        public LiveInterconnectUpdateInfo[] updateInfos;
        public LiveInterconnectingInfo interconnectingInfo;

        public LiveInterconnectUpdateBroadcast() {
            clear();
        }

        public LiveInterconnectUpdateBroadcast clear() {
            updateInfos = new LiveInterconnectUpdateInfo[0];
            interconnectingInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (updateInfos != null) {
                for (LiveInterconnectUpdateInfo e : updateInfos) {
                    if (e != null) output.writeMessage(1, e);
                }
            }
            if (interconnectingInfo != null) output.writeMessage(2, interconnectingInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (updateInfos != null) {
                for (LiveInterconnectUpdateInfo e : updateInfos) {
                    if (e != null) size += CodedOutputByteBufferNano.computeMessageSize(1, e);
                }
            }
            if (interconnectingInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(2, interconnectingInfo);
            return size;
        }

        @Override
        public LiveInterconnectUpdateBroadcast mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        {
                            int add = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                            int i = updateInfos == null ? 0 : updateInfos.length;
                            LiveInterconnectUpdateInfo[] grown = new LiveInterconnectUpdateInfo[i + add];
                            if (i != 0) System.arraycopy(updateInfos, 0, grown, 0, i);
                            for (; i < grown.length - 1; i++) {
                                grown[i] = new LiveInterconnectUpdateInfo();
                                input.readMessage(grown[i]);
                                input.readTag();
                            }
                            grown[i] = new LiveInterconnectUpdateInfo();
                            input.readMessage(grown[i]);
                            updateInfos = grown;
                        }
                        break;
                    case 18:
                        if (interconnectingInfo == null) interconnectingInfo = new LiveInterconnectingInfo();
                        input.readMessage(interconnectingInfo);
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

    final class LiveInterconnectInfosUnicast extends MessageNano {
        public LiveInterconnectInfosUnicast() {
            clear();
        }

        public LiveInterconnectInfosUnicast clear() {
            cachedSize = -1;
            return this;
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
    }

    /** Keeps a channel's link-mic alive. */
    final class LiveInterconnectHeartbeatReq extends MessageNano {
        public String sid;
        public String ssid;
        public int liveBzType;

        public LiveInterconnectHeartbeatReq() {
            clear();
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
            if (!sid.equals("")) output.writeString(1, sid);
            if (!ssid.equals("")) output.writeString(2, ssid);
            if (liveBzType != 0) output.writeInt32(3, liveBzType);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sid);
            if (!ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
            if (liveBzType != 0) size += CodedOutputByteBufferNano.computeInt32Size(3, liveBzType);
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
                        sid = input.readString();
                        break;
                    case 18:
                        ssid = input.readString();
                        break;
                    case 24:
                        liveBzType = input.readInt32();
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

    final class LiveInterconnectHeartbeatResp extends MessageNano {
        public LiveInterconnectHeartbeatResp() {
            clear();
        }

        public LiveInterconnectHeartbeatResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public LiveInterconnectHeartbeatResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class ReconnectReq extends MessageNano {
        public ReconnectReq() {
            clear();
        }

        public ReconnectReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class ReconnectResp extends MessageNano {
        public ReconnectResp() {
            clear();
        }

        public ReconnectResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ReconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class QueryInterconnectStatusReq extends MessageNano {
        public QueryInterconnectStatusReq() {
            clear();
        }

        public QueryInterconnectStatusReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class QueryInterconnectStatusResp extends MessageNano {
        public QueryInterconnectStatusResp() {
            clear();
        }

        public QueryInterconnectStatusResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public QueryInterconnectStatusResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    /** Changes the media of a channel's link-mic. */
    final class ModifyMediaInfoReq extends MessageNano {
        public String sid;
        public String ssid;

        public ModifyMediaInfoReq() {
            clear();
        }

        public ModifyMediaInfoReq clear() {
            sid = "";
            ssid = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!sid.equals("")) output.writeString(1, sid);
            if (!ssid.equals("")) output.writeString(2, ssid);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!sid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, sid);
            if (!ssid.equals("")) size += CodedOutputByteBufferNano.computeStringSize(2, ssid);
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
                        sid = input.readString();
                        break;
                    case 18:
                        ssid = input.readString();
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

    final class ModifyMediaInfoResp extends MessageNano {
        public ModifyMediaInfoResp() {
            clear();
        }

        public ModifyMediaInfoResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ModifyMediaInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    /** A user's own status entries. */
    final class UserStatusInfo extends MessageNano {
        public java.util.Map<String, String> statusMap;

        public UserStatusInfo() {
            clear();
        }

        public UserStatusInfo clear() {
            statusMap = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (statusMap != null) InternalNano.serializeMapField(output, statusMap, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (statusMap != null) size += InternalNano.computeMapFieldSize(statusMap, 1, InternalNano.TYPE_STRING, InternalNano.TYPE_STRING);
            return size;
        }

        @Override
        public UserStatusInfo mergeFrom(CodedInputByteBufferNano input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        statusMap = InternalNano.mergeMapEntry(input, statusMap, MapFactories.getMapFactory(),
                                InternalNano.TYPE_STRING, InternalNano.TYPE_STRING, null, 10, 18);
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

    /** Sets the caller's status entries. */
    final class UpdateUserStatusInfoReq extends MessageNano {
        public UserStatusInfo userStatusInfo;

        public UpdateUserStatusInfoReq() {
            clear();
        }

        public UpdateUserStatusInfoReq clear() {
            userStatusInfo = null;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (userStatusInfo != null) output.writeMessage(1, userStatusInfo);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (userStatusInfo != null) size += CodedOutputByteBufferNano.computeMessageSize(1, userStatusInfo);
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
                        if (userStatusInfo == null) userStatusInfo = new UserStatusInfo();
                        input.readMessage(userStatusInfo);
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

    final class UpdateUserStatusInfoResp extends MessageNano {
        public UpdateUserStatusInfoResp() {
            clear();
        }

        public UpdateUserStatusInfoResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public UpdateUserStatusInfoResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class UserStatusInfoUpdateUnicast extends MessageNano {
        public UserStatusInfoUpdateUnicast() {
            clear();
        }

        public UserStatusInfoUpdateUnicast clear() {
            cachedSize = -1;
            return this;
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
    }

    /** Acknowledges a pushed message by its sequence id. */
    final class AckReq extends MessageNano {
        public String seqId;

        public AckReq() {
            clear();
        }

        public AckReq clear() {
            seqId = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws IOException {
            if (!seqId.equals("")) output.writeString(1, seqId);
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!seqId.equals("")) size += CodedOutputByteBufferNano.computeStringSize(1, seqId);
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
                        seqId = input.readString();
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

    final class AckResp extends MessageNano {
        public AckResp() {
            clear();
        }

        public AckResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public AckResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class ConfirmAcceptLiveInterconnectReq extends MessageNano {
        public ConfirmAcceptLiveInterconnectReq() {
            clear();
        }

        public ConfirmAcceptLiveInterconnectReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class ConfirmAcceptLiveInterconnectResp extends MessageNano {
        public ConfirmAcceptLiveInterconnectResp() {
            clear();
        }

        public ConfirmAcceptLiveInterconnectResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ConfirmAcceptLiveInterconnectResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class JoinLinkMicReq extends MessageNano {
        public JoinLinkMicReq() {
            clear();
        }

        public JoinLinkMicReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class JoinLinkMicResp extends MessageNano {
        public JoinLinkMicResp() {
            clear();
        }

        public JoinLinkMicResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public JoinLinkMicResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class LockLinkMicPosReq extends MessageNano {
        public LockLinkMicPosReq() {
            clear();
        }

        public LockLinkMicPosReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class LockLinkMicPosResp extends MessageNano {
        public LockLinkMicPosResp() {
            clear();
        }

        public LockLinkMicPosResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public LockLinkMicPosResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }

    final class ChangePositionReq extends MessageNano {
        public ChangePositionReq() {
            clear();
        }

        public ChangePositionReq clear() {
            cachedSize = -1;
            return this;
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
    }

    final class ChangePositionResp extends MessageNano {
        public ChangePositionResp() {
            clear();
        }

        public ChangePositionResp clear() {
            cachedSize = -1;
            return this;
        }

        @Override
        public ChangePositionResp mergeFrom(CodedInputByteBufferNano input) throws IOException {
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
    }
}
