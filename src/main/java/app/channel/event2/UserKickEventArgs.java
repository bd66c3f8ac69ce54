/*
 * Describes kicking one target user, with a force flag, on top of the shared channel event fields;
 * it reports itself user-related.
 */
package app.channel.event2;

import java.util.List;

public class UserKickEventArgs extends ChannelEventArgsBase{
    private final long targetUid;
    private final boolean isForce;

    /**
     * relationSubCids is passed to the base class in the sub-channel list position.
     */
    public UserKickEventArgs(long flag, long id, String logTag,
                             long sid, int eventType,
                             List<Long> uidList, List<Long> relationSubCids,
                             long targetUid, boolean isForce) {
        super(flag, id, logTag, sid, eventType, uidList, relationSubCids);
        this.targetUid = targetUid;
        this.isForce = isForce;
    }

    public long getTargetUid() {
        return targetUid;
    }

    public boolean isForce() {
        return isForce;
    }

    @Override
    public boolean isUserRelated() {
        return true;
    }
}
