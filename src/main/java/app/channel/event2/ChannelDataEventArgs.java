/*
 * Holds a type code, a count, a list of per-user items and a string map of extras for one channel
 * data event.
 */
package app.channel.event2;

import java.util.HashMap;
import java.util.List;

import app.channel.event.ChannelUidInfo;
import app.channel.event.EventArgs;

public class ChannelDataEventArgs extends EventArgs {

    private final List<ChannelUidInfo> items;
    private HashMap<String, String> extras;
    private int type;
    private int count;

    /**
     * type and count come before the base flag, id and logTag here, unlike the sibling classes.
     * items and extras are kept by reference and may be null.
     */
    public ChannelDataEventArgs(int type, int count, long flag, long id, String logTag,
                                List<ChannelUidInfo> items, HashMap<String, String> extras) {
        super(flag, id, logTag);
        this.type = type;
        this.count = count;
        this.items = items;
        this.extras = extras;
    }

    public List<ChannelUidInfo> getItems() {
        return items;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }
}
