package com.yy.mobile.yyprotocol.core;

import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;

/** The 10-byte yyprotocol header: length (body + header), app id and uri, little-endian. */
public abstract class PackHeader {
    protected Uint32 length = new Uint32(0);
    protected Uint32 appId = new Uint32(0);
    protected Uint16 uri = new Uint16(0);

    public void setAppId(Uint32 appId) {
        this.appId = appId;
    }

    /** Writes the header into the packet (writer) or reads it from the packet (reader). */
    public abstract void processHeader();
}
