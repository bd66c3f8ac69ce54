/*
 * Adds Uint32 sender and receiver ids to the PacketCodec encode/decode contract.
 */
package app.feedback.message;

import com.cyvonor.feedback.packet.core.PacketCodec;
import tv.athena.live.streambase.services.core.Uint32;

public interface EntMessage extends PacketCodec
{
    Uint32 getSender();

    Uint32 getReceiver();
}
