package app.channel.event2;

import java.util.List;

import app.channel.event.EventArgs;

/**
 * A mic (link) queue event of a channel: the channel ids and context, the sid the event is for,
 * its event type and the two uid lists it carries (members and managers). Subclasses say which
 * kind of event they are through the is* flags, which are all false here.
 */
public class ChannelEventArgsBase extends EventArgs {

    private final long sid;
    private final int mode;
    private final List<Long> memberUids;
    private final List<Long> managerUids;

    public ChannelEventArgsBase(long topSid, long subSid, String name, long sid, int mode,
                                List<Long> memberUids, List<Long> managerUids) {
        super(topSid, subSid, name);
        this.sid = sid;
        this.mode = mode;
        this.memberUids = memberUids;
        this.managerUids = managerUids;
    }

    public long getSid() {
        return sid;
    }

    public int getMode() {
        return mode;
    }

    public List<Long> getMemberUids() {
        return memberUids;
    }

    public List<Long> getManagerUids() {
        return managerUids;
    }

    public boolean isVisible() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isChannelWide() {
        return false;
    }

    public boolean isUserRelated() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{sid=" + sid + ", mode=" + mode
                + ", memberUids=" + memberUids + ", managerUids=" + managerUids + '}';
    }
}
