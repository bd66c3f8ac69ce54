/*
 * Visible channel event with its own copied member id list, shaped like
 * ChannelMemberListEventArgs.
 */
package app.channel.event2;

import java.util.ArrayList;
import java.util.List;

public class MemberListEventArgs extends ChannelEventArgsBase {

    private final List<Long> memberUids = new ArrayList<>();

    public MemberListEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, List<Long> memberUids1) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        // memberUids1 is copied, with null giving an empty list. getMemberUids returns this copy,
        // not the memberUids given to the base constructor.
        if (memberUids1 != null) {
            this.memberUids.addAll(memberUids1);
        }
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    public List<Long> getMemberUids() {
        return memberUids;
    }
}
