package com.norvabex.sspsdk.internal;

/**
 * Keys of the extra values sent with ad events; each has the short name used in the request.
 */
public enum AdConstants {
    KEY_AD_DOWNLOAD_STATE("ads"),
    KEY_AD_INSTALL_TIME("ints"),
    KEY_AD_VIEW_RECT("avr"),
    KEY_CLICK_AREA("ca"),
    KEY_CLICK_COORDINATE("cc"),
    KEY_CLICK_VIEW_COORDINATE("cvc"),
    KEY_CONTAINER_HEIGHT("ch"),
    KEY_CONTAINER_WIDTH("cw"),
    KEY_DOWNLOAD_CUSTOM_INFO("dci"),
    KEY_DOWNLOAD_MSG("dmsg"),
    KEY_DOWNLOAD_TYPE("dt"),
    KEY_EXTRA_TUNNEL_ETI("teti"),
    KEY_IMPRESSION_INTERVAL_TIME("iit"),
    KEY_INSTALL_EVENT_TYPE("iet"),
    KEY_REAL_APK_NAME("ran"),
    KEY_REQUEST_COUNT("rc"),
    KEY_REQUEST_DURATION("rd"),
    KEY_TOKEN_VIEW_COORDINATE("tvc"),
    KEY_TOUCH_END_X("tex"),
    KEY_TOUCH_END_Y("tey"),
    KEY_TOUCH_START_X("tsx"),
    KEY_TOUCH_START_Y("tsy"),
    KEY_TRACKING_EXT_INFO("tei"),
    KEY_TRACKING_URL("turl"),
    KEY_VIEW_COORDINATE("vc");

    public final String key;

    AdConstants(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}
