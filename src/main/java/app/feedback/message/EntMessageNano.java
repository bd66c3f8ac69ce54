/*
 * Adapts a nano protobuf message to PacketCodec: encode stores its serialized bytes in the
 * PacketBuffer, and decode merges the buffer's bytes into this instance, logging an IOException
 * instead of throwing it. Sender and receiver are null unless a subclass overrides them.
 */
package app.feedback.message;

import app.log.DualLogFacade;

import com.cyvonor.feedback.packet.core.PacketBuffer;
import tv.athena.live.streambase.services.core.Uint32;
import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.MessageNano;

import java.io.IOException;

public abstract class EntMessageNano extends MessageNano implements EntMessage
{
    private static final String TAG = "EntMessageNano";

    @Override
    public Uint32 getSender()
    {
        return null;
    }

    @Override
    public Uint32 getReceiver()
    {
        return null;
    }

    @Override
    public void encode(PacketBuffer packetBuffer)
    {
        packetBuffer.setData(MessageNano.toByteArray(this));
    }

    @Override
    public void decode(PacketBuffer packetBuffer)
    {
        try
        {
            // mergeFrom writes onto the current fields, so decoding into a reused instance keeps
            // values the bytes do not set.
            mergeFrom(CodedInputByteBufferNano.newInstance(packetBuffer.getData()));
        }
        catch (IOException e)
        {
            DualLogFacade.errorThrowableFormat(TAG, "Decode message error: ", e);
        }
    }
}
