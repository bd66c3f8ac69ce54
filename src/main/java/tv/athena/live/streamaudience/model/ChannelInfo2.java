/*
 * Holds a 64-bit user id with two string ids and compares, hashes and prints instances by all
 * three fields, so equal values act as the same key in a map or set.
 */
package tv.athena.live.streamaudience.model;

public class ChannelInfo2 {
    public long uid64;
    public String sid;
    public String ssid;

    public ChannelInfo2(long mUid64, String mSid, String mSsid) {
        this.uid64 = mUid64;
        this.sid = mSid;
        this.ssid = mSsid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ChannelInfo2 info = (ChannelInfo2) o;

        // Compares the uid first, then each string, where two null strings count as equal.
        if (uid64 != info.uid64) return false;
        if (sid != null ? !sid.equals(info.sid) : info.sid != null) return false;
        return ssid != null ? ssid.equals(info.ssid) : info.ssid == null;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits of the long into the low 32 before the 31-multiplier mix, using
        // the same fields as equals so equal objects hash alike.
        int result = (int) (uid64 ^ (uid64 >>> 32));
        result = 31 * result + (sid != null ? sid.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ChannelInfo{" +
                "uid64=" + uid64 +
                ", sid='" + sid + '\'' +
                ", ssid='" + ssid + '\'' +
                '}';
    }
}
