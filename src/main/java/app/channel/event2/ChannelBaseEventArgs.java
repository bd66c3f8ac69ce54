/*
 * Channel event whose isChannelWide and isUserRelated both report true, with no data beyond the
 * shared base fields.
 */
package app.channel.event2;

import java.util.List;

public class ChannelBaseEventArgs extends ChannelEventArgsBase {

    public ChannelBaseEventArgs(long flag, long id, String logTag, long sid, int eventType,
                                List<Long> uidList, List<Long> subSidList) {
        super(flag, id, logTag, sid, eventType, uidList, subSidList);
    }

    @Override
    public boolean isChannelWide() {
        return true;
    }

    @Override
    public boolean isUserRelated() {
        return true;
    }
}
