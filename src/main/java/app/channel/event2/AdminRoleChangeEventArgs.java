/*
 * Adds an enabled flag, a timestamp and a count to the shared channel event fields, all fixed at
 * construction.
 */
package app.channel.event2;

import java.util.List;

public class AdminRoleChangeEventArgs extends ChannelEventArgsBase {

    private final boolean enabled;
    private final long timestamp;
    private final int count;

    /**
     * The first seven arguments go straight to the base class; timestamp comes before enabled in
     * this list, unlike the field order.
     */
    public AdminRoleChangeEventArgs(long flag, long id, String logTag, long sid, int eventType,
                                    List<Long> uidList, List<Long> subSidList, long timestamp,
                                    boolean enabled, int count) {
        super(flag, id, logTag, sid, eventType, uidList, subSidList);
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
