package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * What the reward view shows at one playback event: a banner (type 1) or an interactive card
 * (type 3), with its texts, images and durations.
 */
public final class AdViewState {
    public final int type;
    public final int tag;
    public final int slotType;
    public final String titleText;
    public final String titleImageUrl;
    public final String logoUrl;
    /** How long the state lasts when no time is left over, in ms. */
    public final long defaultDuration;
    /** Longest the state may stay, in ms; 0 for no limit. */
    public final int maxDuration;

    public AdViewState(int tag, JSONObject json) {
        this.tag = tag;
        type = json.optInt("type", 1);
        slotType = json.optInt("slotType");
        titleText = json.optString("titleText");
        titleImageUrl = json.optString("titleImageUrl");
        logoUrl = json.optString("logoUrl");
        defaultDuration = json.optLong("defaultDuration", 5000L);
        maxDuration = json.optInt("maxDuration");
    }
}
