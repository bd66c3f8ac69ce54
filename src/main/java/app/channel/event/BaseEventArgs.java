package app.channel.event;

/**
 * The channel event base under its other name: the same three values as {@link EventArgs}.
 */
public class BaseEventArgs extends EventArgs {

    public BaseEventArgs(long topSid, long subSid, String context) {
        super(topSid, subSid, context);
    }
}
