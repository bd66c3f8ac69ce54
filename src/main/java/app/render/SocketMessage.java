/*
 * Holds one socket message: a type tag, a name, and either text or bytes. It offers a factory for
 * each type and a mapping between type tags and one-byte codes.
 */
package app.render;

/**
 * socket传递信息封装类
 */
public class SocketMessage {
    // 字符串
    public static final String TYPE_STRING = "string";
    // 字节数组
    public static final String TYPE_BYTES = "byte[]";
    // bitmap
    public static final String TYPE_BITMAP = "bitmap";

    public String type;

    public String name;

    public String text;

    public byte[] bytes;

    /**
     * Bitmap messages carry their data in bytes, the same field that byte messages use.
     */
    public static SocketMessage newBitmap(String name, byte[] bytes) {
        SocketMessage sm = new SocketMessage();
        sm.type = TYPE_BITMAP;
        sm.name = name;
        sm.bytes = bytes;
        return sm;
    }

    public static SocketMessage newBytes(String name, byte[] bytes) {
        SocketMessage sm = new SocketMessage();
        sm.type = TYPE_BYTES;
        sm.name = name;
        sm.bytes = bytes;
        return sm;
    }

    public static SocketMessage newString(String name, String text) {
        SocketMessage sm = new SocketMessage();
        sm.type = TYPE_STRING;
        sm.name = name;
        sm.text = text;
        return sm;
    }

    /**
     * Maps 1 to bitmap, 2 to string and 3 to bytes. Any other code leaves type unchanged, which is
     * null on a freshly built message.
     */
    public void setTypeCode(byte typeCode) {
        switch (typeCode) {
            case 1:
                this.type = TYPE_BITMAP;
                break;
            case 2:
                this.type = TYPE_STRING;
                break;
            case 3:
                this.type = TYPE_BYTES;
                break;
        }
    }

    /**
     * Inverse of setTypeCode; an unrecognised type gives -10. A null type throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public byte getTypeCode() {
        byte result = -10;

        switch (this.type) {
            case TYPE_STRING:
                result = 2;
                break;
            case TYPE_BYTES:
                result = 3;
                break;
            case TYPE_BITMAP:
                result = 1;
                break;
        }
        return result;
    }
}
