/*
 * Adds a sid and a level to the shared channel event fields and reports itself channel-wide.
 */
package app.channel.event2;

import java.util.List;

public class ChannelLevelEventArgs extends ChannelEventArgsBase {
    private final long sid;
    private final int level;

    /**
     * originSid goes to the base class while sid is kept separately; getSid returns the latter, so
     * the two can differ.
     */
    public ChannelLevelEventArgs(long flag, long id, String logTag, long originSid, int eventType,
                                 List<Long> uidList, List<Long> subSidList, long sid, int level) {
        super(flag, id, logTag, originSid, eventType, uidList, subSidList);
        this.sid = sid;
        this.level = level;
    }

    @Override
    public boolean isChannelWide() {
        return true;
    }

    public int getLevel() {
        return level;
    }

    public long getSid() {
        return sid;
    }
}
