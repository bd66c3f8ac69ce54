package app.channel.event;

/**
 * What every channel event carries: the top channel id, the sub channel id and the request
 * context, in the order the channel event builders pass them.
 */
public class EventArgs {

    private final long topSid;
    private final long subSid;
    private final String context;

    public EventArgs(long topSid, long subSid, String context) {
        this.topSid = topSid;
        this.subSid = subSid;
        this.context = context;
    }

    public long getTopSid() {
        return topSid;
    }

    /**
     * The channel the event is about: the top channel id unless a subclass knows better.
     */
    public long getEventSid() {
        return topSid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getContext() {
        return context;
    }
}
