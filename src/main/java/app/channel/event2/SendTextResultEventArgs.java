package app.channel.event2;

import app.channel.event.ChannelUserDataMap;
import app.channel.event.EventArgs;

/** The result of a sent text: its time span, status, the text and the user data it carries. */
public class SendTextResultEventArgs extends EventArgs {
    private final long endTime;
    private final long sid;
    private final long startTime;
    private final String text;
    private final int status;
    private final ChannelUserDataMap userData;

    public SendTextResultEventArgs(long topSid, long subSid, String name, long endTime, long sid, long startTime,
                                   String text, int status, ChannelUserDataMap userData) {
        super(topSid, subSid, name);
        this.endTime = endTime;
        this.sid = sid;
        this.startTime = startTime;
        this.text = text;
        this.status = status;
        this.userData = userData;
    }

    public long getEndTime() {
        return endTime;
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
        return "SendTextResultEventArgs{sid=" + sid + ", status=" + status + ", text=" + text + "}";
    }
}
