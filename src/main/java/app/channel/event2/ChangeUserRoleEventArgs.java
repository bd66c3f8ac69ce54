/*
 * Describes one change of a user's role in a channel. The ids, role and operation are final, while
 * profile text and several flags and lists stay public and mutable so later processing can fill
 * them in. A nested immutable holder bundles channel info, the login user's power info and an
 * admin flag, and a roles-change event can be attached; toString prints everything.
 */
package app.channel.event2;

import com.garvato.core.channel.ChannelInfo;
import com.garvato.core.channel.ChannelLoginUserPowerInfo;

import java.util.ArrayList;
import java.util.List;

import app.channel.event.EventArgs;
import tv.athena.live.channel.api.event.RolesChangeEvent;

public class ChangeUserRoleEventArgs extends EventArgs {

    /**
     * Role codes 0 to 3; getRoler returns whatever value was passed, and the constructor does not
     * check it against these codes.
     */
    public static final int ROLE_NONE = 0;
    public static final int ROLE_VISITOR = 1;
    public static final int ROLE_MEMBER = 2;
    public static final int ROLE_ADMIN = 3;


    private final long sid;
    private final long subSid;
    private final long admin;
    private final long uid;
    private final int op;
    private final int roler;
    public int gender;
    public String nick;
    public String baiduNick;
    public String tiebaNick;
    public String yyId;
    /**
     * These start false and empty; nothing in this class sets them after construction.
     */
    public boolean isNotify = false;
    public boolean needCurUidReqUserPermissions = false;
    public List<Long> needRequestDetailUidList = new ArrayList<>();
    /**
     * Still printed by toString, so it appears in logs even though it is deprecated.
     */
    @Deprecated
    public List<Long> needRequestChannelUserInfoList = new ArrayList<>();
    public ChannelLoginInfo adminInfo;
    public RolesChangeEvent rolesChangeEvent;

    /**
     * Parameter order is admin, uid, sid, subSid, then roler before op, which differs from the
     * field order; swapping op and roler compiles silently because both are int.
     */
    public ChangeUserRoleEventArgs(long flag, long id, String logTag, long admin, long uid, long sid, long subSid, int roler, int op, int gender, String nick, String baiduNick, String tiebaNick, String yyId) {
        super(flag, id, logTag);
        this.admin = admin;
        this.uid = uid;
        this.sid = sid;
        this.subSid = subSid;
        this.roler = roler;
        this.op = op;

        this.gender = gender;
        this.nick = nick;
        this.baiduNick = baiduNick;
        this.tiebaNick = tiebaNick;
        this.yyId = yyId;
    }

    public long getAdmin() {
        return admin;
    }

    public int getOp() {
        return op;
    }

    public int getRoler() {
        return roler;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public String toString() {
        return "ChangeUserRoleEventArgs{" +
                "sid=" + sid +
                ", mSubSid=" + subSid +
                ", mAdmin=" + admin +
                ", mUid=" + uid +
                ", mOp=" + op +
                ", mRoler=" + roler +
                ", mGender=" + gender +
                ", nick='" + nick + '\'' +
                ", baiduNick='" + baiduNick + '\'' +
                ", tiebaNick='" + tiebaNick + '\'' +
                ", yyId='" + yyId + '\'' +
                ", isNotify=" + isNotify +
                ", needCurUidReqUserPermissions=" + needCurUidReqUserPermissions +
                ", needRequestDetailUidList=" + needRequestDetailUidList +
                ", needRequestChannelUserInfoList=" + needRequestChannelUserInfoList +
                ", mIChannelLinkClientOnChannelCurrentLoginRolersEventArgs=" + adminInfo +
                ", rolesChangeEvent=" + rolesChangeEvent +
                '}';
    }

    /**
     * Immutable once built; its getters return the references passed in, and an instance is stored
     * in the public adminInfo field.
     */
    public static final class ChannelLoginInfo {
        private final ChannelInfo channelInfo;
        private final ChannelLoginUserPowerInfo loginUserPower;
        private final boolean admin;

        public ChannelLoginInfo(ChannelInfo channelInfo, ChannelLoginUserPowerInfo loginUserPower, boolean admin) {
            this.channelInfo = channelInfo;
            this.loginUserPower = loginUserPower;
            this.admin = admin;
        }

        public ChannelInfo getChannelInfo() {
            return channelInfo;
        }

        public ChannelLoginUserPowerInfo getLoginUserPower() {
            return loginUserPower;
        }

        public boolean isAdmin() {
            return admin;
        }
    }

}
