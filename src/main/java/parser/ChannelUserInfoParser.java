package parser;

import java.util.ArrayList;
import java.util.List;

import app.channel.event.AdminUpdateItem;
import app.channel.event.ChannelRoleInfo;
import tv.athena.live.streambase.services.core.Unpack;

/**
 * Reads the sub channel roles that a channel user's data carries under byte property 106: a
 * uint32 count, then per role a uint32 sub channel id and a uint16 role.
 */
public class ChannelUserInfoParser {

    public static final int KEY_ROLES = 106;

    /**
     * Missing or cut-short role data gives the roles read so far (none when absent).
     */
    public static Roles parseRoles(AdminUpdateItem item) {
        List<ChannelRoleInfo> roleInfos = new ArrayList<>();
        byte[] bytes = item.getBytesValue(KEY_ROLES);
        if (bytes.length >= 4) {
            try {
                Unpack unpack = new Unpack(bytes);
                long count = unpack.popUint32().longValue();
                for (long i = 0; i < count; i++) {
                    long subSid = unpack.popUint32().longValue();
                    int role = unpack.popUint16().intValue();
                    roleInfos.add(new ChannelRoleInfo(subSid, role));
                }
            } catch (RuntimeException e) {
                // cut short: keep what was read
            }
        }
        return new Roles(roleInfos);
    }

    /** The roles of one user. */
    public static class Roles {
        private final List<ChannelRoleInfo> roleInfos;

        public Roles(List<ChannelRoleInfo> roleInfos) {
            this.roleInfos = roleInfos;
        }

        public List<ChannelRoleInfo> getRoleInfos() {
            return roleInfos;
        }
    }
}
