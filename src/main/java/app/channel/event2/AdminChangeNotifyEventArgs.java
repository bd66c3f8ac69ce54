/*
 * Carries one admin-list change notification: a nested role map, a list of removed ids and a list
 * of update items, each made non-null in the constructor. Two public lists start empty for code
 * that handles the event to fill. The current admin list info can be attached later through the
 * setter, and toString prints all of these.
 */
package app.channel.event2;

import com.garvato.core.channel.AdminInfo;
import com.garvato.core.channel.ChannelAdminListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.channel.event.AdminUpdateItem;
import app.channel.event.EventArgs;

public class AdminChangeNotifyEventArgs extends EventArgs {

    public static final int CHANGE_TYPE_1 = 1;
    public static final int CHANGE_TYPE_2 = 2;
    public static final int CHANGE_TYPE_3 = 3;
    public static final int CHANGE_TYPE_6 = 6;
    public static final int CHANGE_TYPE_7 = 7;
    public static final int CHANGE_TYPE_100 = 100;
    public static final int CHANGE_TYPE_101 = 101;
    public static final int CHANGE_TYPE_102 = 102;
    public static final int CHANGE_TYPE_103 = 103;
    public static final int CHANGE_TYPE_104 = 104;
    public static final int CHANGE_TYPE_105 = 105;
    public static final int CHANGE_TYPE_106 = 106;
    public static final int CHANGE_TYPE_107 = 107;
    public static final int CHANGE_TYPE_108 = 108;
    /**
     * updates and userRolers are kept by reference, so changes made through the getters or by
     * whoever built them are shared; removes is always a fresh list.
     */
    private final List<AdminUpdateItem> updates;
    private final List<Long> removes;
    private final TreeMap<Long, TreeMap<Long, Integer>> userRolers;
    public final List<AdminInfo> handleAdminList = new ArrayList<>();
    public final List<AdminInfo> needUpdateNameAdminList = new ArrayList<>();
    /**
     * Set only through setCurrentChannelAdminListInfo and read only by toString here; null until
     * the setter is called.
     */
    private ChannelAdminListInfo currentChannelAdminListInfo;

    public AdminChangeNotifyEventArgs(long flag, long id, String logTag,
                                      TreeMap<Long, TreeMap<Long, Integer>> roleMap,
                                      long[] remove, List<AdminUpdateItem> update) {
        super(flag, id, logTag);
        // A null map becomes an empty TreeMap, so getUserRolers never returns null.
        if (roleMap != null) {
            userRolers = roleMap;
        } else {
            userRolers = new TreeMap<>();
        }
        removes = new ArrayList<Long>();
        // The primitive array is boxed element by element in order, keeping duplicates: {5, 9}
        // becomes [5, 9], and null gives an empty list.
        if (remove != null) {
            for (long t : remove) {
                removes.add(t);
            }
        }
        if (update != null) {
            updates = update;
        } else {
            updates = new ArrayList<>();
        }
    }

    public TreeMap<Long, TreeMap<Long, Integer>> getUserRolers() {
        return userRolers;
    }

    public List<Long> getRemoves() {
        return removes;
    }

    public List<AdminUpdateItem> getUpdates() {
        return updates;
    }

    @Override
    public String toString() {
        return "AdminChangeNotifyEventArgs{" +
                "updates=" + updates +
                ", removes=" + removes +
                ", userRolers=" + userRolers +
                ", currentChannelAdminListInfo=" + currentChannelAdminListInfo +
                ", handleAdminList=" + handleAdminList +
                ", needUpdateNameAdminList=" + needUpdateNameAdminList +
                '}';
    }

    public void setCurrentChannelAdminListInfo(ChannelAdminListInfo currentChannelAdminListInfo) {
        this.currentChannelAdminListInfo = currentChannelAdminListInfo;
    }
}
