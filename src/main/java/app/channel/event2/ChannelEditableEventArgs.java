/*
 * Channel event carrying a timestamp, whose editability check is fixed to true.
 */
package app.channel.event2;

import java.util.List;

public class ChannelEditableEventArgs extends ChannelEventArgsBase {

    private final long timestamp;

    public ChannelEditableEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long timestamp) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.timestamp = timestamp;
    }

    /**
     * Returns true for every instance, whatever mode or member lists were passed to the base
     * constructor.
     */
    @Override
    public boolean isEditable() {
        return true;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
