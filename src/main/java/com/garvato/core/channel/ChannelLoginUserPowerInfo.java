/*
 * Keeps the logged-in user's standing in one top channel: its top and sub channel ids, a
 * per-channel role map and speaking restrictions. Each is-check first compares the asked topSid
 * with the stored one, and only on a match hands the role map and this class's tag to the
 * MemberType rule of the same kind. A mismatch gives false, except for the guest check, which
 * gives true. reset clears the sub-channel state; resetAll also clears the channel, user and roles
 * and then calls reset, so one call clears all of them.
 */
package com.garvato.core.channel;

import logging.LogRegistry;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChannelLoginUserPowerInfo implements Serializable {
    private static final String TAG = "ch==ChannelLoginUserPowerInfo";
    /**
     * Channel id to role number; ConcurrentHashMap lets several threads read and write without an
     * outside lock, and it rejects null keys and values.
     */
    public Map<Long, Integer> channelRolerMap = new ConcurrentHashMap();
    public boolean disableText;
    public boolean disableVoice;
    public boolean disableVoiceV2;
    public boolean inSpeakableList;
    /**
     * Identity hash taken at construction and printed at the end of toString to tell instances
     * apart in logs; the field is serialized and initializers do not rerun on deserialization, so
     * a restored copy shows the original's number.
     */
    private int instanceHash = hashCode();
    public boolean isFreeVoice;
    public long subSid;
    public long topSid;
    public long userId;

    public boolean isChannelAdmin(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelAdmin(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelAdmin :role is not find, topSid=" + topSid + ", subSid=" + subSid);
        return false;
    }

    public boolean isChannelGuest(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelGuest(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelGuest :role is not find ");
        // Unlike the other checks, an unknown top channel counts as guest, in line with
        // MemberType's guest answer when no role is found.
        return true;
    }

    public boolean isChannelManager(long topSid, long subSid) {
        if (topSid == this.topSid) {
            // Manager here means a role of 200 or more (400 excluded), stricter than the admin
            // check's 150.
            return MemberType.isChannelTopAdmin(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelAdmin :role is not find ");
        return false;
    }

    public boolean isChannelBelowAdmin(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelBelowAdmin(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelAdmin :role is not find ");
        return false;
    }

    public boolean isChannelRegular(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelRegular(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelMem :role is not find ");
        return false;
    }

    public boolean isChannelMember(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelMember(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelMember :role is not find ");
        return false;
    }

    public boolean isChannelOwner(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelOwner(topSid, subSid, this.channelRolerMap, TAG);
        }
        return false;
    }

    public boolean isChannelPolice(long topSid, long subSid) {
        if (topSid == this.topSid) {
            return MemberType.isChannelPolice(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelPOLICE :role is not find ");
        return false;
    }

    public boolean isChannelVip(long topSid, long subSid) {
        if (topSid == this.topSid) {
            // Delegates to the check for role 230 exactly.
            return MemberType.isChannelVp(topSid, subSid, this.channelRolerMap, TAG);
        }
        LogRegistry.info(TAG, "isChannelvp :role is not find ");
        return false;
    }

    public void reset() {
        LogRegistry.info(TAG, "reset");
        // topSid, userId, roles and isFreeVoice are left as they are, so role checks still pass
        // the topSid guard afterwards.
        this.subSid = 0;
        this.disableVoice = false;
        this.disableText = false;
        this.inSpeakableList = false;
    }

    public void resetAll() {
        LogRegistry.info(TAG, "resetAll");
        this.topSid = 0;
        this.userId = 0;
        this.channelRolerMap.clear();
        this.isFreeVoice = false;
        // Called last so subSid and the speaking flags are cleared too; topSid is now 0, so a
        // check asked with topSid 0 passes the guard but finds an empty map.
        reset();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChannelLoginUserPowerInfo{topSid=");
        sb.append(this.topSid);
        sb.append(", subSid=");
        sb.append(this.subSid);
        sb.append(", userId=");
        sb.append(this.userId);
        sb.append(", disableVoice=");
        sb.append(this.disableVoice);
        sb.append(", disableVoiceV2=");
        sb.append(this.disableVoiceV2);
        sb.append(", disableText=");
        sb.append(this.disableText);
        sb.append(", inSpeakableList=");
        sb.append(this.inSpeakableList);
        sb.append(", isFreeVoice=");
        sb.append(this.isFreeVoice);
        sb.append(", channelRolerMap=");
        sb.append(this.channelRolerMap);
        sb.append('}');
        // Appended straight after the closing brace, with no separator.
        sb.append(this.instanceHash);
        return sb.toString();
    }
}
