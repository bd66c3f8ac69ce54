/*
 * Immutable channel state record holding ids, a duration, a mode, a level and a name, stored
 * beside the base fields.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

public class ChannelStateEventArgs extends BaseEventArgs {

    /**
     * Mode codes 0 to 3. The constructor does not check userType against them, so any int can end
     * up in mode.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_ADMIN = 1;
    public static final int MODE_OWNER = 2;
    public static final int MODE_GUEST = 3;
    private final long sid;
    private final long topSid;
    private final long subSid;

    private final long duration;
    private final int mode;
    private final int level;
    private final String name;

    /**
     * Fields are filled by position, not by name: appID goes to topSid, chnlType to subSid,
     * userType to mode, userGroup to level and options to name. The leading topSid, subSid and
     * name reach only BaseEventArgs, so getName can differ from the base name.
     */
    public ChannelStateEventArgs(long topSid, long subSid, String name, long sid, long appID, long chnlType, long duration, int userType, int userGroup, String options) {
        super(topSid, subSid, name);
        this.sid = sid;
        this.topSid = appID;
        this.subSid = chnlType;
        this.duration = duration;
        this.mode = userType;
        this.level = userGroup;
        this.name = options;
    }

    public long getSid() {
        return sid;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getDuration() {
        return duration;
    }

    public long getTopSid() {
        return topSid;
    }
}
