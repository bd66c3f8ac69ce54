/*
 * Carries a list of AdminUpdateItem entries plus three public lists that start empty: channel user
 * infos, uids still needing a request, and role change events. Only channelUserStructs comes from
 * the constructor; the other three are filled by whoever holds the event, through the final
 * references.
 */
package app.channel.event2;

import app.channel.event.AdminUpdateItem;
import app.channel.event.BaseEventArgs;

import com.garvato.core.channel.ChannelUserInfo;

import java.util.List;

import tv.athena.live.channel.api.event.RolesChangeEvent;

public class QueryUserStructEventArgs extends BaseEventArgs {
    /**
     * Stored by reference with no null check, so getChannelUserStructs can return null.
     */
    private List<AdminUpdateItem> channelUserStructs;
    public final List<ChannelUserInfo> channelUserInfoList = new java.util.ArrayList();
    public final List<Long> needRequestUids = new java.util.ArrayList();
    public final List<RolesChangeEvent> rolesChangeEvents = new java.util.ArrayList();

    public QueryUserStructEventArgs(long topSid, long subSid, String name, List<AdminUpdateItem> channelUserStructs) {
        super(topSid, subSid, name);
        this.channelUserStructs = channelUserStructs;
    }

    /**
     * Prints needRequestUids under the label needRequestDetailUserInfo and rolesChangeEvents under
     * rolesChangeEventList, which matters when matching log output to fields.
     */
    @Override
    public String toString() {
        return "QueryUserStructEventArgs{" +
                "channelUserStructs=" + channelUserStructs +
                ", channelUserInfoList=" + channelUserInfoList +
                ", needRequestDetailUserInfo=" + needRequestUids +
                ", rolesChangeEventList=" + rolesChangeEvents +
                '}';
    }

    public List<AdminUpdateItem> getChannelUserStructs() {
        return channelUserStructs;
    }
}
