/*
 * Channel event with start and end offsets and a status code. startOffset and status are public
 * and non-final, so any holder can reassign them and the getters return the current values;
 * endOffset is set once.
 */
package app.channel.event2;

import java.util.List;

public class ChannelRangeEventArgs extends ChannelEventArgsBase {

    public long startOffset;
    private long endOffset;
    public int status;

    public ChannelRangeEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long startOffset, long endOffset, int status) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.endOffset = endOffset;
        this.startOffset = startOffset;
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
