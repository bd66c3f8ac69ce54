/*
 * Holds one user's role list across the sub-channels of a channel, together with uid and sid.
 */
package app.channel.event2;

import androidx.annotation.NonNull;

import java.util.List;

import app.channel.event.ChannelRoleInfo;
import app.channel.event.EventArgs;

public class UserRoleChangeEventArgs extends EventArgs {

    private final List<ChannelRoleInfo> subChannelRoles;
    private final long uid;
    private final long sid;

    /**
     * roleList is kept by reference, so later changes to the caller's list show through
     * getSubChannelRoles and toString. The annotation documents it as non-null, but it is not
     * checked here.
     */
    public UserRoleChangeEventArgs(long id, long uri, String logTag, long uid, long sid, @NonNull List<ChannelRoleInfo> roleList) {
        super(id, uri, logTag);
        this.uid = uid;
        this.sid = sid;
        this.subChannelRoles = roleList;
    }

    @Override
    public String toString() {
        return "UserRoleChangeEventArgs{" +
                "uid=" + uid +
                ", sid=" + sid +
                ", subChannelRoles=" + subChannelRoles +
                '}';
    }

    public long getSid() {
        return sid;
    }

    public List<ChannelRoleInfo> getSubChannelRoles() {
        return subChannelRoles;
    }

    public long getUid() {
        return uid;
    }
}
