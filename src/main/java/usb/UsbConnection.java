/*
 * Exchanges framed packets over a ParcelFileDescriptor whose descriptor backs both the input and
 * the output stream. Each frame is a big-endian header (2-byte type, 2-byte subtype, 4-byte
 * payload length) followed by the payload. ReaderThread reassembles frames from the input into
 * batches, and parsePackets decodes each batch and hands the packets to the listener.
 * HandshakeThread resends a handshake packet until any packet arrives, then watches for silence.
 * The two threads share handshakeDone and timeoutCounter, which parsing sets and zeroes. Call
 * setListener before the starts, or packets and status changes go unreported.
 */
package usb;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.yy.screenrecord.util.ScreenConst;
import com.yy.screenrecord.util.YMFLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class UsbConnection {

    private ParcelFileDescriptor descriptor;
    private FileInputStream input;
    private FileOutputStream output;
    /**
     * Set by the first parsed packet and never cleared; it switches HandshakeThread from resending
     * to watching for timeouts.
     */
    private boolean handshakeDone = false;
    /**
     * Counts the one-second HandshakeThread checks since the last parsePackets call, which resets
     * it to 0.
     */
    private AtomicInteger timeoutCounter = new AtomicInteger(0);
    private ReaderThread readerThread;
    private HandshakeThread handshakeThread;
    private UsbPacketListener listener;

    public UsbConnection(Context context, ParcelFileDescriptor descriptor) {
        this.descriptor = descriptor;
        this.input = new FileInputStream(this.descriptor.getFileDescriptor());
        this.output = new FileOutputStream(this.descriptor.getFileDescriptor());
    }

    /**
     * Decodes from position 0 up to the limit, which ReaderThread sets to the end of the last
     * complete frame, so no bounds checks are needed here.
     */
    private void parsePackets(ByteBuffer buffer) {
        UsbPacket packet = null;
        int size = buffer.limit();
        while (buffer.position() < size) {
            packet = new UsbPacket();
            // type keeps the sign of the short, while subtype is masked to the range 0 to 65535.
            packet.type = buffer.getShort();
            packet.subtype = buffer.getShort() & 0xFFFF;
            packet.length = buffer.getInt();
            // A zero length leaves payload null.
            if (packet.length > 0) {
                packet.payload = new byte[packet.length];
                buffer.get(packet.payload);
            }
            if (listener != null) {
                listener.onPacketReceived(packet);
            }
            handshakeDone = true;
        }
        // Runs even when the batch held no packets.
        timeoutCounter.set(0);
    }

    public void close() {
        try {
            if (output != null) {
                output.close();
                output = null;
            }
            if (input != null) {
                input.close();
                output = null;
            }
            if (descriptor != null) {
                descriptor.close();
                descriptor = null;
            }
            if(readerThread != null){
                // The threads stop only when they next check running.
                readerThread.running = false;
            }
            if(handshakeThread != null){
                handshakeThread.running = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so frames from different threads are not interleaved in the stream. Returns -1
     * on any exception; for example, a payload longer than length overflows the buffer. Returns 0
     * otherwise, including when output is closed and nothing is written.
     */
    public synchronized int sendPacket(UsbPacket packet) {
        try {
            // Example: a 12-byte payload gives a 20-byte frame.
            ByteBuffer buffer = ByteBuffer.allocate(packet.length + 8);
            buffer.putShort((short) packet.type);
            buffer.putShort((short) packet.subtype);
            buffer.putInt(packet.length);
            if (packet.length > 0) {
                buffer.put(packet.payload);
            }
            buffer.flip();
            if (output != null) {
                // Writes the whole backing array, whose capacity is the 8-byte header plus length.
                output.write(buffer.array(), 0, buffer.capacity());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return 0;
    }

    public void startHandshake() {
        handshakeThread = new HandshakeThread();
        handshakeThread.start();
    }

    public void startReader() {
        readerThread = new ReaderThread();
        readerThread.start();
    }

    public void setListener(UsbPacketListener listener) {
        this.listener = listener;
    }

    /**
     * Collects reads in a 1024-byte buffer, so a frame's payload must fit in 1016 bytes.
     */
    public class ReaderThread extends Thread {

        /**
         * Bytes read but not yet parsed; position marks the end of the valid data.
         */
        public ByteBuffer pending;
        public volatile boolean running = true;


        @Override
        public void run() {
            // Each packet is an 8-byte header (type, subtype, payload length) followed by the payload
            int frameLength = 0;
            int packetLimit = 0;
            int read = 0;
            readLoop:
            while (running) {
                try {
                    if (pending == null) {
                        pending = ByteBuffer.allocate(1024);
                    }
                    int position = pending.position();
                    // Appends after the bytes already held; a negative count means end of stream
                    // and stops the thread.
                    int count = input.read(pending.array(), position, pending.remaining());
                    if (count < 0) {
                        break;
                    }
                    read = position + count;
                    pending.position(read);
                    if (frameLength == 0 && read >= 8) {
                        // The length field sits at offset 4, after type and subtype.
                        frameLength = pending.getInt(4);
                        // A length outside 0 to 1016 ends the thread without any status callback.
                        if (frameLength > 1024 - 8 || frameLength < 0) {
                            return;
                        }
                        // packetLimit is the end offset of the frames known to be complete.
                        packetLimit = frameLength + 8;
                    }
                    if (read < packetLimit) {
                        continue;
                    }
                    while (true) {
                        // Bytes beyond the complete frames; fewer than 8 cannot hold the next
                        // header.
                        int pendingLength = read - packetLimit;
                        if (pendingLength < 8) {
                            // Limiting and rewinding exposes exactly the complete frames to
                            // parsePackets.
                            pending.limit(packetLimit);
                            pending.rewind();
                            parsePackets(pending);
                            if (pendingLength == 0) {
                                pending = null;
                            } else {
                                // The leftover partial header moves to the start of a fresh
                                // buffer.
                                ByteBuffer temp = ByteBuffer.allocate(1024);
                                System.arraycopy(pending.array(), packetLimit, temp.array(), 0, pendingLength);
                                temp.position(pendingLength);
                                pending = temp;
                            }
                            break;
                        }
                        // Example: 20 bytes read with a first frame of length 4 give packetLimit
                        // 12 and 8 spare bytes. If this next length is 10, that frame needs 18
                        // bytes, so the first 12 bytes are parsed and the 8 are carried over.
                        int nextLength = pending.getInt(packetLimit + 4);
                        if (nextLength > 1024 - 8 || nextLength < 0) {
                            break readLoop;
                        }
                        nextLength += 8;
                        if (nextLength <= pendingLength) {
                            // A complete following frame extends the batch, so several frames can
                            // reach one parsePackets call.
                            packetLimit += nextLength;
                            continue;
                        }
                        // Next packet is incomplete: parse the complete ones and keep the rest
                        pending.limit(packetLimit);
                        pending.rewind();
                        parsePackets(pending);
                        ByteBuffer temp = ByteBuffer.allocate(1024);
                        System.arraycopy(pending.array(), packetLimit, temp.array(), 0, pendingLength);
                        temp.position(pendingLength);
                        pending = temp;
                        break;
                    }
                    // Cleared so the next pass takes the frame length from the start of the new
                    // buffer.
                    frameLength = 0;
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * Sends the handshake until handshakeDone is set, then reports ERROR if packets stop arriving.
     */
    public class HandshakeThread extends Thread {

        public volatile boolean running = true;

        @Override
        public void run() {
            try {
                //send handshake message
                ByteBuffer fps = ByteBuffer.allocate(3 * 8);
                fps.putInt(30);
                fps.putInt(3000);
                fps.putInt(1);
                fps.flip();
                UsbPacket packet = new UsbPacket();
                packet.type = 0x000F;
                packet.subtype = 201;
                packet.payload = new byte[fps.remaining()];
                packet.length = packet.payload.length;
                fps.get(packet.payload);
                int retryCount = 0;

                while (running){
                    if (!handshakeDone) {
                        // Up to 15 sends 200 ms apart, about 3 seconds, before ERROR is reported
                        // and the loop ends.
                        if (++retryCount <= 15) {
                            sendPacket(packet);
                            sleep(200);
                            continue;
                        }
                        YMFLog.info(this, "Usb", "handshake: " + handshakeDone);
                        if(listener != null){
                            listener.onStatusChanged(ScreenConst.ConnectionStatus.ERROR);
                        }
                    } else {
                        // Values 0 to 4 sleep a second each, so about 5 seconds without a parsed
                        // batch lead to ERROR.
                        if(timeoutCounter.getAndIncrement() < 5){
                            sleep(1000);
                            continue;
                        }
                        YMFLog.info(this, "Usb", "recive msg timeout");
                        if(listener != null){
                            listener.onStatusChanged(ScreenConst.ConnectionStatus.ERROR);
                        }
                    }
                    // Reached only after an ERROR report; otherwise running set to false by close
                    // ends the loop at its next check.
                    break;
                }
                YMFLog.info(this, "Usb", "handshake thread end");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
