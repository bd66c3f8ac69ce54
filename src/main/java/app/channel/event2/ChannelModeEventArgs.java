/*
 * Snapshot of a mode: an enabled flag, a count, a limit and a map from long keys to int ranks.
 * Only the map can change after construction, through the reference that getRankMap returns.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

import java.util.TreeMap;

public class ChannelModeEventArgs extends BaseEventArgs {

    private final boolean enabled;
    private final int count;
    private final int limit;
    private final TreeMap<Long, Integer> rankMap;

    public ChannelModeEventArgs(long topSid, long subSid, String name, boolean enabled, int count, int limit,
                                TreeMap<Long, Integer> rankMap) {
        super(topSid, subSid, name);
        this.enabled = enabled;
        this.count = count;
        this.limit = limit;
        // A null argument becomes an empty TreeMap, so getRankMap never returns null. A non-null
        // map is kept by reference and iterates in ascending key order.
        this.rankMap = rankMap != null ? rankMap : new TreeMap<Long, Integer>();
    }

    public int getCount() {
        return count;
    }

    public TreeMap<Long, Integer> getRankMap() {
        return rankMap;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

}
