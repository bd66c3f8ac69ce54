/*
 * Channel event that adds a timestamp and a finished flag to the shared channel fields, all fixed
 * at construction.
 */
package app.channel.event2;

import java.util.List;

public class ChannelFinishEventArgs extends ChannelEventArgsBase {

    private final long timestamp;
    private final boolean finished;

    /**
     * The last two arguments are stored as given, and no check relates the flag to the timestamp.
     */
    public ChannelFinishEventArgs(long topSid, long subSid, String name, long sid, int mode, List<Long> memberUids, List<Long> managerUids, long timestamp,
                                  boolean finished) {
        super(topSid, subSid, name, sid, mode, memberUids, managerUids);
        this.timestamp = timestamp;
        this.finished = finished;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isFinished() {
        return finished;
    }
}
