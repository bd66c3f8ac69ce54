/*
 * Holds a start value, an end value and an optional role mask, and answers whether a position has
 * permission in that mask.
 */
package app.channel.event2;

import protocol.SessEvent;

public class ChannelSlotRange {

    private final long start;
    private final long end;
    private SessEvent.RoleMaskEvent mask;

    public ChannelSlotRange(long start, long end, SessEvent.RoleMaskEvent mask) {
        this.start = start;
        this.end = end;
        this.mask = mask;
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    /**
     * Returns false when no mask was given; otherwise the answer comes from the mask alone, and
     * start and end are not consulted.
     */
    public boolean containsPosition(int position) {
        return mask != null && mask.hasPermission(position);
    }
}
