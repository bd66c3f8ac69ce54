/*
 * Immutable channel description holding ids, a duration, a type code and a name, kept beside the
 * base fields.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

public class ChannelInfoEventArgs extends BaseEventArgs {

    private final long sid;
    private final long topSid;
    private final long subSid;

    private final long duration;
    private final int type;
    private final String name;

    /**
     * Arguments map to fields by position, not by name: appID becomes topSid, chnlType becomes
     * subSid, frequency becomes type and subChannelName becomes name. The leading topSid, subSid
     * and name reach only BaseEventArgs.
     */
    public ChannelInfoEventArgs(long topSid, long subSid, String name, long sid, long appID, long chnlType, long duration, int frequency, String subChannelName) {
        super(topSid, subSid, name);
        this.sid = sid;
        this.topSid = appID;
        this.subSid = chnlType;
        this.duration = duration;
        this.type = frequency;
        this.name = subChannelName;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public long getDuration() {
        return duration;
    }

    public long getTopSid() {
        return topSid;
    }

}
