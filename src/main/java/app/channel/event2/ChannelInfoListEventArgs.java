/*
 * Wraps a list of per-user channel items, with a channel info that is assigned after construction.
 */
package app.channel.event2;

import com.garvato.core.channel.ChannelInfo;

import java.util.List;

import app.channel.event.ChannelUidInfo;
import app.channel.event.EventArgs;

public class ChannelInfoListEventArgs extends EventArgs {
    /**
     * Public and not set by the constructor, so it stays null until a caller assigns it.
     */
    public ChannelInfo channelInfo;
    private final List<ChannelUidInfo> items;

    public ChannelInfoListEventArgs(long id, long uri, String logTag, List<ChannelUidInfo> list) {
        super(id, uri, logTag);
        this.items = list;
    }

    public List<ChannelUidInfo> getItems() {
        return items;
    }
}
