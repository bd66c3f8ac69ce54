package com.cyvonor.feedback.packet.core;

/** A message that encodes itself into a PacketBuffer and decodes itself from one. */
public interface PacketCodec {
    void encode(PacketBuffer packetBuffer);

    void decode(PacketBuffer packetBuffer);
}
