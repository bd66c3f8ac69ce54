package com.cyvonor.feedback.packet.core;

import tv.athena.live.streambase.services.core.Uint16;
import tv.athena.live.streambase.services.core.Uint32;

/**
 * The 10-byte packet header: length (uint32), service id (uint32) and result code (uint16).
 * parse() reads it from a received packet or writes it into an outgoing one.
 */
public abstract class ProtoHeader {
    protected Uint32 sequence = new Uint32(0);
    protected Uint32 serviceId = new Uint32(0);
    protected Uint16 resultCode = new Uint16(0);

    public abstract void parse();

    public Uint32 getSequence() {
        return sequence;
    }

    public Uint32 getServiceId() {
        return serviceId;
    }

    public void setServiceId(Uint32 serviceId) {
        this.serviceId = serviceId;
    }

    public Uint16 getResultCode() {
        return resultCode;
    }
}
