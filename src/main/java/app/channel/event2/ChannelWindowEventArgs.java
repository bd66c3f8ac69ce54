package app.channel.event2;

import java.util.List;

/**
 * A mic queue time window: its start, its status and its end.
 */
public class ChannelWindowEventArgs extends ChannelEventArgsBase {

    private final long startTime;
    private final int status;
    private final long endTime;

    public ChannelWindowEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids,
                                  List<Long> managerUids, long startTime, int status, long endTime) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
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
