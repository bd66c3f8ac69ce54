/*
 * Turns a map from channel id to role number into yes-or-no answers about a user's rank. Each
 * check reads the role stored for the sub channel first and falls back to the top channel, so a
 * sub-channel entry overrides the top-channel one; the owner, VP and police checks look up key 0
 * before either. Only the first role found is tested, and later keys are not consulted even when
 * that test fails. Each found role is logged under the caller's tag, at info level for the admin
 * check and at debug for the rest.
 */
package com.garvato.core.channel;

import logging.LogRegistry;

import java.util.Map;

public class MemberType {
    private static final String TAG = "ch==MemberType";
    /**
     * The checks below compare with literal numbers rather than these constants, so editing a
     * constant changes no check; 300 and 1000 are not referenced by any method here.
     */
    public static final int ROLE_ADMIN_150 = 150;
    public static final int ROLE_ADMIN_175 = 175;
    public static final int ROLE_ADMIN_200 = 200;
    public static final int ROLE_LEVEL_20 = 20;
    public static final int ROLE_LEVEL_25 = 25;
    public static final int ROLE_LEVEL_300 = 300;
    public static final int ROLE_LEVEL_50 = 50;
    public static final int ROLE_MAX_1000 = 1000;
    public static final int ROLE_MEMBER_100 = 100;
    public static final int ROLE_MEMBER_66 = 66;
    public static final int ROLE_MEMBER_88 = 88;
    public static final int ROLE_NONE = 0;
    public static final int ROLE_OWNER_255 = 255;
    public static final int ROLE_POLICE_400 = 400;
    public static final int ROLE_VP_230 = 230;

    public static boolean isChannelAdmin(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        // Example: map {5=200, 10=100}, topSid 5, subSid 10 finds 100 and gives false; subSid 11
        // has no entry, falls back to 200 and gives true.
        Integer roler = channelRolerMap.get(Long.valueOf(subSid));
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelAdmin subSid:role = ");
            sb.append(roler);
            LogRegistry.info(tag, sb.toString());
            // Admin means 150 or more with 400 left out, so 1000 qualifies and 400 does not.
            return roler.intValue() >= 150 && roler.intValue() != 400;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelAdmin topSid:role = ");
            sb.append(roler);
            LogRegistry.info(tag, sb.toString());
            return roler.intValue() >= 150 && roler.intValue() != 400;
        } else {
            // Logged under this class's own TAG, not the caller's tag; this is the only check that
            // logs a miss.
            LogRegistry.info(TAG, "isChannelAdmin: false, sid=(" + topSid + ", " + subSid + "), channelRolerMap=" + channelRolerMap);
            return false;
        }
    }

    public static boolean isChannelTopAdmin(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer roler = channelRolerMap.get(Long.valueOf(subSid));
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelAdmin subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            // Same lookup as isChannelAdmin with a threshold of 200: a role of 175 is admin but
            // not top admin.
            return roler.intValue() >= 200 && roler.intValue() != 400;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelAdmin topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() >= 200 && roler.intValue() != 400;
        } else {
            return false;
        }
    }

    public static boolean isChannelRegular(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer roler = channelRolerMap.get(Long.valueOf(subSid));
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelMem subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            // Strictly above 100: role 100 gives false, 150 true, 400 false.
            return roler.intValue() > 100 && roler.intValue() != 400;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelMem topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() > 100 && roler.intValue() != 400;
        } else {
            return false;
        }
    }

    public static boolean isChannelBelowAdmin(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer roler = channelRolerMap.get(Long.valueOf(subSid));
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelMABelow subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            // True for any role up to 200, including 0 and the member roles; a user with no entry
            // for either id gives false.
            return roler.intValue() <= 200 && roler.intValue() != 400;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelMABelow topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() <= 200 && roler.intValue() != 400;
        } else {
            return false;
        }
    }

    public static boolean isChannelMember(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer roler = channelRolerMap.get(Long.valueOf(subSid));
        StringBuilder sb2;
        if (roler != null) {
            sb2 = new StringBuilder();
            sb2.append("isChannelMember subSid:role = ");
            sb2.append(roler);
            LogRegistry.debug(tag, sb2.toString());
            // Only 66, 88 and 100 count; 150 gives false, so admins are not members by this check.
            if (roler.intValue() != 100 && roler.intValue() != 66 && roler.intValue() != 88) {
                return false;
            }
            return true;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb2 = new StringBuilder();
            sb2.append("isChannelMember topSid:role = ");
            sb2.append(roler);
            LogRegistry.debug(tag, sb2.toString());
            if (roler.intValue() != 100 && roler.intValue() != 66 && roler.intValue() != 88) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isChannelGuest(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer roler = channelRolerMap.get(Long.valueOf(subSid));
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelGuest subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            // Roles 0, 20, 25 and 50 count as guest; any other found role gives false.
            if (roler.intValue() != 0 && roler.intValue() != 20 && roler.intValue() != 25) {
                return roler.intValue() == 50;
            }
            return true;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelGuest topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            if (roler.intValue() != 0 && roler.intValue() != 20 && roler.intValue() != 25) {
                return roler.intValue() == 50;
            }
            return true;
        }
        // No role for either id means guest, so an empty map answers true.
        return true;
    }

    public static boolean isChannelOwner(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        // Key 0 is looked up before subSid; when it holds any role, that value alone decides and
        // the subSid and topSid entries are skipped.
        Integer roler = channelRolerMap.get(0L);
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelOW subSid =0 :role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            // Example: map {0=100, 10=255} with subSid 10 gives false, because key 0 is found
            // first.
            return roler.intValue() == 255;
        }
        roler = channelRolerMap.get(Long.valueOf(subSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelOW subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 255;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelOW topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 255;
        }
        return false;
    }

    public static boolean isChannelVp(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        Integer roler = channelRolerMap.get(0L);
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelvp subSid =0 :role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            // Exactly 230; 255 gives false here.
            return roler.intValue() == 230;
        }
        roler = channelRolerMap.get(Long.valueOf(subSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelvp subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 230;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelvp topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 230;
        }
        return false;
    }

    public static boolean isChannelPolice(long topSid, long subSid, Map<Long, Integer> channelRolerMap, String tag) {
        // Same key order as isChannelOwner; since admin, top admin and regular all exclude 400, a
        // role of 400 passes only this check.
        Integer roler = channelRolerMap.get(0L);
        StringBuilder sb;
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelPOLICE subSid =0 :role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 400;
        }
        roler = channelRolerMap.get(Long.valueOf(subSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelPOLICE subSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 400;
        }
        roler = channelRolerMap.get(Long.valueOf(topSid));
        if (roler != null) {
            sb = new StringBuilder();
            sb.append("isChannelPOLICE topSid:role = ");
            sb.append(roler);
            LogRegistry.debug(tag, sb.toString());
            return roler.intValue() == 400;
        }
        return false;
    }
}
