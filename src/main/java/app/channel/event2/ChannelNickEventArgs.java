/*
 * Names one user's nick in a channel and sub-channel on top of the base event fields; all values
 * are fixed at construction.
 */
package app.channel.event2;

import app.channel.event.EventArgs;

public class ChannelNickEventArgs extends EventArgs {
    private final long uid;
    private final long sid;
    private final long subSid;
    private final String nick;

    /**
     * Argument order is uid, sid, subSid, nick; the three ids are all long, so swapping them still
     * compiles.
     */
    public ChannelNickEventArgs(long flag, long id, String logTag, long uid, long sid, long subSid,
                                String nick) {
        super(flag, id, logTag);
        this.uid = uid;
        this.sid = sid;
        this.subSid = subSid;
        this.nick = nick;
    }

    public String getNick() {
        return nick;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }
}
