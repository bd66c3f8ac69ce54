/*
 * Event with a sid and two uid lists built from primitive arrays at construction.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

import java.util.ArrayList;
import java.util.List;

public class SidUidListEventArgs extends BaseEventArgs {

    private final List<Long> uids;
    private final List<Long> subUids;
    private final long sid;

    public SidUidListEventArgs(long topSid, long subSid, String name, long sid, long[] uids, long[] subUids) {
        super(topSid, subSid, name);
        this.sid = sid;
        this.uids = new ArrayList<>();
        // Each array is boxed into a new list in order, and null gives an empty list, so getUids
        // and getSubUids never return null. For example, uids {5, 7} becomes the list [5, 7], and
        // a null subUids becomes [].
        if (uids != null) {
            for (long uid : uids) {
                this.uids.add(uid);
            }
        }
        this.subUids = new ArrayList<>();
        if (subUids != null) {
            for (long subUid : subUids) {
                this.subUids.add(subUid);
            }
        }
    }

    public List<Long> getUids() {
        return uids;
    }

    public List<Long> getSubUids() {
        return subUids;
    }

    public long getSid() {
        return sid;
    }
}
