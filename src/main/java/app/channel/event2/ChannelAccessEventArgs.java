/*
 * Immutable event payload pairing a user id and channel ids with five access flags: muted, banned,
 * locked, hidden and pinned. The constructor hands its first three arguments to BaseEventArgs and
 * stores the rest unchanged, and the getters read them back.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

public class ChannelAccessEventArgs extends BaseEventArgs {

    private final long uid;
    private final long sid;
    private final long topSid;

    private final boolean muted;
    private final boolean banned;
    private final boolean locked;
    private final boolean hidden;
    private final boolean pinned;

    /**
     * The first topSid goes only to BaseEventArgs, while getTopSid returns the field filled from
     * topSid1, so the two values can differ and callers must supply both.
     */
    public ChannelAccessEventArgs(long topSid, long subSid, String name, long uid, long sid, long topSid1, boolean muted,
                                  boolean banned, boolean locked, boolean hidden, boolean pinned) {
        super(topSid, subSid, name);
        this.uid = uid;
        this.sid = sid;
        this.topSid = topSid1;

        this.muted = muted;
        this.banned = banned;
        this.locked = locked;
        this.hidden = hidden;
        this.pinned = pinned;
    }

    public long getSid() {
        return sid;
    }

    public long getTopSid() {
        return topSid;
    }

    public long getUid() {
        return uid;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isBanned() {
        return banned;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isLocked() {
        return locked;
    }

}
