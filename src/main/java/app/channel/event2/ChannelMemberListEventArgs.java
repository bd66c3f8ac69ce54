package app.channel.event2;

import java.util.ArrayList;
import java.util.List;

/**
 * Visible channel event that keeps its own member id list, separate from the lists given to the
 * base class.
 */
public class ChannelMemberListEventArgs extends ChannelEventArgsBase {

    private final List<Long> memberUids = new ArrayList<>();

    public ChannelMemberListEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, List<Long> memberUids1) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        // A null memberUids1 leaves the list empty rather than null. Otherwise its ids are copied
        // in order, duplicates included.
        if (memberUids1 != null) {
            this.memberUids.addAll(memberUids1);
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    /**
     * Returns this class's own copy, not the memberUids passed to the super constructor.
     */
    public List<Long> getMemberUids() {
        return memberUids;
    }
}
