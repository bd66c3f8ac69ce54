/*
 * Identifies a channel by two strings, a top and a sub, plus a delayJoin flag, and exposes them
 * through IChannel with the top as the name and the sub as the id. Equality and hashing use only
 * the two strings.
 */
package tv.athena.live.streambase.model;

import androidx.annotation.Keep;

import org.jetbrains.annotations.NotNull;

import tv.athena.live.streambase.services.IChannel;

@Keep
public class Channel implements IChannel {

    /**
     * channel top
     */
    public final String topStr;

    /**
     * channel sub
     */
    public final String subStr;

    /**
     * Carried and printed, but ignored by equals and hashCode, so two channels that differ only in
     * this flag are equal.
     */
    public final boolean delayJoin;

    /**
     * Uses the one id as both top and sub, with delayJoin false.
     */
    public Channel(String id) {
        this(id, id);
    }

    public Channel(String topStr, String subStr) {
        this(topStr, subStr, false);
    }

    public Channel(String top, String sub, boolean delay) {
        topStr = top;
        subStr = sub;
        delayJoin = delay;
    }

    @NotNull
    @Override
    public String getChannelName() {
        return topStr;
    }

    @NotNull
    @Override
    public String getChannelId() {
        return subStr;
    }

    /**
     * Null-tolerant: two null tops, or two null subs, count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Channel channel = (Channel) o;

        if (topStr != null ? !topStr.equals(channel.topStr) : channel.topStr != null)
            return false;
        return subStr != null ? subStr.equals(channel.subStr) : channel.subStr == null;
    }

    @Override
    public int hashCode() {
        int result = topStr != null ? topStr.hashCode() : 0;
        result = 31 * result + (subStr != null ? subStr.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Channel{" +
                "topStr=" + topStr +
                ", subStr=" + subStr +
                ", delayJoin=" + delayJoin +
                '}';
    }
}
