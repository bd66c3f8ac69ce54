/*
 * Adds a role id to the shared channel event fields.
 */
package app.channel.event2;

import java.util.List;

public class ChannelRoleIdEventArgs extends ChannelEventArgsBase {
    private final long roleId;

    /**
     * All arguments except roleId are forwarded unchanged to the base class.
     */
    public ChannelRoleIdEventArgs(long flag, long id, String logTag, long sid, int eventType,
                                  List<Long> uidList, List<Long> subSidList, long roleId) {
        super(flag, id, logTag, sid, eventType, uidList, subSidList);
        this.roleId = roleId;
    }

    public long getRoleId() {
        return roleId;
    }
}
