package extra;

import com.im.protocol.channel.ChannelProtocol.ChannelMessage;

/**
 * Extra channel events (ImChannelEventHandler maps type 401).
 */
public class ExtraProtocol {
    public static class ExtraEvent401 extends ChannelMessage { }
}
