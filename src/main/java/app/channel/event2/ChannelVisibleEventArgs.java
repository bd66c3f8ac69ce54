/*
 * Channel event with a timestamp that reports itself both visible and editable; it is the only
 * class in this package that overrides both checks.
 */
package app.channel.event2;

import java.util.List;

public class ChannelVisibleEventArgs extends ChannelEventArgsBase {

    private final long timestamp;

    public ChannelVisibleEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long timestamp) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.timestamp = timestamp;
    }

    /**
     * This override and isEditable both return true unconditionally.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
