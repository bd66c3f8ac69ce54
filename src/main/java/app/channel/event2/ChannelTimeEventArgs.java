/*
 * Adds a start time and an end time to the shared channel event fields.
 */
package app.channel.event2;

import java.util.List;

public class ChannelTimeEventArgs extends ChannelEventArgsBase {
    private final long startTime;
    private final long endTime;

    /**
     * Both times are stored as given, with no check that startTime precedes endTime.
     */
    public ChannelTimeEventArgs(long flag, long id, String logTag, long sid, int eventType,
                                List<Long> uidList, List<Long> subSidList, long startTime, long endTime) {
        super(flag, id, logTag, sid, eventType, uidList, subSidList);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
