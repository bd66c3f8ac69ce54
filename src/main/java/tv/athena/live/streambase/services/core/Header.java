package tv.athena.live.streambase.services.core;

import androidx.annotation.Keep;

/**
 * The 10-byte frame header shared by Sender (writes it) and Request (reads it): length, uri, resCode.
 */
@Keep
public class Header {
    protected Uint32 length = new Uint32(0);
    protected Uint32 uri = new Uint32(0);
    protected Uint16 resCode = new Uint16(200);

    public Uint32 getLength() {
        return length;
    }

    public Uint32 getUri() {
        return uri;
    }

    public void setUri(Uint32 uri) {
        this.uri = uri;
    }

    public Uint16 getResCode() {
        return resCode;
    }

    public void setResCode(Uint16 resCode) {
        this.resCode = resCode;
    }
}
