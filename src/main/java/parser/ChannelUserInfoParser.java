package parser;

import java.util.ArrayList;
import java.util.List;

import app.channel.event.AdminUpdateItem;
import app.channel.event.ChannelEventParseUtil;
import app.channel.event.ChannelRoleInfo;
import protocol.SessionModels;

/**
 * Reads the parts of a channel user's data that come packed: the roles under byte key 106
 * (SessionModels.UserRoleInfo: a count, then per sub channel its sid and role). Users converted
 * from the V2 form carry no roles there.
 */
public final class ChannelUserInfoParser {
    private static final int KEY_ROLES = 106;

    private ChannelUserInfoParser() {
    }

    public static UserRoles parseRoles(AdminUpdateItem item) {
        byte[] bytes = item.getBytesValue(KEY_ROLES);
        if (bytes.length == 0) {
            return new UserRoles(new ArrayList<ChannelRoleInfo>());
        }
        SessionModels.UserRoleInfo roleInfo = new SessionModels.UserRoleInfo();
        roleInfo.unmarshall(bytes);
        return new UserRoles(ChannelEventParseUtil.toRoleInfoList(roleInfo.roles));
    }

    /** A user's role in each sub channel. */
    public static final class UserRoles {
        private final List<ChannelRoleInfo> roleInfos;

        UserRoles(List<ChannelRoleInfo> roleInfos) {
            this.roleInfos = roleInfos;
        }

        public List<ChannelRoleInfo> getRoleInfos() {
            return roleInfos;
        }
    }
}
