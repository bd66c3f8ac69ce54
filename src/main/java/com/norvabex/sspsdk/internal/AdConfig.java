package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * Where a full-screen ad's close icon goes: closeAnchor 1 on the card, else on the screen;
 * closeSide 2 compact at the right.
 */
public final class AdConfig {
    public final int closeAnchor;
    public final int closeSide;

    public AdConfig(JSONObject json) {
        closeAnchor = json != null ? json.optInt("closeAnchor", 1) : 1;
        closeSide = json != null ? json.optInt("closeSide", 1) : 1;
    }
}
