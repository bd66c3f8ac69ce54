package packet;

/** A whole packet (header and body) that packs itself into, and unpacks itself from, a PacketContext. */
public interface PacketMarshallable {
    void pack(PacketContext context);

    void unpack(PacketContext context);
}
