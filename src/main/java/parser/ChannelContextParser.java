package parser;

import channel.ChannelContext;

/** Reads a metrics app key, "authKey" or "authKey:authToken", into its credentials. */
public final class ChannelContextParser {
    private ChannelContextParser() {
    }

    public static ChannelContext parse(String key) {
        if (key == null) {
            return new ChannelContext(null, null);
        }
        int colon = key.indexOf(':');
        return colon < 0 ? new ChannelContext(key, null)
                : new ChannelContext(key.substring(0, colon), key.substring(colon + 1));
    }
}
