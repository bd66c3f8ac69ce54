/*
 * Event type numbers and the response classes that parse native event payloads. Every response
 * extends BaseResponse, whose unmarshall reads the base event data and then the message and detail
 * strings. Each subclass then pops its own fields in a fixed order, so that order must match the
 * order the sender wrote them in. Each subclass constructor stores its type, which getCmd returns,
 * and the contact and device responses fill an ExtraInfo that holds an int map and a byte-array
 * map.
 */
package com.yy.mivero.bratevik.outlet;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.yy.mivero.bratevik.base.UdbEvent;

import auth.log.UnsignedConverter;

public class ProtoMessages {

    public static class EventType {

        public static final int TYPE_PING = 5000 + 1;
        public static final int TYPE_LOGIN_NG = 5002;
        public static final int TYPE_CONTACT_INFO = 5003;
        public static final int TYPE_DEVICE_INFO = 5004;
        public static final int TYPE_TOKEN = 5005;
        public static final int TYPE_TOKEN_REFRESH = 5006;

    }

    /**
     * Maps an event type to a six-digit code of 200000 plus the type's offset from 5000; for
     * example, TYPE_DEVICE_INFO 5004 gives 200004. TYPE_PING and any unknown type give 0.
     */
    public static int toErrorCode(int evt) {
        switch (evt) {
            case EventType.TYPE_LOGIN_NG:
                return 200002;
            case EventType.TYPE_CONTACT_INFO:
                return 200003;
            case EventType.TYPE_DEVICE_INFO:
                return 200004;
            case EventType.TYPE_TOKEN:
                return 200005;
            case EventType.TYPE_TOKEN_REFRESH:
                return 200006;
            default:
                return 0;
        }
    }

    public static class LoginNgRes extends BaseResponse {
        public static final int HEADER_SIZE = 4;
        public static final int MAX_PAYLOAD = 200;

        public int resultCode;
        public byte[] resultData;

        public int errorCode;

        public LoginNgRes() {
            this.eventType = EventType.TYPE_LOGIN_NG;
        }

        /**
         * After the base message and detail, reads resultCode, then resultData in its 32-bit
         * length form, then errorCode.
         */
        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);
            this.resultCode = popInt();
            this.resultData = this.popBytes32();
            this.errorCode = popInt();
        }
    }

    public static class TokenRes extends BaseResponse {
        public byte[] payload;
        public int code;

        public TokenRes() {
            this.eventType = EventType.TYPE_TOKEN;
        }

        /**
         * payload is read before code, and TokenRefreshRes reads the same layout.
         */
        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);
            this.payload = this.popBytes();
            this.code = popInt();
        }
    }

    public static class TokenRefreshRes extends BaseResponse {
        public byte[] payload;
        public int code;

        public TokenRefreshRes() {
            this.eventType = EventType.TYPE_TOKEN_REFRESH;
        }

        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);
            this.payload = popBytes();
            this.code = popInt();
        }
    }

    public static class PingEvent extends BaseResponse {
        public PingEvent() {
            this.eventType = EventType.TYPE_PING;
        }

        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);
        }
    }

    public static class ContactInfoRes extends BaseResponse {
        public ExtraInfo info;

        public ContactInfoRes() {
            this.eventType = EventType.TYPE_CONTACT_INFO;
        }

        /**
         * Payload after the base strings: an int count, that many key and value int pairs, then a
         * second int count and that many key plus byte-array pairs. Byte entries that decode to
         * null are skipped, so bytesMap may hold fewer entries than the stated count, and a
         * duplicate key keeps its last value. DeviceInfoRes reads the same layout.
         */
        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);

            this.info = new ExtraInfo();
            int iSize = this.popInt();
            this.info.intMap = new SparseIntArray();
            int key, value;
            for (int i = 0; i < iSize; ++i) {
                key = this.popInt();
                value = this.popInt();
                this.info.intMap.put(key, value);
            }

            int bSize = this.popInt();
            this.info.bytesMap = new SparseArray<>();
            for (int i = 0; i < bSize; ++i) {
                key = this.popInt();
                byte[] bytes = this.popBytes();
                if (bytes != null) {
                    this.info.bytesMap.put(key, bytes);
                }
            }
        }
    }

    public static class DeviceInfoRes extends BaseResponse {
        public ExtraInfo info;

        public DeviceInfoRes() {
            this.eventType = EventType.TYPE_DEVICE_INFO;
        }

        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);

            this.info = new ExtraInfo();
            int iSize = this.popInt();
            this.info.intMap = new SparseIntArray();
            int key, value;
            for (int i = 0; i < iSize; ++i) {
                key = this.popInt();
                value = this.popInt();
                this.info.intMap.put(key, value);
            }

            int bSize = this.popInt();
            this.info.bytesMap = new SparseArray<>();
            for (int i = 0; i < bSize; ++i) {
                key = this.popInt();
                byte[] bytes = this.popBytes();
                if (bytes != null) {
                    this.info.bytesMap.put(key, bytes);
                }
            }
        }
    }

    /**
     * Common parent for parsed events. eventType is package-private and set only by subclass
     * constructors, so getCmd reports it, while getSubCmd is always 0.
     */
    public static class BaseResponse extends UdbEvent {

        int eventType;

        String message;

        String detail;

        /**
         * Subclasses call this first because message and detail come before their own fields.
         */
        @Override
        public void unmarshall(byte[] d) {
            super.unmarshall(d);
            message = this.popString();
            detail = this.popString();
        }

        @Override
        public int getCmd() {
            return eventType;
        }

        @Override
        public int getSubCmd() {
            return 0;
        }

        public String getMessage() {
            return this.message;
        }

        public String getDetail() {
            return this.detail;
        }
    }

    /**
     * Typed view over keys read from contact and device payloads. Both maps stay null until the
     * owning response has been unmarshalled.
     */
    public static class ExtraInfo {
        public static final int KEY_NONE = -1;
        public static final int KEY_TIME = 1;

        public static final int KEY_SEQ = 7;
        public static final int KEY_CODE = 8;
        public static final int KEY_COUNT = 9;

        public static final int KEY_USER = 103;
        public static final int KEY_TOKEN = 104;
        public static final int KEY_TYPE = 105;

        public static final int KEY_ACCOUNT = 108;
        public static final int KEY_EXTRA = 109;
        public static final int KEY_TEXT = 110;

        public static final String EMPTY_TEXT = "";

        public SparseIntArray intMap;
        public SparseArray<byte[]> bytesMap;

        /**
         * A missing key returns KEY_NONE, which is -1, so it cannot be told apart from a stored
         * -1.
         */
        public int getInt(int key) {
            return this.intMap.get(key, KEY_NONE);
        }

        /**
         * A missing key returns a fresh empty array instead of null, so getText then gives an
         * empty string.
         */
        public byte[] getBytes2(int key) {
            return this.bytesMap.get(key, EMPTY_TEXT.getBytes());
        }

        /**
         * The stored 32-bit time is widened through UnsignedConverter.toUnsignedLong, and a
         * missing key passes KEY_NONE through it.
         */
        public long getTime() {
            long t = UnsignedConverter.toUnsignedLong(getInt(KEY_TIME));
            return t;
        }

        /**
         * Decodes the bytes with the platform default charset.
         */
        public String getText() {
            return new String(getBytes2(KEY_TEXT));
        }
    }
}
