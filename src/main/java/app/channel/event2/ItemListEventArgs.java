/*
 * Event holding a list of ChannelUidInfo items copied at construction.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;
import app.channel.event.ChannelUidInfo;

import java.util.ArrayList;
import java.util.List;

public class ItemListEventArgs extends BaseEventArgs {

    private final List<ChannelUidInfo> items = new ArrayList<>();

    public ItemListEventArgs(long topSid, long subSid, String name, List<ChannelUidInfo> items) {
        super(topSid, subSid, name);
        // Null input yields an empty list. Otherwise the items are appended in order, and the
        // ChannelUidInfo objects themselves are shared, not cloned.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public List<ChannelUidInfo> getItems() {
        return items;
    }

}
