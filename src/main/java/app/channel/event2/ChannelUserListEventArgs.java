/*
 * Lists user ids for one channel, sub-channel and asid, with an enabled flag taken from the
 * isWhiteList argument.
 */
package app.channel.event2;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.channel.event.EventArgs;

public class ChannelUserListEventArgs extends EventArgs {

    /**
     * uidArray must not be null, because the for-each loop would throw. Each id is boxed into a
     * fresh list in order, so later writes to the array do not affect getUids.
     */
    public ChannelUserListEventArgs(long flag, long id, String logTag,
                                    long sid, @NonNull long[] uidArray, long subSid, long asid,
                                    boolean isWhiteList) {
        super(flag, id, logTag);
        this.sid = sid;
        uids = new ArrayList<Long>();
        for (long t : uidArray) {
            uids.add(t);
        }
        this.subSid = subSid;
        this.asid = asid;
        // isWhiteList is stored as enabled and returned by isEnabled.
        this.enabled = isWhiteList;
    }

    private final long sid;
    private final List<Long> uids;
    private final long subSid;
    private final long asid;
    private final boolean enabled;

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getAsid() {
        return asid;
    }

    public List<Long> getUids() {
        return uids;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
