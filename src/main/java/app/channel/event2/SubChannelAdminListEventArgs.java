/*
 * Event with a sid and a TreeMap from long keys to long arrays, plus two public lists that start
 * empty: notHitCacheAdminUids and hitCacheAdmins. The lists are final references, so their
 * contents are filled after construction.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

import com.garvato.core.channel.AdminInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SubChannelAdminListEventArgs extends BaseEventArgs {
    private final TreeMap<Long, long[]> adminMap;
    public final List<Long> notHitCacheAdminUids = new ArrayList<>();
    public final List<AdminInfo> hitCacheAdmins = new ArrayList<>();

    private final long sid;

    public SubChannelAdminListEventArgs(long topSid, long subSid, String name, long sid, TreeMap<Long, long[]> adminMap) {
        super(topSid, subSid, name);
        this.sid = sid;
        // A null argument becomes an empty TreeMap, so getAdminMap never returns null. Otherwise
        // the caller's map is kept by reference, not copied.
        if (adminMap == null) {
            this.adminMap = new TreeMap<>();
        } else
            this.adminMap = adminMap;
    }

    /**
     * The map's long[] values print through the array's default toString, which shows type and
     * hash rather than the ids.
     */
    @Override
    public String toString() {
        return "SubChannelAdminListEventArgs{" +
                "sid=" + sid +
                ", adminList=" + adminMap +
                ", notHitCacheAdminUidList=" + notHitCacheAdminUids +
                ", hitCacheAdminList=" + hitCacheAdmins +
                '}';
    }

    public TreeMap<Long, long[]> getAdminMap() {
        return adminMap;
    }

    public long getSid() {
        return sid;
    }
}
