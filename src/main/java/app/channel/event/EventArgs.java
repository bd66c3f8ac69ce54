package app.channel.event;

/**
 * The base of the channel event args: the channel (top sid), the sub channel and the name the
 * event was logged under, as the session event builders hand them in.
 */
public class EventArgs {
    private final long topSid;
    private final long subSid;
    private final String name;

    public EventArgs(long topSid, long subSid, String name) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.name = name;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getName() {
        return name;
    }

    /** The channel the event belongs to; the top sid unless an event names another. */
    public long getEventSid() {
        return topSid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{topSid=" + topSid + ", subSid=" + subSid + ", name=" + name + "}";
    }
}
