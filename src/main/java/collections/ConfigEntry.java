/*
 * Concrete ChannelContext built from a channel, version and launch time, plus a static step that
 * rewraps any ChannelContext as one.
 */
package collections;

import config.ChannelContext;

public class ConfigEntry extends ChannelContext {
    public ConfigEntry(String channel, String version, long launchTime) {
        super(channel, version, launchTime);
    }

    public static ConfigEntry copyOf(ChannelContext entry) {
        // Null in gives null out, so callers must check the result.
        if (entry == null) {
            return null;
        }
        return new ConfigEntry(
                entry.getChannel(),
                entry.getVersion(),
                entry.getLaunchTime());
    }
}
