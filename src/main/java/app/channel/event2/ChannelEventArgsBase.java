package app.channel.event2;

import java.util.List;

import app.channel.event.EventArgs;

/**
 * The mic-queue event args: the channel triple, the sid and event id the event names, and its two
 * uid lists. Each subclass says which kinds of change it stands for (all false here).
 */
public class ChannelEventArgsBase extends EventArgs {
    private final long sid;
    private final int eventId;
    private final List<Long> uids;
    private final List<Long> otherUids;

    public ChannelEventArgsBase(long topSid, long subSid, String name, long sid, int eventId,
                                List<Long> uids, List<Long> otherUids) {
        super(topSid, subSid, name);
        this.sid = sid;
        this.eventId = eventId;
        this.uids = uids;
        this.otherUids = otherUids;
    }

    public long getSid() {
        return sid;
    }

    public int getEventId() {
        return eventId;
    }

    public List<Long> getUids() {
        return uids;
    }

    public List<Long> getOtherUids() {
        return otherUids;
    }

    public boolean isChannelWide() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isUserRelated() {
        return false;
    }

    public boolean isVisible() {
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{topSid=" + getTopSid() + ", sid=" + sid + ", eventId=" + eventId
                + ", uids=" + uids + ", otherUids=" + otherUids + "}";
    }
}
