package com.bratevik.sess;

/** Decodes one inner type of a session response and tells the router's session about it. */
public interface PacketHandler {
    void handle(byte[] data, PacketRouter router);
}
