/*
 * Adds a target sid to the shared channel event fields and reports itself user-related.
 */
package app.channel.event2;

import java.util.List;

public class ChannelSidEventArgs extends ChannelEventArgsBase {
    private final long targetSid;

    /**
     * originSid goes to the base class and targetSid is kept separately, so getTargetSid may
     * differ from the base sid.
     */
    public ChannelSidEventArgs(long flag, long id, String logTag, long originSid, int eventType,
                               List<Long> uidList, List<Long> subSidList, long targetSid) {
        super(flag, id, logTag, originSid, eventType, uidList, subSidList);
        this.targetSid = targetSid;
    }

    @Override
    public boolean isUserRelated() {
        return true;
    }

    public long getTargetSid() {
        return targetSid;
    }
}
