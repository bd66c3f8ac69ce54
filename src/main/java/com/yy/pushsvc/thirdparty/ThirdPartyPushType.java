package com.yy.pushsvc.thirdparty;

/**
 * The push channels by name and by the mask the push server uses for them.
 */
public class ThirdPartyPushType {
    public static final String PUSH_TYPE_YY = "yypush";
    public static final String PUSH_TYPE_XIAOMI = "Xiaomi";
    public static final String PUSH_TYPE_HUAWEI = "HUAWEI";
    public static final String PUSH_TYPE_UMENG = "Umeng";
    public static final String PUSH_TYPE_GETUI = "GT";
    public static final String PUSH_TYPE_MEIZU = "Meizu";
    public static final String PUSH_TYPE_OPPO = "OPPO";
    public static final String PUSH_TYPE_VIVO = "vivo";
    public static final String PUSH_TYPE_FCM = "FCM";
    public static final String PUSH_TYPE_HONOR = "HONOR";

    private static final String[] CHANNELS = {PUSH_TYPE_YY, PUSH_TYPE_XIAOMI, PUSH_TYPE_HUAWEI,
            PUSH_TYPE_UMENG, PUSH_TYPE_GETUI, PUSH_TYPE_MEIZU, PUSH_TYPE_OPPO, PUSH_TYPE_VIVO,
            PUSH_TYPE_FCM, PUSH_TYPE_HONOR};
    private static final int[] MASKS = {0, 1, 2, 4, 8, 16, 32, 64, 128, 0x59};

    /** The mask of a channel name (any case), 0 (the YY channel) for an unknown name. */
    public static int channelToMask(String channel) {
        if (channel != null) {
            for (int i = 0; i < CHANNELS.length; i++) {
                if (CHANNELS[i].equalsIgnoreCase(channel)) return MASKS[i];
            }
        }
        return 0;
    }

    /** The channel name of a mask, "yypush" for an unknown mask. */
    public static String maskToChannel(int mask) {
        for (int i = 0; i < MASKS.length; i++) {
            if (MASKS[i] == mask) return CHANNELS[i];
        }
        return PUSH_TYPE_YY;
    }

    /** A phone maker's system push channel. */
    public static boolean isSysTokenType(String type) {
        return PUSH_TYPE_XIAOMI.equals(type) || PUSH_TYPE_HUAWEI.equals(type) || PUSH_TYPE_OPPO.equals(type)
                || PUSH_TYPE_VIVO.equals(type) || PUSH_TYPE_MEIZU.equals(type) || PUSH_TYPE_HONOR.equals(type);
    }

    /** A push service that is not the phone maker's. */
    public static boolean isThirdpartyTokenType(String type) {
        return PUSH_TYPE_UMENG.equals(type) || PUSH_TYPE_GETUI.equals(type) || PUSH_TYPE_FCM.equals(type);
    }
}
