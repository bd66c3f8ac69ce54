/*
 * Profile event carrying a uid, a channel id, a nickname and an avatar url, plus a public userInfo
 * slot that the constructor leaves null.
 */
package app.channel.event2;

import app.channel.event.BaseEventArgs;

import com.garvato.core.channel.ChannelUserInfo;

public class UserProfileInfoEventArgs extends BaseEventArgs {
    private final long uid;
    private final long topSid;
    public ChannelUserInfo userInfo;

    private final String avatarUrl;
    private final String nickname;

    /**
     * The sid argument, not topSid, becomes the value that getTopSid returns; topSid reaches only
     * BaseEventArgs.
     */
    public UserProfileInfoEventArgs(long topSid, long subSid, String name, long uid, long sid,
                                    String nickName, String avatar) {
        super(topSid, subSid, name);
        this.uid = uid;
        this.topSid = sid;
        this.nickname = nickName;
        this.avatarUrl = avatar;
    }

    public long getTopSid() {
        return this.topSid;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public long getUid() {
        return this.uid;
    }
}
