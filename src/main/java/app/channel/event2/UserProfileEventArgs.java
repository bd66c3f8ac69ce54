/*
 * Profile event for one user: ids, a badge, a nickname, an avatar url, a timestamp, an extra
 * string, and two SparseArray maps from int keys to byte arrays. The nickname, the timestamp and
 * the extra string can change after construction, while the other fields are fixed.
 */
package app.channel.event2;

import android.util.SparseArray;

import app.channel.event.BaseEventArgs;

public class UserProfileEventArgs extends BaseEventArgs {

    private final long uid;
    private final long sid;
    private final String avatarUrl;
    private final String badge;
    private final SparseArray<byte[]> thumbnails;
    private final SparseArray<byte[]> previews;
    public long timestamp;
    public String extra;
    private String nickname;

    /**
     * The argument order differs from the field order: avatar feeds avatarUrl, and badge comes
     * before nickname. Objects are stored by reference with no null checks, so any object getter,
     * including both SparseArray ones, can return null, and changes to the passed arrays show
     * through.
     */
    public UserProfileEventArgs(long topSid, long subSid, String name, long uid, long sid, String badge, String nickname,
                                String avatar, long timestamp, String extra, SparseArray<byte[]> thumbnails, SparseArray<byte[]> previews) {
        super(topSid, subSid, name);
        this.uid = uid;
        this.sid = sid;
        this.nickname = nickname;
        this.avatarUrl = avatar;
        this.thumbnails = thumbnails;
        this.badge = badge;
        this.timestamp = timestamp;
        this.extra = extra;
        this.previews = previews;
    }

    public SparseArray<byte[]> getThumbnails() {
        return this.thumbnails;
    }

    public SparseArray<byte[]> getPreviews() {
        return this.previews;
    }

    public String getNickname() {
        return this.nickname;
    }

    public long getUid() {
        return this.uid;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getBadge() {
        return this.badge;
    }

    public long getSid() {
        return this.sid;
    }

    /**
     * This is the only setter; getNickname then returns the new value.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

}
