/*
 * Plain channel event that adds no fields and only reports itself as visible.
 */
package app.channel.event2;

import java.util.List;

public class ChannelEventArgs extends ChannelEventArgsBase {

    public ChannelEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
    }

    /**
     * Always true; no stored state is consulted.
     */
    @Override
    public boolean isVisible() {
        return true;
    }

}
