package app.channel.event;

/**
 * A user's role in one sub channel.
 */
public class ChannelRoleInfo {

    private final long subSid;
    private final int role;

    public ChannelRoleInfo(long subSid, int role) {
        this.subSid = subSid;
        this.role = role;
    }

    public long getSubSid() {
        return subSid;
    }

    public int getRole() {
        return role;
    }

    @Override
    public String toString() {
        return "ChannelRoleInfo{subSid=" + subSid + ", role=" + role + '}';
    }
}
