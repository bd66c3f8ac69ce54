/*
 * Event pairing a uid list with a list of AdminUpdateItem entries.
 */
package app.channel.event2;

import app.channel.event.AdminUpdateItem;
import app.channel.event.BaseEventArgs;

import java.util.ArrayList;
import java.util.List;

public class UserListEventArgs extends BaseEventArgs {

    private final List<Long> uids = new ArrayList<>();
    private final List<AdminUpdateItem> userInfos;

    public UserListEventArgs(long topSid, long subSid, String name, long[] uids, List<AdminUpdateItem> userInfos) {
        super(topSid, subSid, name);
        // uids are boxed into a fresh list, with null meaning empty. userInfos is kept by
        // reference, and null is replaced by a new empty list, so neither getter returns null.
        if (uids != null) {
            for (long uid : uids) {
                this.uids.add(uid);
            }
        }
        this.userInfos = userInfos != null ? userInfos : new ArrayList<AdminUpdateItem>();
    }

    public List<Long> getUids() {
        return uids;
    }

    public List<AdminUpdateItem> getUserInfos() {
        return userInfos;
    }
}
