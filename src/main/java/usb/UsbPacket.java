/*
 * Mutable packet holding type, subtype, payload length in bytes, and the payload.
 */
package usb;

public class UsbPacket {

        public int type;
        public int subtype;
        public int length;
        public byte[] payload;
}
