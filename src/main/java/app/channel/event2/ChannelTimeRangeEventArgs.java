/*
 * Visible channel event carrying start and end times, both fixed at construction.
 */
package app.channel.event2;

import java.util.List;

public class ChannelTimeRangeEventArgs extends ChannelEventArgsBase {

    private final long startTime;
    private final long endTime;

    /**
     * startTime and endTime are stored unchecked, with no order enforced between them.
     */
    public ChannelTimeRangeEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long startTime, long endTime) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Always true, whatever the time range holds.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

}
