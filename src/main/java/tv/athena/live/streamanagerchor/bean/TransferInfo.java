/*
 * Describes one destination channel that a stream is transferred to: the target user id, the
 * channel's top and sub ids as strings, a mic slot, and a filter naming the media type to leave
 * out. OpStopStreamV2 holds these in a set and turns each one into stop entries, so equals and
 * hashCode decide which destinations count as duplicates.
 */
package tv.athena.live.streamanagerchor.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

import tv.athena.live.streambase.model.Channel;

@Keep
public  class TransferInfo implements Serializable {
    public final long uid;
    public final String toCidStr; //cid
    public final String toSidStr;//sid
    public final int micNo;
    public FilterType filterType;

    /**
     * Defaults filterType to Nil, so neither audio nor video is filtered out.
     */
    public TransferInfo(Long uid, Channel channel, int micNo) {
        this(uid, channel, micNo, FilterType.Nil);
    }

    /**
     * Two instances are equal when uid, cid and sid match; micNo and filterType are ignored, so a
     * set keeps only one entry per uid and channel pair.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransferInfo that = (TransferInfo) o;
        if (uid != that.uid) {
            return false;
        }

        if (!toCidStr.equals(that.toCidStr)) return false;
        return toSidStr == null ? that.toSidStr == null : toSidStr.equals(that.toSidStr);
    }

    public TransferInfo(Long uid, Channel channel, int micNo, FilterType filterType) {
        this.uid = uid;
        this.toCidStr = channel.topStr;
        this.toSidStr = channel.subStr;
        this.micNo = micNo;
        this.filterType = filterType;
    }

    /**
     * Leaving uid out keeps hashCode consistent with equals, because equal objects share cid and
     * sid and therefore share a hash.
     */
    @Override
    public int hashCode() {
        int result = toCidStr.hashCode();
        result += toSidStr == null ? 0 : toSidStr.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "TransferInfo{" +
                ", cid=" + toCidStr +
                ", sid=" + toSidStr +
                ", micNo=" + micNo +
                ", filterType=" + filterType +
                '}';
    }

    @Keep
    public enum FilterType {
        //If filterType==Nil means not Filter, Default(Nil)
        Nil,
        //If filterType==Video means Filter video, other types(audio, image...) still work
        Video,
        //If filterType==Audio means Filter audio, other types(video, image...) still work
        Audio,
    }
}
