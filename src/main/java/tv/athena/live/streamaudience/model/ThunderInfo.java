/*
 * Immutable pair of a live room's uid and room ID. Both fields take part in equality and hashing,
 * so two instances built from the same strings compare equal.
 */
package tv.athena.live.streamaudience.model;

import androidx.annotation.Keep;

/**
 * 直播间对应的信息
 */
@Keep
public class ThunderInfo {

    public final String thunderUid; //直播间uid

    public final String thunderRoom; //直播间ID

    public ThunderInfo(String thunderUid, String thunderRoom) {
        this.thunderUid = thunderUid;
        this.thunderRoom = thunderRoom;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThunderInfo that = (ThunderInfo) o;

        // A null field matches only null, so two infos with null uids and the same room are equal.
        if (thunderUid != null ? !thunderUid.equals(that.thunderUid) : that.thunderUid != null)
            return false;
        return thunderRoom != null ? thunderRoom.equals(that.thunderRoom) : that.thunderRoom == null;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the 31 multiplier, giving equal pairs equal hashes.
        int result = thunderUid != null ? thunderUid.hashCode() : 0;
        result = 31 * result + (thunderRoom != null ? thunderRoom.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ThunderInfo{" +
                "uid=" + thunderUid +
                ", thunderRoom='" + thunderRoom + '\'' +
                '}';
    }
}
