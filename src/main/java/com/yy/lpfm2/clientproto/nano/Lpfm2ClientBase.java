/*
 * Shared integer constants and two protobuf-nano messages, a request header and a response status,
 * that other messages nest. The constructor calls clear(), which resets each message to its
 * defaults. mergeFrom reads tagged fields from a CodedInputByteBufferNano. writeTo emits only
 * fields that differ from their defaults. computeSerializedSize must count exactly what writeTo
 * emits, because an enclosing message writes that count as the length prefix in front of the
 * nested bytes.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public interface Lpfm2ClientBase {
  /**
   * Interface fields are implicitly public static final, so each of these values is a compile-time
   * constant that the compiler inlines into the code that uses it.
   */
  int BIND_CHANNEL_CODE = 15001;
  int UNBIND_CHANNEL_CODE = 15002;
  int QUERY_CHANNEL_CODE = 15003;
  int SYNC_CHANNEL_CODE = 15004;

  int MODE_NONE = 0;
  int MODE_ONE = 1;
  int MODE_TWO = 2;
  int MODE_THREE = 3;

  int STATE_IDLE = 0;
  int STATE_ACTIVE = 1;

  int LEVEL_LOW = 0;
  int LEVEL_MID = 1;
  int LEVEL_HIGH = 2;
  int LEVEL_TOP = 3;

  int KIND_NONE = 0;
  int KIND_ONE = 1;
  int KIND_TWO = 2;

  int ROLE_NONE = 0;
  int ROLE_ONE = 1;
  int ROLE_TWO = 2;

  int SCOPE_NONE = 0;
  int SCOPE_ONE = 1;
  int SCOPE_TWO = 2;
  int SCOPE_THREE = 3;
  int SCOPE_FOUR = 4;
  int SCOPE_FIVE = 5;

  int FLAG_ZERO = 0;
  int FLAG_SIX = 6;
  int FLAG_MINUS_ONE = -1;
  int FLAG_SEVEN = 7;
  int FLAG_MINUS_TWO = -2;
  int FLAG_EIGHT = 8;
  int FLAG_MINUS_THREE = -3;
  int FLAG_NINE = 9;
  int FLAG_MINUS_FOUR = -4;
  int FLAG_TEN = 10;
  int FLAG_MINUS_FIVE = -5;
  int FLAG_ELEVEN = 11;
  int FLAG_MINUS_SIX = -6;
  int FLAG_TWELVE = 12;
  int FLAG_MINUS_SEVEN = -7;

  int DEFAULT_LIMIT = 100;
  int DEFAULT_OFFSET = 0;

  int ERROR_NOT_FOUND = 10001;
  int ERROR_DENIED = 10002;
  int ERROR_BUSY = 10003;
  int ERROR_TIMEOUT = 10004;
  int ERROR_INVALID = 10005;
  int ERROR_INTERNAL = 10006;

  int PAGE_CODE_START = 10100;
  int PAGE_CODE_LIMIT = 10500;
  int PAGE_CODE_END = 10600;

  int EVENT_CODE_START = 10101;
  int EVENT_CODE_ALT = 10102;

  int NOTIFY_CODE_START = 10200;
  int NOTIFY_CODE_ALT = 10201;
  int NOTIFY_CODE_LAST = 10202;
  int NOTIFY_CODE_END = 10203;

  int FLAG_NONE = 0;

  /**
   * Request header with eight string fields, numbered 1 to 8, each length-delimited on the wire.
   */
  final class BaseReq extends MessageNano {
    /**
     * Holds the zero-length array that emptyArray() builds lazily; volatile so the double-checked
     * locking hands other threads a fully built array.
     */
    private static volatile BaseReq[] emptyArrayCache;

    public String appId;
    public String token;
    public String requestId;
    public String deviceId;
    public String platform;
    public String clientVersion;
    public String channelTag;
    public String extraInfo;

    public BaseReq() {
      clear();
    }

    /**
     * Returns the same zero-length array on every call. The lock is the library's shared lazy-init
     * lock, so at most one array is created.
     */
    public static BaseReq[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new BaseReq[0];
          }
        }
      }
      return emptyArrayCache;
    }

    /**
     * Sets every field to the empty string, which writeTo treats as absent. A cachedSize of -1
     * marks the cached serialized size as stale, so it is recomputed on next use.
     */
    public BaseReq clear() {
      appId = "";
      token = "";
      requestId = "";
      deviceId = "";
      platform = "";
      clientVersion = "";
      channelTag = "";
      extraInfo = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public BaseReq mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      // Loops over tags until readTag returns 0 at end of input. A tag is the field number shifted
      // left three bits plus the wire type, so 10 is field 1 length-delimited and 66 is field 8.
      // Fields missing from the input keep their current values, so clear() is needed before
      // reusing an instance.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          case 10:
            this.appId = input.readString();
            break;
          case 18:
            this.token = input.readString();
            break;
          case 26:
            this.requestId = input.readString();
            break;
          case 34:
            this.deviceId = input.readString();
            break;
          case 42:
            this.platform = input.readString();
            break;
          case 50:
            this.clientVersion = input.readString();
            break;
          case 58:
            this.channelTag = input.readString();
            break;
          case 66:
            this.extraInfo = input.readString();
            break;
          // Unknown tags are skipped and discarded; parsing stops early if skipping reports the
          // end of an enclosing group.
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
      // Empty strings are left out, so a reader gets the default back. Every string field must be
      // non-null, or equals throws a NullPointerException.
      if (!this.appId.equals("")) {
        output.writeString(1, this.appId);
      }
      if (!this.token.equals("")) {
        output.writeString(2, this.token);
      }
      if (!this.requestId.equals("")) {
        output.writeString(3, this.requestId);
      }
      if (!this.deviceId.equals("")) {
        output.writeString(4, this.deviceId);
      }
      if (!this.platform.equals("")) {
        output.writeString(5, this.platform);
      }
      if (!this.clientVersion.equals("")) {
        output.writeString(6, this.clientVersion);
      }
      if (!this.channelTag.equals("")) {
        output.writeString(7, this.channelTag);
      }
      if (!this.extraInfo.equals("")) {
        output.writeString(8, this.extraInfo);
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
      if (!this.token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.token);
      }
      if (!this.requestId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.requestId);
      }
      if (!this.deviceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.deviceId);
      }
      if (!this.platform.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.platform);
      }
      if (!this.clientVersion.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.clientVersion);
      }
      if (!this.channelTag.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.channelTag);
      }
      if (!this.extraInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.extraInfo);
      }
      return size;
    }

    @Override
    public String toString() {
      // Falls back to the class name when the library's printer yields null or an empty string.
      String s = super.toString();
      if (s == null || s.isEmpty()) {
        s = "BaseReq";
      }
      return s;
    }
  }

  /**
   * Response status: an int32 code, a string message, an int64 time, an int32 retry count and a
   * string trace id, in fields 1 to 5.
   */
  final class BaseResp extends MessageNano {
    private static volatile BaseResp[] emptyArrayCache;

    public int errorCode;
    public String errorMessage;
    public long serverTime;
    public int retryCount;
    public String traceId;

    public BaseResp() {
      clear();
    }

    public static BaseResp[] emptyArray() {
      if (emptyArrayCache == null) {
        synchronized (InternalNano.LAZY_INIT_LOCK) {
          if (emptyArrayCache == null) {
            emptyArrayCache = new BaseResp[0];
          }
        }
      }
      return emptyArrayCache;
    }

    public BaseResp clear() {
      errorCode = 0;
      errorMessage = "";
      serverTime = 0L;
      retryCount = 0;
      traceId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public BaseResp mergeFrom(final CodedInputByteBufferNano input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          // Tag 8 is field 1 as a varint; 24 and 32 are fields 3 and 4, also varints.
          case 8:
            this.errorCode = input.readInt32();
            break;
          case 18:
            this.errorMessage = input.readString();
            break;
          case 24:
            this.serverTime = input.readInt64();
            break;
          case 32:
            this.retryCount = input.readInt32();
            break;
          case 42:
            this.traceId = input.readString();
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
      // Zero numbers and empty strings are skipped, so an errorCode of 0 never reaches the wire
      // and decodes back as 0.
      if (this.errorCode != 0) {
        output.writeInt32(1, this.errorCode);
      }
      if (!this.errorMessage.equals("")) {
        output.writeString(2, this.errorMessage);
      }
      if (this.serverTime != 0) {
        output.writeInt64(3, this.serverTime);
      }
      if (this.retryCount != 0) {
        output.writeInt32(4, this.retryCount);
      }
      if (!this.traceId.equals("")) {
        output.writeString(5, this.traceId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size;
      size = super.computeSerializedSize();
      if (this.errorCode != 0) {
        // A negative int32 is sign-extended to a ten-byte varint. With its tag byte, errorCode -1
        // costs 11 bytes, against 2 for errorCode 1.
        size += CodedOutputByteBufferNano.computeInt32Size(1, this.errorCode);
      }
      if (!this.errorMessage.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.errorMessage);
      }
      if (this.serverTime != 0) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.serverTime);
      }
      if (this.retryCount != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.retryCount);
      }
      if (!this.traceId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.traceId);
      }
      return size;
    }

    @Override
    public String toString() {
      String s = super.toString();
      if (s == null || s.isEmpty()) {
        s = "BaseResp";
      }
      return s;
    }
  }
}
