package app.channel.event2;

import java.util.List;

/** A mic-queue time window: its start, end and status. */
public class ChannelWindowEventArgs extends ChannelEventArgsBase {
    private final long startTime;
    private final int status;
    private final long endTime;

    public ChannelWindowEventArgs(long topSid, long subSid, String name, long sid, int eventId, List<Long> uids,
                                  List<Long> otherUids, long startTime, int status, long endTime) {
        super(topSid, subSid, name, sid, eventId, uids, otherUids);
        this.startTime = startTime;
        this.status = status;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public long getEndTime() {
        return endTime;
    }
}
