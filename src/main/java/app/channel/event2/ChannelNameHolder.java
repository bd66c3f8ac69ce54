/*
 * Immutable holder for a single name string, which may be null.
 */
package app.channel.event2;

public class ChannelNameHolder {
    private final String name;

    public ChannelNameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
