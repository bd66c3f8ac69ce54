package com.norvabex.sspsdk.internal;

/**
 * Keys of the extra values sent with ad events, as the short names used in the request.
 */
public final class AdConstants {
    private AdConstants() {
    }

    public static final String KEY_AD_DOWNLOAD_STATE = "ads";
    public static final String KEY_AD_INSTALL_TIME = "ints";
    public static final String KEY_AD_VIEW_RECT = "avr";
    public static final String KEY_CLICK_AREA = "ca";
    public static final String KEY_CLICK_COORDINATE = "cc";
    public static final String KEY_CLICK_VIEW_COORDINATE = "cvc";
    public static final String KEY_CONTAINER_HEIGHT = "ch";
    public static final String KEY_CONTAINER_WIDTH = "cw";
    public static final String KEY_DOWNLOAD_CUSTOM_INFO = "dci";
    public static final String KEY_DOWNLOAD_MSG = "dmsg";
    public static final String KEY_DOWNLOAD_TYPE = "dt";
    public static final String KEY_EXTRA_TUNNEL_ETI = "teti";
    public static final String KEY_IMPRESSION_INTERVAL_TIME = "iit";
    public static final String KEY_INSTALL_EVENT_TYPE = "iet";
    public static final String KEY_REAL_APK_NAME = "ran";
    public static final String KEY_REQUEST_COUNT = "rc";
    public static final String KEY_REQUEST_DURATION = "rd";
    public static final String KEY_TOKEN_VIEW_COORDINATE = "tvc";
    public static final String KEY_TOUCH_END_X = "tex";
    public static final String KEY_TOUCH_END_Y = "tey";
    public static final String KEY_TOUCH_START_X = "tsx";
    public static final String KEY_TOUCH_START_Y = "tsy";
    public static final String KEY_TRACKING_EXT_INFO = "tei";
    public static final String KEY_TRACKING_URL = "turl";
    public static final String KEY_VIEW_COORDINATE = "vc";
}
