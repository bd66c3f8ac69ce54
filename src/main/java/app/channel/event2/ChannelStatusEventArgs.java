/*
 * Immutable channel event with start and end offsets and a status code, all fixed at construction.
 * It has the same shape as ChannelRangeEventArgs, but here every field is final.
 */
package app.channel.event2;

import java.util.List;

public class ChannelStatusEventArgs extends ChannelEventArgsBase {

    private final long startOffset;
    private final long endOffset;
    private final int status;

    /**
     * No ordering is enforced, so endOffset ends up smaller than startOffset if the caller passes
     * them that way.
     */
    public ChannelStatusEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long startOffset, long endOffset, int status) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.status = status;
    }

    public long getStartOffset() {
        return startOffset;
    }

    public int getStatus() {
        return status;
    }

    public long getEndOffset() {
        return endOffset;
    }
}
