/*
 * Records the role value of one user in a channel and sub-channel, with three role-kind codes 1, 2
 * and 3.
 */
package app.channel.event2;

import app.channel.event.EventArgs;

public class ChannelRoleStateEventArgs extends EventArgs {
    public static final int ROLE_KIND_1 = 0x1;
    public static final int ROLE_KIND_2 = 0x2;
    public static final int ROLE_KIND_3 = 0x3;

    private final long sid;
    private final int role;
    private final long uid;
    private final long subSid;

    /**
     * Argument order is sid, uid, subSid, role, which differs from the field order; role is stored
     * without checking it against the ROLE_KIND codes.
     */
    public ChannelRoleStateEventArgs(long flag, long id, String logTag, long sid, long uid, long subSid, int role) {
        super(flag, id, logTag);
        this.sid = sid;
        this.uid = uid;
        this.subSid = subSid;
        this.role = role;
    }

    public long getSid() {
        return sid;
    }

    public long getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public long getSubSid() {
        return subSid;
    }
}
