/*
 * Channel event with a single timestamp that always reports itself visible and leaves isEditable
 * to the base class.
 */
package app.channel.event2;

import java.util.List;

public class ChannelTimestampEventArgs extends ChannelEventArgsBase {

    private final long timestamp;

    /**
     * The timestamp is stored as passed, without any check.
     */
    public ChannelTimestampEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long timestamp) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.timestamp = timestamp;
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
