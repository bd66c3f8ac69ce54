/*
 * Names a target by uid and channel id and attaches MetaData. Equality and hashing use only uid
 * and channelId, so two configs with different metaData are equal and replace each other as map
 * keys.
 */
package tv.athena.live.streamaudience.model;

import tv.athena.live.streambase.model.MetaData;

public class TransConfig {
    public final long uid;
    public final int channelId;

    public final MetaData metaData;

    public TransConfig(long mUid, int mChannelId, MetaData mMetaData) {
        this.uid = mUid;
        this.channelId = mChannelId;
        this.metaData = mMetaData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransConfig that = (TransConfig) o;

        if (uid != that.uid) return false;
        return channelId == that.channelId;
    }

    @Override
    public int hashCode() {
        // Folds the uid's high 32 bits into the low ones, then mixes in channelId with 31.
        int result = (int) (uid ^ (uid >>> 32));
        result = 31 * result + channelId;
        return result;
    }


    @Override
    public String toString() {
        return "TransConfig{" +
                "mUid=" + uid +
                ", mChannelId=" + channelId +
                ", mMetaData=" + metaData +
                '}';
    }
}
