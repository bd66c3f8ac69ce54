package packet;

/** The bytes of one packet while it is packed or unpacked. */
public class PacketContext {
    private byte[] data = new byte[0];

    public PacketContext() {
    }

    public PacketContext(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
