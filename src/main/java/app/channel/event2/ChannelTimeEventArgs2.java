/*
 * Channel event that adds one timestamp. It overrides neither isVisible nor isEditable, so both
 * come from ChannelEventArgsBase.
 */
package app.channel.event2;

import java.util.List;

public class ChannelTimeEventArgs2 extends ChannelEventArgsBase {

    private final long timestamp;

    public ChannelTimeEventArgs2(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long timestamp) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
