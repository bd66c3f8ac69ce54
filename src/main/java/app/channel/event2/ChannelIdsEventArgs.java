/*
 * Immutable event holding a user id plus sid and topSid values alongside the base channel fields.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

public class ChannelIdsEventArgs extends BaseEventArgs {

    private final long uid;
    private final long sid;
    private final long topSid;

    /**
     * topSid feeds BaseEventArgs, while getTopSid returns topSid1, so the two may differ.
     */
    public ChannelIdsEventArgs(long topSid, long subSid, String name, long uid, long sid, long topSid1) {
        super(topSid, subSid, name);
        this.uid = uid;
        this.sid = sid;
        this.topSid = topSid1;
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

}
