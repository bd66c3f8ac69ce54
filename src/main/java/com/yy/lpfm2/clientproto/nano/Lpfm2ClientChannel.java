/*
 * Protobuf-nano messages for binding a channel: a request with an app id, a name and a mode, and a
 * response that nests the shared BaseResp status and a ChannelInfo record. mergeFrom walks tags
 * and creates nested messages and the attribute map lazily, the first time they appear. writeTo
 * skips default or null fields, and computeSerializedSize mirrors it, so the length prefix written
 * for each nested message matches its bytes. Int fields with a fixed set of allowed values keep
 * their old value when the input holds any other.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

public interface Lpfm2ClientChannel {
  /**
   * Channel record with fields 1, 2, 3, 5, 6, 7 and a string-to-string map in field 8.
   */
  final class ChannelInfo extends MessageNano {
    private static volatile ChannelInfo[] emptyArrayCache;

    public String channelId;
    public String channelName;
    public long createTime;
    public int channelType;
    public String ownerId;
    public int memberCount;
    /**
     * Null until the first map entry is parsed or a caller assigns a map; clear() sets it back to
     * null rather than emptying it.
     */
    public Map<String, String> attributes;

    public ChannelInfo() {
      clear();
    }

    public static ChannelInfo[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new ChannelInfo[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public ChannelInfo clear() {
      channelId = "";
      channelName = "";
      createTime = 0L;
      channelType = 0;
      ownerId = "";
      memberCount = 0;
      attributes = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public ChannelInfo mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      // Fetched once per parse and passed to every map-entry merge, so it decides which Map type
      // attributes becomes.
      MapFactories.MapFactory mapFactory = MapFactories.getMapFactory();
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.channelId = input.readString();
            break;
          case 18:
            this.channelName = input.readString();
            break;
          case 24:
            this.createTime = input.readInt64();
            break;
          // Tag 40 is field 5 as a varint. Only 0, 1 and 2 are stored; any other value, such as 7,
          // is read and then dropped, leaving channelType as it was.
          case 40:
            int type = input.readInt32();
            switch (type) {
              case 0:
              case 1:
              case 2:
                this.channelType = type;
                break;
              default:
                break;
            }
            break;
          case 50:
            this.ownerId = input.readString();
            break;
          case 56:
            this.memberCount = input.readInt32();
            break;
          // Each map entry is a length-delimited submessage in field 8. The two 9s make both key
          // and value strings, null gives no default value, and 10 and 18 are the entry's key and
          // value tags. An entry whose key already exists replaces the earlier value.
          case 66:
            this.attributes =
                InternalNano.mergeMapEntry(
                    input,
                    this.attributes,
                    mapFactory,
                    9,
                    9,
                    null,
                    10,
                    18);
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
      if (!this.channelId.equals("")) {
        output.writeString(1, this.channelId);
      }
      if (!this.channelName.equals("")) {
        output.writeString(2, this.channelName);
      }
      if (this.createTime != 0) {
        output.writeInt64(3, this.createTime);
      }
      if (this.channelType != 0) {
        output.writeInt32(5, this.channelType);
      }
      if (!this.ownerId.equals("")) {
        output.writeString(6, this.ownerId);
      }
      if (this.memberCount != 0) {
        output.writeInt32(7, this.memberCount);
      }
      // A null map writes nothing; otherwise each entry is written as its own field-8 record.
      if (this.attributes != null) {
        InternalNano.serializeMapField(
            output, this.attributes, 8, 9, 9);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size;
      size = super.computeSerializedSize();
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.channelId);
      }
      if (!this.channelName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelName);
      }
      if (this.createTime != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.createTime);
      }
      // These checks must match writeTo one for one, including the same field numbers and the null
      // check on the map.
      if (this.channelType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(5, this.channelType);
      }
      if (!this.ownerId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.ownerId);
      }
      if (this.memberCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.memberCount);
      }
      if (this.attributes != null) {
        size += InternalNano.computeMapFieldSize(
            this.attributes,
            8,
            9,
            9);
      }
      return size;
    }

    @Override
    public String toString() {
      String s = super.toString();
      if (s == null || s.isEmpty()) {
        s = "ChannelInfo";
      }
      return s;
    }
  }

  /**
   * Bind request. channelMode defaults to MODE_DEFAULT, which equals MODE_OFF, so an off mode is
   * never written and decodes back as off.
   */
  final class BindChannelReq extends MessageNano {
    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;
    public static final int MODE_DEFAULT = 0;
    public static final int CHANNEL_LIMIT = 1022;
    public static final int FIELD_COUNT = 3;

    private static volatile BindChannelReq[] emptyArrayCache;

    public String appId;
    public String channelName;
    public int channelMode;

    public BindChannelReq() {
      clear();
    }

    public static BindChannelReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new BindChannelReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public BindChannelReq clear() {
      appId = "";
      channelName = "";
      channelMode = MODE_DEFAULT;
      cachedSize = -1;
      return this;
    }

    @Override
    public BindChannelReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.appId = input.readString();
            break;
          case 18:
            this.channelName = input.readString();
            break;
          // Only MODE_OFF and MODE_ON are kept. A value of 2 is read but ignored, so channelMode
          // keeps its prior value.
          case 24:
            int mode = input.readInt32();
            switch (mode) {
              case MODE_OFF:
              case MODE_ON:
                this.channelMode = mode;
                break;
              default:
                break;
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

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
      if (!this.appId.equals("")) {
        output.writeString(1, this.appId);
      }
      if (!this.channelName.equals("")) {
        output.writeString(2, this.channelName);
      }
      // The test compares against MODE_DEFAULT rather than a literal, the same constant that
      // clear() assigns, so a cleared request writes no mode field.
      if (this.channelMode != MODE_DEFAULT) {
        output.writeInt32(3, this.channelMode);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size;
      size = super.computeSerializedSize();
      if (!this.appId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.appId);
      }
      if (!this.channelName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelName);
      }
      if (this.channelMode != MODE_DEFAULT) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.channelMode);
      }
      return size;
    }

    @Override
    public String toString() {
      String s = super.toString();
      if (s == null || s.isEmpty()) {
        s = "BindChannelReq";
      }
      return s;
    }
  }

  /**
   * Bind response. Both nested messages stay null until a caller sets them or they are parsed.
   */
  final class BindChannelResp extends MessageNano {
    public static final int CHANNEL_TYPE = 4;
    public static final int ERROR_CODE_LIMIT = 1022;
    public static final int STATUS_UNKNOWN = 0;

    private static volatile BindChannelResp[] emptyArrayCache;

    public Lpfm2ClientBase.BaseResp baseResp;
    public ChannelInfo channelInfo;

    public BindChannelResp() {
      clear();
    }

    public static BindChannelResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new BindChannelResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public BindChannelResp clear() {
      baseResp = null;
      channelInfo = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public BindChannelResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Creates the nested status only when field 1 appears. readMessage reads the length
          // prefix and merges into the existing instance, so a second field-1 record updates the
          // earlier values rather than replacing the whole object.
          case 10:
            if (this.baseResp == null) {
              this.baseResp = new Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.baseResp);
            break;
          case 18:
            if (this.channelInfo == null) {
              this.channelInfo = new ChannelInfo();
            }
            input.readMessage(this.channelInfo);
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
      // Null nested messages are skipped. A present one is written as its tag, then its computed
      // size as a length, then its bytes.
      if (this.baseResp != null) {
        output.writeMessage(1, this.baseResp);
      }
      if (this.channelInfo != null) {
        output.writeMessage(2, this.channelInfo);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size;
      size = super.computeSerializedSize();
      // computeMessageSize adds the tag and the length prefix to the nested message's own
      // serialized size.
      if (this.baseResp != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseResp);
      }
      if (this.channelInfo != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.channelInfo);
      }
      return size;
    }

    @Override
    public String toString() {
      String s = super.toString();
      if (s == null || s.isEmpty()) {
        s = "BindChannelResp";
      }
      return s;
    }
  }
}
