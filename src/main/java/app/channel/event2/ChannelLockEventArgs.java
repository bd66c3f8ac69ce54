/*
 * Channel event with a timestamp and a locked flag that always reports itself visible.
 */
package app.channel.event2;

import java.util.List;

public class ChannelLockEventArgs extends ChannelEventArgsBase {

    private final long timestamp;
    private final boolean locked;

    public ChannelLockEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long timestamp,
                                boolean locked) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.timestamp = timestamp;
        this.locked = locked;
    }

    /**
     * Fixed to true and independent of the locked flag, so an event for a locked channel still
     * reads as visible.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isLocked() {
        return locked;
    }

}
