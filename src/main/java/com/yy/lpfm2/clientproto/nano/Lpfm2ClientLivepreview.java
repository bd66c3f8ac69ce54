/*
 * Defines the wire messages for creating, updating, deleting, querying and subscribing to
 * previews, each a MessageNano subclass whose public fields a caller fills before sending or reads
 * after parsing. Sending runs computeSerializedSize, which must count exactly the bytes writeTo
 * will emit, and then writeTo, which skips fields still at their empty or zero default. Receiving
 * runs mergeFrom, which reads tags until the input ends and sets the matching field. Each *Req
 * carries a BaseReq at field 1 and each *Resp a BaseResp at field 1. PreviewInfo and Preview only
 * travel inside other messages; the rest share PROTOCOL_ID 2028 and differ by MSG_TAG.
 */
package com.yy.lpfm2.clientproto.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;

/**
 * Only groups the message classes: it declares no methods of its own, and each nested class is
 * reached as Lpfm2ClientLivepreview.Name.
 */
public interface Lpfm2ClientLivepreview {

  /**
   * Request with a BaseReq header plus the descriptive fields of a preview, numbered 1 to 13.
   * UpdatePreviewReq uses the same numbers and types, so bytes written by one parse field for
   * field into the other.
   */
  public static final class CreatePreviewReq extends
      MessageNano {

    /**
     * Shared zero-length array handed out by emptyArray(). It is volatile so that a thread which
     * sees a non-null reference also sees a finished array.
     */
    private static volatile CreatePreviewReq[] _emptyArray;
    /**
     * Returns one shared empty array to every caller, so nothing is allocated after the first
     * call. A zero-length array has no slots to change, which is why one instance can serve every
     * caller.
     */
    public static CreatePreviewReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        // The lock is taken only while the array is still null. Every class here locks the same
        // library object, so first calls in different classes briefly wait on each other.
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          // Tested again under the lock because another thread may have created the array between
          // the first test and taking the lock. Without this second test, a second array could
          // replace the first.
          if (_emptyArray == null) {
            _emptyArray = new CreatePreviewReq[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Zero, the same value clear() gives the int fields; writeTo leaves out any field that holds
     * it.
     */
    public static final int NO_VALUE = 0;
    /**
     * The same value appears in every class here that has routing constants, so only MSG_TAG tells
     * these messages apart.
     */
    public static final int PROTOCOL_ID = 2028;
    /**
     * Requests here use odd tags and the matching response uses the next even tag: 1 pairs with
     * CreatePreviewResp's 2.
     */
    public static final int MSG_TAG = 1;

    /**
     * Null means absent: writeTo then skips field 1, and mergeFrom creates an instance only when
     * tag 10 arrives.
     */
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    /**
     * Every String field must be non-null before writeTo or computeSerializedSize runs, since both
     * call equals on it; clear() sets each one to an empty string.
     */
    public String title;

    public String subtitle;

    public String coverUrl;

    public String category;

    public String tags;

    /**
     * Sent as an int64 varint; a negative value costs ten bytes on the wire, and 0 is not sent at
     * all.
     */
    public long startTime;

    public long endTime;

    /**
     * Plain int32 varint; negative numbers are sign-extended to ten bytes rather than
     * zigzag-encoded.
     */
    public int status;

    public String location;

    public String language;

    public String extra;

    public int quality;

    /**
     * Takes its defaults from clear(), so a new instance holds no field that writeTo would emit.
     */
    public CreatePreviewReq() {
      clear();
    }

    /**
     * Resets every field to the value writeTo treats as absent and returns this for chaining, so a
     * reused instance carries nothing over into the next mergeFrom.
     */
    public CreatePreviewReq clear() {
      baseRequest = null;
      title = "";
      subtitle = "";
      coverUrl = "";
      category = "";
      tags = "";
      startTime = 0L;
      endTime = 0L;
      status = 0;
      location = "";
      language = "";
      extra = "";
      quality = 0;
      // -1 marks the cached size as stale, so the next size query recomputes it instead of reusing
      // a length from the old contents.
      cachedSize = -1;
      return this;
    }

    /**
     * Emits the set fields in ascending field number; each write call puts out the tag first and
     * then the value.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // A nested message is written as tag, length, body. The length comes from baseRequest's
      // cached size, which is recomputed only while it is -1, so finish editing baseRequest before
      // sizing this message.
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      // Empty strings are skipped, so a receiver cannot tell an explicit "" from a field that was
      // never set; both parse back as "".
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.subtitle.equals("")) {
        output.writeString(3, this.subtitle);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(4, this.coverUrl);
      }
      if (!this.category.equals("")) {
        output.writeString(5, this.category);
      }
      if (!this.tags.equals("")) {
        output.writeString(6, this.tags);
      }
      // Zero is skipped just like an empty string, and an absent time reads back as 0.
      if (this.startTime != 0L) {
        output.writeInt64(7, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(8, this.endTime);
      }
      if (this.status != 0) {
        output.writeInt32(9, this.status);
      }
      if (!this.location.equals("")) {
        output.writeString(10, this.location);
      }
      if (!this.language.equals("")) {
        output.writeString(11, this.language);
      }
      if (!this.extra.equals("")) {
        output.writeString(12, this.extra);
      }
      // Field 13 still fits a one-byte tag: (13 << 3) | 0 = 104, which is below 128.
      if (this.quality != 0) {
        output.writeInt32(13, this.quality);
      }
      // Appends what the base class writes after the declared fields. Its size is counted by
      // super.computeSerializedSize, which keeps the two passes in step.
      super.writeTo(output);
    }

    /**
     * Returns the exact byte count writeTo will emit by applying the same skip tests in the same
     * order. A field added to writeTo needs the same test here, or the length prefix that an
     * enclosing message writes for this one would not match the body.
     */
    @Override
    public int computeSerializedSize() {
      // Starts from the base class total, which matches the super.writeTo call at the end of
      // writeTo.
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        // computeMessageSize adds the tag, the nested body size and the varint for that size. In
        // doing so it refreshes baseRequest's cached size, which writeTo later reads.
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      if (!this.title.equals("")) {
        // A string costs its tag bytes, a varint length and its UTF-8 bytes: title "abc" adds 1 +
        // 1 + 3 = 5. Non-ASCII characters make the byte count larger than the character count.
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
      }
      if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.coverUrl);
      }
      if (!this.category.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
      }
      if (!this.tags.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.tags);
      }
      if (this.startTime != 0L) {
        // An int64 varint carries 7 bits per byte: startTime 1000 needs two value bytes plus one
        // tag byte, 3 in all.
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.startTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.endTime);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.status);
      }
      if (!this.location.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.location);
      }
      if (!this.language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.language);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.extra);
      }
      if (this.quality != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.quality);
      }
      return size;
    }

    /**
     * Reads tag after tag and stores each known field, overwriting scalars and merging into
     * existing nested messages. Fields absent from the input keep their current values, so call
     * clear() first when reusing an instance.
     */
    @Override
    public CreatePreviewReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        // A tag is (field number << 3) | wire type, read as one varint; readTag returns 0 once the
        // input is exhausted.
        int tag = input.readTag();
        switch (tag) {
          // Zero is never a valid tag, so it marks the end of input and hands back the filled
          // message.
          case 0:
            return this;
          // Unrecognized tags are skipped by parseUnknownField. It returns false for an end-group
          // tag, which stops parsing and returns what was read so far.
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 = (1 << 3) | 2: field 1, length-delimited, the BaseReq.
          case 10: {
            // An existing baseRequest is reused, so a repeated field 1 merges into it rather than
            // replacing it.
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // 18 = (2 << 3) | 2: the title string; a later occurrence overwrites an earlier one.
          case 18: {
            this.title = input.readString();
            break;
          }
          case 26: {
            this.subtitle = input.readString();
            break;
          }
          case 34: {
            this.coverUrl = input.readString();
            break;
          }
          case 42: {
            this.category = input.readString();
            break;
          }
          case 50: {
            this.tags = input.readString();
            break;
          }
          // 56 = (7 << 3) | 0: startTime as a varint.
          case 56: {
            this.startTime = input.readInt64();
            break;
          }
          case 64: {
            this.endTime = input.readInt64();
            break;
          }
          // 72 = (9 << 3) | 0: status as a varint.
          case 72: {
            this.status = input.readInt32();
            break;
          }
          case 82: {
            this.location = input.readString();
            break;
          }
          case 90: {
            this.language = input.readString();
            break;
          }
          case 98: {
            this.extra = input.readString();
            break;
          }
          // 104 = (13 << 3) | 0: quality, the highest field number in this message.
          case 104: {
            this.quality = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Uses the base class text when there is any, and otherwise the bare class name, so the result
     * is never null or empty.
     */
    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "CreatePreviewReq" : s;
    }
  }

  /**
   * Answer to CreatePreviewReq under MSG_TAG 2. It holds a BaseResp at field 1 and a previewId
   * string at field 2.
   */
  public static final class CreatePreviewResp extends
      MessageNano {

    private static volatile CreatePreviewResp[] _emptyArray;
    /**
     * Uses the same double-checked lazy creation as CreatePreviewReq, but with this class's own
     * array.
     */
    public static CreatePreviewResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new CreatePreviewResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 2;

    /**
     * Null leaves field 1 off the wire; after parsing, null means no result field arrived.
     */
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;

    /**
     * The empty string is both the default and the value an absent field 2 parses to.
     */
    public String previewId;

    public CreatePreviewResp() {
      clear();
    }

    /**
     * Resets both fields and the cached size; the constructor relies on this for its defaults.
     */
    public CreatePreviewResp clear() {
      result = null;
      previewId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // result is written before previewId, so the fields go out in field-number order.
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      if (!this.previewId.equals("")) {
        output.writeString(2, this.previewId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // This test must stay paired with the null test in writeTo, so that the counted bytes equal
      // the written ones.
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      if (!this.previewId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.previewId);
      }
      return size;
    }

    @Override
    public CreatePreviewResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Runs until readTag yields 0 or parseUnknownField declines a tag; each pass consumes one
      // field.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag 10 carries the BaseResp; a second occurrence merges into the first rather than
          // replacing it.
          case 10: {
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
          // Tag 18 is field 2, length-delimited: the previewId string.
          case 18: {
            this.previewId = input.readString();
            break;
          }
        }
      }
    }

    /**
     * Falls back to the class name when the base rendering is null or empty.
     */
    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "CreatePreviewResp" : s;
    }
  }

  /**
   * Has the same fields in the same order as CreatePreviewReq, but uses MSG_TAG 3 instead of 1.
   * Only the routing constant tells the two apart when one is received.
   */
  public static final class UpdatePreviewReq extends
      MessageNano {

    /**
     * Holds this class's own shared empty array, created on first demand.
     */
    private static volatile UpdatePreviewReq[] _emptyArray;
    public static UpdatePreviewReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdatePreviewReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    /**
     * 3, answered by UpdatePreviewResp under 4.
     */
    public static final int MSG_TAG = 3;

    /**
     * Null leaves the header out of the encoding entirely.
     */
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    /**
     * Every String field starts as "" and must stay non-null, because writeTo and
     * computeSerializedSize call equals on each one.
     */
    public String title;

    public String subtitle;

    public String coverUrl;

    public String category;

    public String tags;

    /**
     * Both times are int64 varints that are skipped when 0; a receiver reads an absent value as 0.
     */
    public long startTime;

    public long endTime;

    public int status;

    public String location;

    public String language;

    public String extra;

    public int quality;

    public UpdatePreviewReq() {
      clear();
    }

    /**
     * Restores every field to the value writeTo leaves out, and drops the cached size.
     */
    public UpdatePreviewReq clear() {
      baseRequest = null;
      title = "";
      subtitle = "";
      coverUrl = "";
      category = "";
      tags = "";
      startTime = 0L;
      endTime = 0L;
      status = 0;
      location = "";
      language = "";
      extra = "";
      quality = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Emits only fields that differ from their defaults. A value changed to "" or 0 therefore
     * sends nothing, and the receiver sees the same bytes as for a field never set.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      if (!this.title.equals("")) {
        output.writeString(2, this.title);
      }
      if (!this.subtitle.equals("")) {
        output.writeString(3, this.subtitle);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(4, this.coverUrl);
      }
      if (!this.category.equals("")) {
        output.writeString(5, this.category);
      }
      if (!this.tags.equals("")) {
        output.writeString(6, this.tags);
      }
      if (this.startTime != 0L) {
        output.writeInt64(7, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(8, this.endTime);
      }
      // status and quality are int32 varints: a value of 300 takes two bytes after its one-byte
      // tag.
      if (this.status != 0) {
        output.writeInt32(9, this.status);
      }
      if (!this.location.equals("")) {
        output.writeString(10, this.location);
      }
      if (!this.language.equals("")) {
        output.writeString(11, this.language);
      }
      if (!this.extra.equals("")) {
        output.writeString(12, this.extra);
      }
      if (this.quality != 0) {
        output.writeInt32(13, this.quality);
      }
      // Base class output follows the numbered fields.
      super.writeTo(output);
    }

    /**
     * Mirrors writeTo test for test; with all defaults and a null header, it adds nothing beyond
     * the base class total.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Sizing the header here also caches its size, which writeTo needs when it writes the
      // header's length prefix.
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.title);
      }
      if (!this.subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.subtitle);
      }
      if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.coverUrl);
      }
      if (!this.category.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.category);
      }
      if (!this.tags.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.tags);
      }
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.startTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(8, this.endTime);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(9, this.status);
      }
      if (!this.location.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.location);
      }
      if (!this.language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.language);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.extra);
      }
      if (this.quality != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(13, this.quality);
      }
      return size;
    }

    /**
     * Uses the same tag table as CreatePreviewReq.mergeFrom: scalar fields take the last value
     * seen, and the header merges.
     */
    @Override
    public UpdatePreviewReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Field 1, wire type 2; the header object is created the first time the field appears.
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          case 18: {
            this.title = input.readString();
            break;
          }
          case 26: {
            this.subtitle = input.readString();
            break;
          }
          case 34: {
            this.coverUrl = input.readString();
            break;
          }
          case 42: {
            this.category = input.readString();
            break;
          }
          case 50: {
            this.tags = input.readString();
            break;
          }
          // 56 and the following 64 are fields 7 and 8, both with wire type 0.
          case 56: {
            this.startTime = input.readInt64();
            break;
          }
          case 64: {
            this.endTime = input.readInt64();
            break;
          }
          case 72: {
            this.status = input.readInt32();
            break;
          }
          case 82: {
            this.location = input.readString();
            break;
          }
          case 90: {
            this.language = input.readString();
            break;
          }
          // 98 = (12 << 3) | 2: the extra string.
          case 98: {
            this.extra = input.readString();
            break;
          }
          // 104: field 13, quality, a varint.
          case 104: {
            this.quality = input.readInt32();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "UpdatePreviewReq" : s;
    }
  }

  /**
   * Answer to UpdatePreviewReq carrying only a BaseResp at field 1. With result null, it encodes
   * to nothing beyond the base class output.
   */
  public static final class UpdatePreviewResp extends
      MessageNano {

    private static volatile UpdatePreviewResp[] _emptyArray;
    public static UpdatePreviewResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UpdatePreviewResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    /**
     * 4, the response half of the pair opened by UpdatePreviewReq's 3.
     */
    public static final int MSG_TAG = 4;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;

    public UpdatePreviewResp() {
      clear();
    }

    /**
     * Only result and the cached size need resetting.
     */
    public UpdatePreviewResp clear() {
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // This is the only field written, so a response built without setting result sends no
      // fields.
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Counts field 1 only when result is set, mirroring writeTo.
      int size = super.computeSerializedSize();
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      return size;
    }

    @Override
    public UpdatePreviewResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Only tag 10 is recognized; any other well-formed field is skipped.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Created on demand, so a message that never contained field 1 keeps result null.
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "UpdatePreviewResp" : s;
    }
  }

  /**
   * Names one preview by its previewId string, behind the usual BaseReq header; MSG_TAG 5 pairs
   * with DeletePreviewResp's 6.
   */
  public static final class DeletePreviewReq extends
      MessageNano {

    private static volatile DeletePreviewReq[] _emptyArray;
    public static DeletePreviewReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeletePreviewReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 5;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    /**
     * An empty previewId is not written, so the receiver parses it back as "".
     */
    public String previewId;

    public DeletePreviewReq() {
      clear();
    }

    /**
     * Sets the header back to null and the id back to "", and marks the size stale.
     */
    public DeletePreviewReq clear() {
      baseRequest = null;
      previewId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      // Written only when non-empty, after the header.
      if (!this.previewId.equals("")) {
        output.writeString(2, this.previewId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      // For previewId "p1" this adds 1 tag byte, 1 length byte and 2 bytes of text, 4 in all.
      if (!this.previewId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.previewId);
      }
      return size;
    }

    @Override
    public DeletePreviewReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Header at tag 10, merged into any header already present.
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // Tag 18 replaces previewId with the decoded string.
          case 18: {
            this.previewId = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "DeletePreviewReq" : s;
    }
  }

  /**
   * Answer with only a BaseResp at field 1. It has the same shape as UpdatePreviewResp but is
   * routed by MSG_TAG 6.
   */
  public static final class DeletePreviewResp extends
      MessageNano {

    private static volatile DeletePreviewResp[] _emptyArray;
    public static DeletePreviewResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new DeletePreviewResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 6;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;

    public DeletePreviewResp() {
      clear();
    }

    /**
     * Clears result and the cached size.
     */
    public DeletePreviewResp clear() {
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes result only when a caller has set one.
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Matches the single write in writeTo.
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      return size;
    }

    @Override
    public DeletePreviewResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Recognizes only tag 10 and skips everything else until the input ends.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            // Allocates result lazily and merges into it.
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "DeletePreviewResp" : s;
    }
  }

  /**
   * Has the same two fields as DeletePreviewReq, a header and previewId, and differs only by
   * MSG_TAG 7.
   */
  public static final class QueryPreviewByIdReq extends
      MessageNano {

    private static volatile QueryPreviewByIdReq[] _emptyArray;
    public static QueryPreviewByIdReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryPreviewByIdReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    /**
     * 7, answered by QueryPreviewByIdResp under 8.
     */
    public static final int MSG_TAG = 7;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    public String previewId;

    public QueryPreviewByIdReq() {
      clear();
    }

    /**
     * Resets the header and previewId and marks the cached size stale.
     */
    public QueryPreviewByIdReq clear() {
      baseRequest = null;
      previewId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The header goes first so fields stay in ascending order.
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      if (!this.previewId.equals("")) {
        output.writeString(2, this.previewId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      // Counts previewId only when it is non-empty, as writeTo does.
      if (!this.previewId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.previewId);
      }
      return size;
    }

    @Override
    public QueryPreviewByIdReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tags 10 and 18 and skips the rest.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // A later previewId in the same input overwrites an earlier one.
          case 18: {
            this.previewId = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "QueryPreviewByIdReq" : s;
    }
  }

  /**
   * Answer carrying a BaseResp and one PreviewInfo. Either can be null, and a null preview is
   * simply absent from the encoding.
   */
  public static final class QueryPreviewByIdResp extends
      MessageNano {

    private static volatile QueryPreviewByIdResp[] _emptyArray;
    public static QueryPreviewByIdResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryPreviewByIdResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 8;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;
    /**
     * Embedded as field 2, with its own 32 fields length-prefixed inside this message.
     */
    public PreviewInfo preview;

    public QueryPreviewByIdResp() {
      clear();
    }

    /**
     * Both nested references go back to null, so a reused instance does not keep an old preview.
     */
    public QueryPreviewByIdResp clear() {
      result = null;
      preview = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      // preview is written after result, and its length prefix uses the size cached by the size
      // pass.
      if (this.preview != null) {
        output.writeMessage(2, this.preview);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      // Sizing preview here walks all of its 32 fields and caches the total for writeTo.
      if (this.preview != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.preview);
      }
      return size;
    }

    /**
     * Reads the result and preview messages and skips unknown tags.
     */
    @Override
    public QueryPreviewByIdResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
          // 18 = field 2, length-delimited: the PreviewInfo body.
          case 18: {
            // A second field 2 in the same input merges into the first PreviewInfo, so later
            // scalar values override earlier ones field by field.
            if (this.preview == null) {
              this.preview = new PreviewInfo();
            }
            input.readMessage(this.preview);
            break;
          }
        }
      }
    }

    /**
     * Falls back to the class name when the base rendering is empty.
     */
    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "QueryPreviewByIdResp" : s;
    }
  }

  /**
   * Pages through previews for a uid: a header, uid as int64, and pageNo and pageSize as int32,
   * numbered 1 to 4.
   */
  public static final class QueryPreviewByUidReq extends
      MessageNano {

    private static volatile QueryPreviewByUidReq[] _emptyArray;
    public static QueryPreviewByUidReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryPreviewByUidReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 9;
    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    /**
     * Zero means unset, and writeTo omits it.
     */
    public long uid;

    /**
     * pageNo and pageSize are sent only when non-zero, so page 0 and an unset page produce the
     * same bytes.
     */
    public int pageNo;

    public int pageSize;

    public QueryPreviewByUidReq() {
      clear();
    }

    /**
     * Zeroes all three numbers and drops the header.
     */
    public QueryPreviewByUidReq clear() {
      baseRequest = null;
      uid = 0L;
      pageNo = 0;
      pageSize = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      // Written as field 2 only when non-zero.
      if (this.uid != 0L) {
        output.writeInt64(2, this.uid);
      }
      if (this.pageNo != 0) {
        output.writeInt32(3, this.pageNo);
      }
      if (this.pageSize != 0) {
        output.writeInt32(4, this.pageSize);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      if (this.uid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.uid);
      }
      // For pageNo 2 and pageSize 20, each adds one tag byte and one value byte, 4 bytes for the
      // pair.
      if (this.pageNo != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(3, this.pageNo);
      }
      if (this.pageSize != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.pageSize);
      }
      return size;
    }

    @Override
    public QueryPreviewByUidReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads fields 1 to 4 and skips anything else.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // 16 = (2 << 3) | 0: uid as a varint.
          case 16: {
            this.uid = input.readInt64();
            break;
          }
          // 24 and the following 32 are fields 3 and 4, both varints.
          case 24: {
            this.pageNo = input.readInt32();
            break;
          }
          case 32: {
            this.pageSize = input.readInt32();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "QueryPreviewByUidReq" : s;
    }
  }

  /**
   * Answer holding a BaseResp and a list of PreviewInfo, the only repeated field in this
   * interface. Each element travels as its own field-2 record.
   */
  public static final class QueryPreviewByUidResp extends
      MessageNano {

    private static volatile QueryPreviewByUidResp[] _emptyArray;
    public static QueryPreviewByUidResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryPreviewByUidResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 10;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;
    /**
     * clear() never leaves this null, since it installs the shared empty array. writeTo and
     * computeSerializedSize still test for null in case a caller assigns it.
     */
    public PreviewInfo[] previews;

    public QueryPreviewByUidResp() {
      clear();
    }

    public QueryPreviewByUidResp clear() {
      result = null;
      // Shares the empty array across instances; mergeFrom replaces it with a new array instead of
      // writing into it.
      previews = PreviewInfo.emptyArray();
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The header result precedes the list.
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      // Writes one field-2 record per non-null element, in array order; null slots are skipped,
      // and a null or empty array writes nothing.
      if (this.previews != null && this.previews.length > 0) {
        for (int i = 0; i < this.previews.length; i++) {
          PreviewInfo element = this.previews[i];
          // Skipping null elements here must match the same skip in computeSerializedSize.
          if (element != null) {
            output.writeMessage(2, element);
          }
        }
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      // Counts the same elements writeTo emits: three PreviewInfo of 10 body bytes each add 3 × (1
      // tag + 1 length + 10) = 36.
      if (this.previews != null && this.previews.length > 0) {
        for (int i = 0; i < this.previews.length; i++) {
          PreviewInfo element = this.previews[i];
          if (element != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, element);
          }
        }
      }
      return size;
    }

    /**
     * Besides result, collects runs of tag-18 records into previews, appending across runs.
     */
    @Override
    public QueryPreviewByUidResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
          // A run of consecutive tag-18 records is read in one pass and appended to whatever
          // previews already holds.
          case 18: {
            // Counts how many tag-18 records follow back to back, starting with the one whose tag
            // was just read. It then rewinds the input so the loop below reads them.
            int arrayLength = com.google.protobuf.nano.WireFormatNano.getRepeatedFieldArrayLength(input, 18);
            // i starts at the current length, so parsed elements go after the existing ones: 2
            // held plus 3 read gives a 5-slot array.
            int i = this.previews == null ? 0 : this.previews.length;
            PreviewInfo[] newArray = new PreviewInfo[i + arrayLength];
            // Copies the earlier elements only when there are any, keeping them at the front.
            if (i != 0) {
              System.arraycopy(this.previews, 0, newArray, 0, i);
            }
            // Each iteration except the last reads one element and then consumes the next tag,
            // which the count already showed to be 18.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new PreviewInfo();
              input.readMessage(newArray[i]);
              // This readTag swallows the following element's tag; without it, readMessage would
              // read the tag bytes as a length.
              input.readTag();
            }
            // Last one without readTag.
            newArray[i] = new PreviewInfo();
            // The last element is read without a following readTag, which leaves the next tag for
            // the outer loop.
            input.readMessage(newArray[i]);
            // The new array replaces the old reference only after every element is read, so if a
            // read throws, previews still holds its earlier contents.
            this.previews = newArray;
            break;
          }
        }
      }
    }

    /**
     * Falls back to the class name when the base rendering is empty.
     */
    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "QueryPreviewByUidResp" : s;
    }
  }

  /**
   * Full description of one preview with 32 fields numbered 1 to 32. It has no PROTOCOL_ID or
   * MSG_TAG and travels inside QueryPreviewByIdResp and QueryPreviewByUidResp.
   */
  public static final class PreviewInfo extends
      MessageNano {

    private static volatile PreviewInfo[] _emptyArray;
    /**
     * Supplies the shared empty array that QueryPreviewByUidResp.clear() installs, so it is called
     * on every clear of that response.
     */
    public static PreviewInfo[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PreviewInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * All 17 String fields default to "" and must be non-null before sizing or writing.
     */
    public String title;

    public String subtitle;

    public long startTime;

    public long endTime;

    public String coverUrl;

    /**
     * The six long fields are int64 varints: a viewerCount of 1,000,000 takes 3 bytes plus its
     * tag.
     */
    public long viewerCount;

    public long likeCount;

    public String playUrl;

    public String pushUrl;

    public String ownerNick;

    public String ownerAvatar;

    public String category;

    public String tags;

    public String location;

    public String language;

    public String pictureUrl;

    public String watermarkUrl;

    public String description;

    public long followerCount;

    public long duration;

    /**
     * The nine int fields are int32 varints, each left out when 0.
     */
    public int state;

    public int quality;

    public int bitrate;

    public int width;

    public int height;

    public int frameRate;

    public int recordFlag;

    public int privateFlag;

    public String extra;

    public String extraInfo;

    public String token;

    public int priority;

    public PreviewInfo() {
      clear();
    }

    /**
     * Resets all 32 fields plus the cached size.
     */
    public PreviewInfo clear() {
      title = "";
      subtitle = "";
      startTime = 0L;
      endTime = 0L;
      coverUrl = "";
      viewerCount = 0L;
      likeCount = 0L;
      playUrl = "";
      pushUrl = "";
      ownerNick = "";
      ownerAvatar = "";
      category = "";
      tags = "";
      location = "";
      language = "";
      pictureUrl = "";
      watermarkUrl = "";
      description = "";
      followerCount = 0L;
      duration = 0L;
      state = 0;
      quality = 0;
      bitrate = 0;
      width = 0;
      height = 0;
      frameRate = 0;
      recordFlag = 0;
      privateFlag = 0;
      extra = "";
      extraInfo = "";
      token = "";
      priority = 0;
      cachedSize = -1;
      return this;
    }

    /**
     * Writes fields 1 to 32 in order, skipping defaults; fields 16 and up need two-byte tags.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (!this.subtitle.equals("")) {
        output.writeString(2, this.subtitle);
      }
      if (this.startTime != 0L) {
        output.writeInt64(3, this.startTime);
      }
      if (this.endTime != 0L) {
        output.writeInt64(4, this.endTime);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(5, this.coverUrl);
      }
      if (this.viewerCount != 0L) {
        output.writeInt64(6, this.viewerCount);
      }
      if (this.likeCount != 0L) {
        output.writeInt64(7, this.likeCount);
      }
      if (!this.playUrl.equals("")) {
        output.writeString(8, this.playUrl);
      }
      if (!this.pushUrl.equals("")) {
        output.writeString(9, this.pushUrl);
      }
      if (!this.ownerNick.equals("")) {
        output.writeString(10, this.ownerNick);
      }
      if (!this.ownerAvatar.equals("")) {
        output.writeString(11, this.ownerAvatar);
      }
      if (!this.category.equals("")) {
        output.writeString(12, this.category);
      }
      if (!this.tags.equals("")) {
        output.writeString(13, this.tags);
      }
      if (!this.location.equals("")) {
        output.writeString(14, this.location);
      }
      if (!this.language.equals("")) {
        output.writeString(15, this.language);
      }
      // Field 16 is the first field whose tag, (16 << 3) | 2 = 130, no longer fits in one varint
      // byte, so pictureUrl and every later field costs an extra tag byte.
      if (!this.pictureUrl.equals("")) {
        output.writeString(16, this.pictureUrl);
      }
      if (!this.watermarkUrl.equals("")) {
        output.writeString(17, this.watermarkUrl);
      }
      if (!this.description.equals("")) {
        output.writeString(18, this.description);
      }
      if (this.followerCount != 0L) {
        output.writeInt64(19, this.followerCount);
      }
      if (this.duration != 0L) {
        output.writeInt64(20, this.duration);
      }
      if (this.state != 0) {
        output.writeInt32(21, this.state);
      }
      if (this.quality != 0) {
        output.writeInt32(22, this.quality);
      }
      if (this.bitrate != 0) {
        output.writeInt32(23, this.bitrate);
      }
      // width and height are written independently, and a zero in either is simply left out.
      if (this.width != 0) {
        output.writeInt32(24, this.width);
      }
      if (this.height != 0) {
        output.writeInt32(25, this.height);
      }
      if (this.frameRate != 0) {
        output.writeInt32(26, this.frameRate);
      }
      if (this.recordFlag != 0) {
        output.writeInt32(27, this.recordFlag);
      }
      if (this.privateFlag != 0) {
        output.writeInt32(28, this.privateFlag);
      }
      if (!this.extra.equals("")) {
        output.writeString(29, this.extra);
      }
      if (!this.extraInfo.equals("")) {
        output.writeString(30, this.extraInfo);
      }
      if (!this.token.equals("")) {
        output.writeString(31, this.token);
      }
      // Field 32 has tag (32 << 3) | 0 = 256, a two-byte varint.
      if (this.priority != 0) {
        output.writeInt32(32, this.priority);
      }
      super.writeTo(output);
    }

    /**
     * Sums the same skip tests as writeTo; an enclosing message uses the result as this object's
     * length prefix.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
      }
      if (!this.subtitle.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.subtitle);
      }
      if (this.startTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.startTime);
      }
      if (this.endTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(4, this.endTime);
      }
      if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.coverUrl);
      }
      if (this.viewerCount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(6, this.viewerCount);
      }
      if (this.likeCount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(7, this.likeCount);
      }
      if (!this.playUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(8, this.playUrl);
      }
      if (!this.pushUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(9, this.pushUrl);
      }
      if (!this.ownerNick.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(10, this.ownerNick);
      }
      if (!this.ownerAvatar.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(11, this.ownerAvatar);
      }
      if (!this.category.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(12, this.category);
      }
      if (!this.tags.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(13, this.tags);
      }
      if (!this.location.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(14, this.location);
      }
      if (!this.language.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(15, this.language);
      }
      // computeStringSize accounts for the two-byte tag of field 16 by itself, so nothing extra is
      // added here.
      if (!this.pictureUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(16, this.pictureUrl);
      }
      if (!this.watermarkUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(17, this.watermarkUrl);
      }
      if (!this.description.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(18, this.description);
      }
      if (this.followerCount != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(19, this.followerCount);
      }
      if (this.duration != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(20, this.duration);
      }
      if (this.state != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(21, this.state);
      }
      if (this.quality != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(22, this.quality);
      }
      if (this.bitrate != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(23, this.bitrate);
      }
      if (this.width != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(24, this.width);
      }
      if (this.height != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(25, this.height);
      }
      if (this.frameRate != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(26, this.frameRate);
      }
      if (this.recordFlag != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(27, this.recordFlag);
      }
      if (this.privateFlag != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(28, this.privateFlag);
      }
      if (!this.extra.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(29, this.extra);
      }
      if (!this.extraInfo.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(30, this.extraInfo);
      }
      if (!this.token.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(31, this.token);
      }
      if (this.priority != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(32, this.priority);
      }
      return size;
    }

    /**
     * Maps each of the 32 tags back to its field; a field repeated in the input keeps the last
     * value.
     */
    @Override
    public PreviewInfo mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Here 10 is field 1, title, unlike the request messages, where tag 10 carries the
          // header.
          case 10: {
            this.title = input.readString();
            break;
          }
          case 18: {
            this.subtitle = input.readString();
            break;
          }
          case 24: {
            this.startTime = input.readInt64();
            break;
          }
          case 32: {
            this.endTime = input.readInt64();
            break;
          }
          case 42: {
            this.coverUrl = input.readString();
            break;
          }
          // 48 = (6 << 3) | 0: viewerCount.
          case 48: {
            this.viewerCount = input.readInt64();
            break;
          }
          case 56: {
            this.likeCount = input.readInt64();
            break;
          }
          case 66: {
            this.playUrl = input.readString();
            break;
          }
          case 74: {
            this.pushUrl = input.readString();
            break;
          }
          case 82: {
            this.ownerNick = input.readString();
            break;
          }
          case 90: {
            this.ownerAvatar = input.readString();
            break;
          }
          case 98: {
            this.category = input.readString();
            break;
          }
          case 106: {
            this.tags = input.readString();
            break;
          }
          case 114: {
            this.location = input.readString();
            break;
          }
          case 122: {
            this.language = input.readString();
            break;
          }
          // 130 = (16 << 3) | 2: pictureUrl, the first two-byte tag.
          case 130: {
            this.pictureUrl = input.readString();
            break;
          }
          case 138: {
            this.watermarkUrl = input.readString();
            break;
          }
          case 146: {
            this.description = input.readString();
            break;
          }
          // 152 = (19 << 3) | 0: followerCount.
          case 152: {
            this.followerCount = input.readInt64();
            break;
          }
          case 160: {
            this.duration = input.readInt64();
            break;
          }
          case 168: {
            this.state = input.readInt32();
            break;
          }
          case 176: {
            this.quality = input.readInt32();
            break;
          }
          case 184: {
            this.bitrate = input.readInt32();
            break;
          }
          case 192: {
            this.width = input.readInt32();
            break;
          }
          case 200: {
            this.height = input.readInt32();
            break;
          }
          case 208: {
            this.frameRate = input.readInt32();
            break;
          }
          case 216: {
            this.recordFlag = input.readInt32();
            break;
          }
          case 224: {
            this.privateFlag = input.readInt32();
            break;
          }
          // 234 = (29 << 3) | 2: extra.
          case 234: {
            this.extra = input.readString();
            break;
          }
          case 242: {
            this.extraInfo = input.readString();
            break;
          }
          case 250: {
            this.token = input.readString();
            break;
          }
          // 256 = (32 << 3) | 0: priority, the last declared field.
          case 256: {
            this.priority = input.readInt32();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "PreviewInfo" : s;
    }
  }

  /**
   * Looks up a preview by two int64 values, sid and subSid, behind the header; MSG_TAG 11 pairs
   * with 12.
   */
  public static final class QueryPreviewBySidReq extends
      MessageNano {

    private static volatile QueryPreviewBySidReq[] _emptyArray;
    public static QueryPreviewBySidReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryPreviewBySidReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 11;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    /**
     * 0 is the default and is not sent, so a receiver cannot tell a 0 sid from a missing one.
     */
    public long sid;

    public long subSid;

    public QueryPreviewBySidReq() {
      clear();
    }

    /**
     * Zeroes both ids and drops the header.
     */
    public QueryPreviewBySidReq clear() {
      baseRequest = null;
      sid = 0L;
      subSid = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      // sid and subSid are each written only when non-zero.
      if (this.sid != 0L) {
        output.writeInt64(2, this.sid);
      }
      if (this.subSid != 0L) {
        output.writeInt64(3, this.subSid);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      // Mirrors the two non-zero tests in writeTo.
      if (this.sid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(2, this.sid);
      }
      if (this.subSid != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.subSid);
      }
      return size;
    }

    @Override
    public QueryPreviewBySidReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // 16 = (2 << 3) | 0: sid.
          case 16: {
            this.sid = input.readInt64();
            break;
          }
          // 24 = (3 << 3) | 0: subSid.
          case 24: {
            this.subSid = input.readInt64();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "QueryPreviewBySidReq" : s;
    }
  }

  /**
   * Answer carrying a BaseResp and a Preview rather than a PreviewInfo, so its field 2 has the
   * seven-field Preview layout.
   */
  public static final class QueryPreviewBySidResp extends
      MessageNano {

    private static volatile QueryPreviewBySidResp[] _emptyArray;
    public static QueryPreviewBySidResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new QueryPreviewBySidResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 12;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;
    /**
     * Preview, not PreviewInfo: a parser must use the Preview type for field 2 here.
     */
    public Preview preview;

    public QueryPreviewBySidResp() {
      clear();
    }

    /**
     * Both references go back to null.
     */
    public QueryPreviewBySidResp clear() {
      result = null;
      preview = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      // Written after result only when set.
      if (this.preview != null) {
        output.writeMessage(2, this.preview);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      // Sizing preview here caches the length writeTo prefixes it with.
      if (this.preview != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(2, this.preview);
      }
      return size;
    }

    @Override
    public QueryPreviewBySidResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
          // Field 2 is parsed into a Preview; an existing one is merged into, not replaced.
          case 18: {
            if (this.preview == null) {
              this.preview = new Preview();
            }
            input.readMessage(this.preview);
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "QueryPreviewBySidResp" : s;
    }
  }

  /**
   * Names one channel by its channelId string behind the header; MSG_TAG 13 is answered by
   * SubscribeResp under 14.
   */
  public static final class SubscribeReq extends
      MessageNano {

    private static volatile SubscribeReq[] _emptyArray;
    public static SubscribeReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SubscribeReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 13;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;
    /**
     * Empty means unset and is not written.
     */
    public String channelId;

    public SubscribeReq() {
      clear();
    }

    /**
     * Resets the header and channelId.
     */
    public SubscribeReq clear() {
      baseRequest = null;
      channelId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      // Written only when non-empty.
      if (!this.channelId.equals("")) {
        output.writeString(2, this.channelId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      // Counts channelId only when writeTo would write it.
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
      }
      return size;
    }

    @Override
    public SubscribeReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // 18 is field 2, length-delimited: channelId.
          case 18: {
            this.channelId = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "SubscribeReq" : s;
    }
  }

  /**
   * Answer holding only a BaseResp, routed by MSG_TAG 14.
   */
  public static final class SubscribeResp extends
      MessageNano {

    private static volatile SubscribeResp[] _emptyArray;
    public static SubscribeResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SubscribeResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 14;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;

    public SubscribeResp() {
      clear();
    }

    /**
     * Clears result and the cached size.
     */
    public SubscribeResp clear() {
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The single optional field.
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      return size;
    }

    @Override
    public SubscribeResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Reads tag 10 into result and skips all other tags.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // result is created on first sight and merged into afterwards.
          case 10: {
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "SubscribeResp" : s;
    }
  }

  /**
   * Has the same fields and numbering as SubscribeReq; only MSG_TAG 15 distinguishes it.
   */
  public static final class UnsubscribeReq extends
      MessageNano {

    private static volatile UnsubscribeReq[] _emptyArray;
    public static UnsubscribeReq[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnsubscribeReq[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 15;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq baseRequest;

    /**
     * Not written when empty, like SubscribeReq.channelId.
     */
    public String channelId;

    public UnsubscribeReq() {
      clear();
    }

    /**
     * Resets the header and channelId.
     */
    public UnsubscribeReq clear() {
      baseRequest = null;
      channelId = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      if (this.baseRequest != null) {
        output.writeMessage(1, this.baseRequest);
      }
      // Written only when non-empty.
      if (!this.channelId.equals("")) {
        output.writeString(2, this.channelId);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.baseRequest != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.baseRequest);
      }
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
      }
      return size;
    }

    /**
     * Reads tags 10 and 18 and skips unknown tags.
     */
    @Override
    public UnsubscribeReq mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            if (this.baseRequest == null) {
              this.baseRequest = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseReq();
            }
            input.readMessage(this.baseRequest);
            break;
          }
          // Tag 18 decodes channelId.
          case 18: {
            this.channelId = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "UnsubscribeReq" : s;
    }
  }

  /**
   * Answer holding only a BaseResp, under MSG_TAG 16.
   */
  public static final class UnsubscribeResp extends
      MessageNano {

    private static volatile UnsubscribeResp[] _emptyArray;
    public static UnsubscribeResp[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new UnsubscribeResp[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 16;

    public com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp result;

    public UnsubscribeResp() {
      clear();
    }

    /**
     * Clears result and the cached size.
     */
    public UnsubscribeResp clear() {
      result = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Written only when set.
      if (this.result != null) {
        output.writeMessage(1, this.result);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (this.result != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(1, this.result);
      }
      return size;
    }

    @Override
    public UnsubscribeResp mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Recognizes tag 10 only.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // result is created lazily and merged into.
          case 10: {
            if (this.result == null) {
              this.result = new com.yy.lpfm2.clientproto.nano.Lpfm2ClientBase.BaseResp();
            }
            input.readMessage(this.result);
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "UnsubscribeResp" : s;
    }
  }

  /**
   * Change record with no BaseReq or BaseResp: a sequence number, a channel, operation text, a
   * change type and time, an optional Preview and a reason string, as fields 1 to 7. Its MSG_TAG
   * 17 is followed by SubscribeChangeUnicast's 18, which has different fields.
   */
  public static final class PreviewChangeBroadcast extends
      MessageNano {

    private static volatile PreviewChangeBroadcast[] _emptyArray;
    public static PreviewChangeBroadcast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new PreviewChangeBroadcast[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 17;

    /**
     * Field 1 is a plain int64, so here tag 8 rather than 10 opens the message.
     */
    public long sequenceId;

    public String channelId;

    public String operation;

    public int changeType;

    public long changeTime;

    /**
     * Null leaves field 6 out; parsing creates a Preview only when tag 50 arrives.
     */
    public Preview preview;

    public String reason;

    public PreviewChangeBroadcast() {
      clear();
    }

    /**
     * Resets all seven fields and the cached size.
     */
    public PreviewChangeBroadcast clear() {
      sequenceId = 0L;
      channelId = "";
      operation = "";
      changeType = 0;
      changeTime = 0L;
      preview = null;
      reason = "";
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // sequenceId 0 is not written, and it parses back as the default either way.
      if (this.sequenceId != 0L) {
        output.writeInt64(1, this.sequenceId);
      }
      if (!this.channelId.equals("")) {
        output.writeString(2, this.channelId);
      }
      if (!this.operation.equals("")) {
        output.writeString(3, this.operation);
      }
      if (this.changeType != 0) {
        output.writeInt32(4, this.changeType);
      }
      if (this.changeTime != 0L) {
        output.writeInt64(5, this.changeTime);
      }
      // The nested Preview is length-prefixed using the size cached during the size pass.
      if (this.preview != null) {
        output.writeMessage(6, this.preview);
      }
      if (!this.reason.equals("")) {
        output.writeString(7, this.reason);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      // Mirrors the seven tests in writeTo.
      int size = super.computeSerializedSize();
      if (this.sequenceId != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(1, this.sequenceId);
      }
      if (!this.channelId.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
      }
      if (!this.operation.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.operation);
      }
      if (this.changeType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(4, this.changeType);
      }
      if (this.changeTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(5, this.changeTime);
      }
      // Sizing preview here refreshes its cached length.
      if (this.preview != null) {
        size += CodedOutputByteBufferNano.computeMessageSize(6, this.preview);
      }
      if (!this.reason.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(7, this.reason);
      }
      return size;
    }

    @Override
    public PreviewChangeBroadcast mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Decodes tags 8, 18, 26, 32, 40, 50 and 58 and skips the rest.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 8 = (1 << 3) | 0: sequenceId as a varint.
          case 8: {
            this.sequenceId = input.readInt64();
            break;
          }
          case 18: {
            this.channelId = input.readString();
            break;
          }
          case 26: {
            this.operation = input.readString();
            break;
          }
          // 32 = (4 << 3) | 0: changeType.
          case 32: {
            this.changeType = input.readInt32();
            break;
          }
          // 40 = (5 << 3) | 0: changeTime.
          case 40: {
            this.changeTime = input.readInt64();
            break;
          }
          // 50 = (6 << 3) | 2: the embedded Preview.
          case 50: {
            if (this.preview == null) {
              this.preview = new Preview();
            }
            input.readMessage(this.preview);
            break;
          }
          // 58 = (7 << 3) | 2: reason.
          case 58: {
            this.reason = input.readString();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "PreviewChangeBroadcast" : s;
    }
  }

  /**
   * Three fields, subscriptionKey, changeType and changeTime, numbered 1 to 3 with no header.
   * changeType and changeTime sit at different field numbers than in PreviewChangeBroadcast, so
   * the two layouts are not interchangeable.
   */
  public static final class SubscribeChangeUnicast extends
      MessageNano {

    private static volatile SubscribeChangeUnicast[] _emptyArray;
    public static SubscribeChangeUnicast[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new SubscribeChangeUnicast[0];
          }
        }
      }
      return _emptyArray;
    }

    public static final int NO_VALUE = 0;
    public static final int PROTOCOL_ID = 2028;
    public static final int MSG_TAG = 18;

    /**
     * Empty means unset and is not written.
     */
    public String subscriptionKey;

    public int changeType;

    public long changeTime;

    public SubscribeChangeUnicast() {
      clear();
    }

    /**
     * Resets all three fields and the cached size.
     */
    public SubscribeChangeUnicast clear() {
      subscriptionKey = "";
      changeType = 0;
      changeTime = 0L;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // The key goes first, as field 1.
      if (!this.subscriptionKey.equals("")) {
        output.writeString(1, this.subscriptionKey);
      }
      if (this.changeType != 0) {
        output.writeInt32(2, this.changeType);
      }
      if (this.changeTime != 0L) {
        output.writeInt64(3, this.changeTime);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      // Counts the key only when non-empty.
      if (!this.subscriptionKey.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.subscriptionKey);
      }
      if (this.changeType != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.changeType);
      }
      if (this.changeTime != 0L) {
        size += CodedOutputByteBufferNano.computeInt64Size(3, this.changeTime);
      }
      return size;
    }

    @Override
    public SubscribeChangeUnicast mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // 10 = (1 << 3) | 2: subscriptionKey; in this message tag 10 is a string, not a header.
          case 10: {
            this.subscriptionKey = input.readString();
            break;
          }
          // 16 = (2 << 3) | 0: changeType.
          case 16: {
            this.changeType = input.readInt32();
            break;
          }
          // 24 = (3 << 3) | 0: changeTime.
          case 24: {
            this.changeTime = input.readInt64();
            break;
          }
        }
      }
    }

    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "SubscribeChangeUnicast" : s;
    }
  }

  /**
   * Short form of a preview with seven fields, embedded by QueryPreviewBySidResp and
   * PreviewChangeBroadcast; it has no routing constants.
   */
  public static final class Preview extends
      MessageNano {

    private static volatile Preview[] _emptyArray;
    public static Preview[] emptyArray() {
      // Lazily initializes the empty array
      if (_emptyArray == null) {
        synchronized (
            InternalNano.LAZY_INIT_LOCK) {
          if (_emptyArray == null) {
            _emptyArray = new Preview[0];
          }
        }
      }
      return _emptyArray;
    }

    public String title;

    /**
     * An int32 here, whereas PreviewInfo.category is a string at a different field number, so
     * neither type parses the other's bytes field for field.
     */
    public int category;

    public String coverUrl;

    public String playUrl;

    public String pushUrl;

    public String ownerName;

    /**
     * An int32 varint, left out when 0.
     */
    public int status;

    public Preview() {
      clear();
    }

    /**
     * Resets all seven fields and the cached size.
     */
    public Preview clear() {
      title = "";
      category = 0;
      coverUrl = "";
      playUrl = "";
      pushUrl = "";
      ownerName = "";
      status = 0;
      cachedSize = -1;
      return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
        throws java.io.IOException {
      // Writes fields 1 to 7 in order, skipping empty strings and zeros.
      if (!this.title.equals("")) {
        output.writeString(1, this.title);
      }
      if (this.category != 0) {
        output.writeInt32(2, this.category);
      }
      if (!this.coverUrl.equals("")) {
        output.writeString(3, this.coverUrl);
      }
      if (!this.playUrl.equals("")) {
        output.writeString(4, this.playUrl);
      }
      if (!this.pushUrl.equals("")) {
        output.writeString(5, this.pushUrl);
      }
      if (!this.ownerName.equals("")) {
        output.writeString(6, this.ownerName);
      }
      if (this.status != 0) {
        output.writeInt32(7, this.status);
      }
      super.writeTo(output);
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (!this.title.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(1, this.title);
      }
      // category is counted as a varint only when non-zero, as writeTo does.
      if (this.category != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(2, this.category);
      }
      if (!this.coverUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(3, this.coverUrl);
      }
      if (!this.playUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(4, this.playUrl);
      }
      if (!this.pushUrl.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(5, this.pushUrl);
      }
      if (!this.ownerName.equals("")) {
        size += CodedOutputByteBufferNano.computeStringSize(6, this.ownerName);
      }
      if (this.status != 0) {
        size += CodedOutputByteBufferNano.computeInt32Size(7, this.status);
      }
      return size;
    }

    @Override
    public Preview mergeFrom(
            com.google.protobuf.nano.CodedInputByteBufferNano input)
        throws java.io.IOException {
      // Decodes tags for fields 1 to 7 and skips the rest.
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!com.google.protobuf.nano.WireFormatNano.parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            this.title = input.readString();
            break;
          }
          // 16 = (2 << 3) | 0: category, read as a varint.
          case 16: {
            this.category = input.readInt32();
            break;
          }
          case 26: {
            this.coverUrl = input.readString();
            break;
          }
          case 34: {
            this.playUrl = input.readString();
            break;
          }
          case 42: {
            this.pushUrl = input.readString();
            break;
          }
          case 50: {
            this.ownerName = input.readString();
            break;
          }
          // 56 = (7 << 3) | 0: status.
          case 56: {
            this.status = input.readInt32();
            break;
          }
        }
      }
    }

    /**
     * Falls back to the class name when the base rendering is null or empty.
     */
    @Override
    public String toString() {
      String s = super.toString();
      return s == null || s.isEmpty() ? "Preview" : s;
    }
  }
}
