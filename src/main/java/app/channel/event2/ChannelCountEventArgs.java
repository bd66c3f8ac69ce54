/*
 * Adds a minimum and a maximum count to the shared channel event fields.
 */
package app.channel.event2;

import java.util.List;

public class ChannelCountEventArgs extends ChannelEventArgsBase {
    private final int minCount;
    private final int maxCount;

    /**
     * Both counts are stored as given, with no check that minCount is at most maxCount.
     */
    public ChannelCountEventArgs(long flag, long id, String logTag, long sid, int eventType,
                                 List<Long> uidList, List<Long> subSidList, int minCount, int maxCount) {
        super(flag, id, logTag, sid, eventType, uidList, subSidList);
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getMinCount() {
        return minCount;
    }
}
