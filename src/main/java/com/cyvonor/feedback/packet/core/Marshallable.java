package com.cyvonor.feedback.packet.core;

/** A packet body that writes itself into a BufferPacker and reads itself from an Unpacker. */
public interface Marshallable {
    void marshal(BufferPacker packer);

    void unmarshal(Unpacker unpacker);
}
