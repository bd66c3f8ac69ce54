package app.channel.event2;

import app.channel.event.ChannelUserDataMap;
import app.channel.event.EventArgs;

/**
 * The result of a public text the user sent: when, to which sid, the text and its status, with the
 * sender's extra properties.
 */
public class SendTextResultEventArgs extends EventArgs {

    private final long time;
    private final long sid;
    private final long startTime;
    private final String text;
    private final int status;
    private final ChannelUserDataMap userData;

    public SendTextResultEventArgs(long topSid, long subSid, String context, long time, long sid, long startTime,
                                   String text, int status, ChannelUserDataMap userData) {
        super(topSid, subSid, context);
        this.time = time;
        this.sid = sid;
        this.startTime = startTime;
        this.text = text;
        this.status = status;
        this.userData = userData;
    }

    public long getTime() {
        return time;
    }

    public long getSid() {
        return sid;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public int getStatus() {
        return status;
    }

    public ChannelUserDataMap getUserData() {
        return userData;
    }

    @Override
    public String toString() {
        return "SendTextResultEventArgs{sid=" + sid + ", text=" + text + ", status=" + status + '}';
    }
}
