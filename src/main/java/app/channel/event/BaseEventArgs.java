package app.channel.event;

/** Channel event args built from a session event's (top sid, sub sid, name). */
public class BaseEventArgs extends EventArgs {
    public BaseEventArgs(long topSid, long subSid, String name) {
        super(topSid, subSid, name);
    }
}
