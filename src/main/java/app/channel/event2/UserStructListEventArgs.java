/*
 * Event with a sid, a mode and a list of AdminUpdateItem entries, plus a public ChannelUserInfo
 * list that starts empty and is filled after construction through its final reference.
 */
package app.channel.event2;

import app.channel.event.AdminUpdateItem;
import app.channel.event.BaseEventArgs;

import com.garvato.core.channel.ChannelUserInfo;

import java.util.ArrayList;
import java.util.List;

public class UserStructListEventArgs extends BaseEventArgs {

    private final List<AdminUpdateItem> userStructs;
    public final List<ChannelUserInfo> channelUserInfoList = new ArrayList<>();

    private final long sid;
    private final int mode;

    /**
     * userStructs is kept by reference without a null check, so getUserStructs returns exactly
     * what was passed, null included, and mode is stored unchecked.
     */
    public UserStructListEventArgs(long topSid, long subSid, String name, long sid, int mode, List<AdminUpdateItem> userStructs) {
        super(topSid, subSid, name);
        this.sid = sid;
        this.mode = mode;
        this.userStructs = userStructs;
    }

    public List<AdminUpdateItem> getUserStructs() {
        return userStructs;
    }

    public int getMode() {
        return mode;
    }

    public long getSid() {
        return sid;
    }

}
