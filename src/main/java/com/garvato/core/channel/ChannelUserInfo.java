/*
 * Describes another channel user: profile fields, avatar bytes and a role map. Its checks pass the
 * map straight to MemberType with no topSid guard, so any topSid is looked up exactly as given.
 */
package com.garvato.core.channel;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ChannelUserInfo implements Serializable {
    private static final String TAG = "ch==ChannelUserInfo";
    public String name;
    public long gender;
    public String sign;
    public long userId;
    /**
     * transient, so avatars is not serialized and reads back as null after deserialization;
     * toString also leaves it out.
     */
    public transient SparseArray<byte[]> avatars;
    /**
     * Plain HashMap, unlike the concurrent map in the login user's record.
     */
    public Map<Long, Integer> channelRolerMap = new HashMap();

    public boolean isChannelAdmin(long topSid, long subSid) {
        return MemberType.isChannelAdmin(topSid, subSid, this.channelRolerMap, TAG);
    }

    public boolean isChannelGuest(long topSid, long subSid) {
        return MemberType.isChannelGuest(topSid, subSid, this.channelRolerMap, TAG);
    }

    public boolean isChannelMember(long topSid, long subSid) {
        return MemberType.isChannelMember(topSid, subSid, this.channelRolerMap, TAG);
    }

    public boolean isChannelPolice(long topSid, long subSid) {
        return MemberType.isChannelPolice(topSid, subSid, this.channelRolerMap, TAG);
    }

    @Override
    public String toString() {
        return "ChannelUserInfo{userId=" + this.userId +
                ", name='" + this.name + '\'' +
                ", gender=" + this.gender +
                ", sign='" + this.sign + '\'' +
                ", channelRolerMap='" + this.channelRolerMap + '\'' +
                '}';
    }
}
