package com.norvabex.sspsdk.internal;

import org.json.JSONObject;

/**
 * The extra-reward dialog of a reward ad: image, message (%erc is the coins), buttons and how
 * long it counts down.
 */
public final class ExtraConfig {
    public final int durationSec;
    public final String imageUrl;
    public final String message;
    public final DialogButton leftButton;
    public final DialogButton rightButton;

    public ExtraConfig(JSONObject json) {
        durationSec = json.optInt("durationSec", 5);
        imageUrl = json.optString("imageUrl");
        message = json.optString("message", "恭喜获得%erc金币");
        JSONObject left = json.optJSONObject("leftButton");
        leftButton = left != null ? new DialogButton(left) : null;
        JSONObject right = json.optJSONObject("rightButton");
        rightButton = right != null ? new DialogButton(right) : null;
    }
}
