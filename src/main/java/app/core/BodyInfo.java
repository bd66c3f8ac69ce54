package app.core;

/** What a response says about its body: its length and its charset. */
public class BodyInfo {

    private final long length;
    private final String charset;

    public BodyInfo(long length, String charset) {
        this.length = length;
        this.charset = charset;
    }

    /** The length in bytes, or -1 when unknown. */
    public long getLength() {
        return length;
    }

    /** The charset name, or "" when none is given. */
    public String getCharset() {
        return charset == null ? "" : charset;
    }
}
