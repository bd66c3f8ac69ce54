package special;

import com.im.protocol.channel.ChannelProtocol.ChannelMessage;

/**
 * Special channel events (ImChannelEventHandler maps type 501).
 */
public class SpecialProtocol {
    public static class SpecialEvent501 extends ChannelMessage { }
}
